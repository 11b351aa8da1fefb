/*
 * Hosts a web app inside a WebView and connects it to native screens and device services. onCreate
 * adds member and device parameters to the URL from the intent and loads it. It also requests
 * profile data and starts a 60-second timeout, which is cancelled when the page reports its first
 * login or a load fails. The page drives the native side by calling JsBridge.onResponse with a
 * JSON event, which opens activities, starts location, SMS, review or update flows, or logs
 * analytics. Results of those flows come back through onActivityResult, the location callbacks and
 * the SMS receiver. They are pushed to the page by loading javascript: URLs that call page
 * functions, while fields such as badgeName, locationFetched and smsReceiverRegistered carry
 * context from an event to its later result.
 */
package com.brinora.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import agent.core.LoginHost;
import com.agent.core.TrackingHelper;
import app.core2.SdkException;
import com.appsflyer.AppsFlyerLib;
import com.brinora.CommunityApplication;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.data.model.TrustDataModel;
import app.api.ResultListener;
import com.brinora.ui.receivers.SMSOtpReceiver;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.PermissionsHelper;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.astro.MvvmAstroDesc;
import com.brinora.ui.activities.AstroMatch;
import com.brinora.view.editmobile.EditMobileNoActivity;
import com.brinora.view.editprofile.HoroscopeGenerationNew;
import com.brinora.view.payment.MembershipAutoRenew;
import com.brinora.view.payment.Payment_Cards_new;
import app.ui.rateapp.RateAppDialog;
import com.brinora.view.trustbagde.TrustBadgeActivity;
import com.brinora.view.webview.WebViewActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.livechat.ui.LiveChatManager;
import app.payment.upi.LocationPermissionCallback;
import app.payment.upi.OtpReceiverCallback;
import app.payment.upi.UpdateCheckListener;
import app.payment.upi.WebAppsInstallCallback;
import app.payment.upi.WebAppsRatingListener;
import app.payment.upi.WebAppsResponseListener;
import app.payment.upi.WebAppsTaskListener;
import com.palmatrimony.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is both the ResultListener for the profile request it issues and a LoginHost. Its
 * public fields are shared by onCreate, the inner WebView client, the JavaScript bridge and the
 * listener classes built with this activity as a constructor argument, so several of them hold
 * state across an event and its later result.
 */
@SuppressWarnings("Convert2Lambda")
public class WebAppsActivity extends BaseScreenActivity implements ResultListener, LoginHost {

    /**
     * Set to this activity in onCreate; smsReceiver relies on that when it casts it back to
     * Activity to start the consent screen.
     */
    public Context appContext;

    public WebView webView;
    public ProgressBar progressBar;
    public CoordinatorLayout dummyLayout;

    /**
     * Built once at field initialisation, before onCreate runs, from the base URL UrlGenerator
     * returns for key 1000; the profile request in onCreate is its only use in this class.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));

    /**
     * pageUrl comes from the pageURL extra and also fixes the host that shouldOverrideUrlLoading
     * keeps in this WebView. pageCheck is the pageChk extra, "0" when absent or empty; "1" reveals
     * the page when a load finishes instead of waiting for the initialLogin event.
     */
    public String pageUrl, pageCheck;

    /**
     * Static, so every instance shares it; onCreate resets it to 0, and onResume, on finding 1,
     * resets it and asks the page to refresh its cookie.
     */
    public static int webReloadFlag;
    public TextView errorText;
    public AppCompatButton tryAgainButton;

    /**
     * Remembers which badge event opened TrustBadgeActivity, so that sendTrustBadgeData can pick
     * the matching badge fields when result 1001 arrives.
     */
    public String badgeName = "";

    public ReviewManager reviewManager;
    /**
     * locationClient is assigned only in requestLocationPermission, so requestLocation and
     * stopLocationUpdates depend on that having run. requestLocation replaces locationRequest and
     * locationCallback on every call, so the callback that stopLocationUpdates removes is always
     * the latest one.
     */
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public Location lastLocation;

    /**
     * appUpdateManager is created in checkAppUpdateAvailable, which runs after the initialLogin
     * event; startAppUpdateFlow and the 1920 result branch use it, so they expect that event to
     * have come first. installStateListener holds the single registered install listener so it can
     * be swapped out.
     */
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installStateListener;

    /**
     * While this is false, onCreate appends the member and device parameter suffix to the URL
     * before loading it.
     */
    public Boolean paramsAppended = false;
    /**
     * Posted with a 60-second delay in onCreate; initialLogin, onReceivedError and
     * onReceivedSslError remove it, so it fires only if none of them came first.
     */
    public Runnable timeoutRunnable;

    /**
     * Static and read by sendTrustBadgeData; this class never assigns it, so it must be populated
     * before a badge result with RESULT_OK is handled, otherwise the dereference throws and is
     * caught there.
     */
    public static TrustDataModel trustData;
    /**
     * Handed to RetrofitConnect as the callback target, which routes the profile response to
     * onReceiveResult and failures to onReceiveError.
     */
    public ResultListener responseListener = this;

    /**
     * Holds the handle from the last successful requestReviewFlow, which is used at once to launch
     * the review flow.
     */
    public ReviewInfo reviewInfo = null;
    /**
     * nbmRequestCode and retailRequestCode tag a location request from permission through settings
     * resolution to the result. They also pick the page function that receives the coordinates:
     * 999 gives nativeNBMLocation and 1000 gives nativeRetailBranchLocation.
     */
    public int nbmRequestCode = 999;
    public int retailRequestCode = 1000;
    /**
     * Guards the location callbacks so the page gets a single fix per request; the two permission
     * events reset it to false before asking again.
     */
    public Boolean locationFetched = false;
    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread and can touch views
     * through showError.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The status string that sendTrustBadgeData sends to the page; it stays "0" until a badge with
     * a status is handled.
     */
    public String badgeStatus = "0";
    /**
     * Request code for the SMS user-consent screen; smsReceiver starts that screen with it, and
     * onActivityResult extracts the OTP when it returns.
     */
    public int smsRequestCode = 1925;
    /**
     * Set when the page sends webviewRendered; if the timeout then fires, it shows Err Code 101
     * rather than 102, separating a page that rendered but never logged in from one that never
     * rendered.
     */
    public Boolean errorFlag = false;
    /**
     * True from registerReceiver in SMS_Consent_Initiate until the first unregister, which can
     * come from SMS_Consent_Complete or from the OTP result. Checking it avoids a second
     * unregisterReceiver call, which throws for a receiver that is no longer registered.
     */
    public Boolean smsReceiverRegistered = false;

    /**
     * Sets up the screen, configures and loads the WebView, starts the profile request and arms
     * the load timeout, in that order. The client and JavaScript interface are attached before
     * loadUrl so the very first page can already use the bridge.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_apps);

        // Lets content draw behind a transparent status bar; any exception is only printed, so a
        // styling failure never blocks the rest of onCreate.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setWindowFlag(WebAppsActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        appContext = WebAppsActivity.this;

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.webProgress);
        dummyLayout = findViewById(R.id.webDummyLayout);

        errorText = findViewById(R.id.tryAgain);
        tryAgainButton = findViewById(R.id.btn_try_again);
        tryAgainButton.setVisibility(View.GONE);

        webReloadFlag = 0;
        progressBar.setVisibility(View.VISIBLE);
        //Get page URL from intent
        if (getIntent() != null && getIntent().getStringExtra("pageURL") != null && !getIntent().getStringExtra("pageURL").isEmpty()) {
            pageUrl = getIntent().getStringExtra("pageURL");
        }
        //Get page check flag from intent
        if (getIntent() != null && getIntent().getStringExtra("pageChk") != null && !getIntent().getStringExtra("pageChk").isEmpty()) {
            pageCheck = getIntent().getStringExtra("pageChk");
        } else
            pageCheck = "0";

        // Mode "1" hides the placeholder layout and waits for onPageFinished; any other mode keeps
        // the placeholder on screen until the page sends initialLogin.
        if (pageCheck.equals("1")) {
            dummyLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            dummyLayout.setVisibility(View.VISIBLE);
        }

        // JavaScript and DOM storage are needed for the bridge and the page's own state. Wide
        // viewport with overview mode fits the page to the screen width, and zoom works by gesture
        // while the on-screen controls stay hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowContentAccess(true);

        //Clear Web Cache
        if (!pageCheck.equals("1") && Constants.WEBVIEWREFRESH != null) {
            SharedPreferenceDataNew webViewPrefs = new SharedPreferenceDataNew(appContext);
            String webViewValue = (String) webViewPrefs.getPref_file_value("WEBVIEWREFRESH", "0");
            if (!Constants.WEBVIEWREFRESH.equals(webViewValue)) {
                try {
                    webView.clearHistory();
                    webView.clearFormData();
                    webView.clearCache(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stored whether or not a clear ran, so the next launch compares against the current
            // value.
            webViewPrefs.savePref_file_value("WEBVIEWREFRESH", Constants.WEBVIEWREFRESH);
        }

        // Registered before loadUrl so navigation and errors of the first load go through
        // WebPageClient; the page reaches the bridge through the global name onWebAppsClick.
        webView.setWebViewClient(new WebPageClient());
        webView.addJavascriptInterface(new JsBridge(), "onWebAppsClick");

        // For the target app type, the member id is set as an attribute, the WebView is tracked
        // and an event with code "1" is captured; an SdkException from either call is only
        // printed.
        if (CommunityApplication.getInstance().isTargetAppType()) {
            TrackingHelper.setAttribute("MatriId", Constants.MATRIID);
            try {
                TrackingHelper.trackWebView(webView);
                CommonServiceCodes.getInstance().GBEventCapture(WebAppsActivity.this, "1", true);
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }

        String webAppsUrl = pageUrl;
        String webViewVersionName = "";
        int webViewVersionCode;
        try {
            // Reads the version of the system WebView package to pass to the page; if the lookup
            // fails, the name stays empty and the code is 0.
            PackageInfo webViewPackage = getPackageManager().getPackageInfo("com.google.android.webview", 0);
            webViewVersionName = webViewPackage.versionName;
            webViewVersionCode = webViewPackage.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            webViewVersionCode = 0;
        }
        // Parameters are joined with semicolons after the page URL, not as a query string: a
        // pageUrl P becomes P;MEMBERID=<id>;AppVersion=... and ends with the WebView version name
        // and code found above.
        if (!paramsAppended) {
            webAppsUrl = webAppsUrl + ";MEMBERID=" + Constants.MATRIID + ";AppVersion=" + Constants.AppVersion
                    + ";AppVersionCode=" + 194 + ";DevicePlatform=" + Constants.DevicePlatform
                    + ";AppType=" + Constants.APP_TYPE + ";TokenId=" + Constants.TOKENID
                    + ";EncryptId=" + Constants.ENCRYPTEDMATRIID + ";WebviewVersion=" + webViewVersionName
                    + ";WebviewVersionCode=" + webViewVersionCode;
        }

        webView.loadUrl(webAppsUrl);

        //Display Url in Test App
        if (Constants.testCheck)
            CommonUtilities.getInstance().displayToastMessageLong(webAppsUrl, appContext);

        if (Constants.testCheck)
            WebView.setWebContentsDebuggingEnabled(true);

        // The profile request runs only outside mode "1". Its parameters are the member id, the
        // stored country code and, unless the noDailyMatch extra is true, a trailing "1". Both URL
        // and parameters use request id 5, and the response comes back to onReceiveResult.
        if (!pageCheck.equals("1")) {
            //Hit Api To Get Profile Data
            try {
                ArrayList<String> activationValues = new ArrayList<>();
                activationValues.add(Constants.MATRIID);
                activationValues.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(WebAppsActivity.this, "Country_Code"));
                if (!getIntent().getBooleanExtra("noDailyMatch", false))
                    activationValues.add("1");
                Call<ProfileInfoModel> call = apiServices.getProfileInfo(
                        UrlGenerator.getRetrofitRequestUrlForPost(5),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(activationValues, 5));

                RetrofitConnect.getInstance().AddToEnqueue(call, this.responseListener, 5);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }
        // Runs on the main handler, so showError touches the views on the UI thread.
        timeoutRunnable = new Runnable() {
            public void run() {
                if (errorFlag)
                    showError(getResources().getString(R.string.vp_commom_error_600) + "\nErr Code: 101");
                else
                    showError(getResources().getString(R.string.vp_commom_error_600) + "\nErr Code: 102");
            }
        };

        handler.postDelayed(timeoutRunnable, 60000); // 60000 = 60 sec
    }

    //Webapp WebView Loading client
    public class WebPageClient extends WebViewClient {

        /**
         * In mode "1" the page is revealed whenever any load finishes, later in-app navigations
         * included; in other modes this does nothing and the reveal waits for initialLogin.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageCheck.equals("1")) {
                dummyLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the error code and description and cancels the timeout, so the generic timeout
         * message cannot later overwrite this one.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showError(errorCode + " " + description);
            handler.removeCallbacks(timeoutRunnable);
        }

        /**
         * The SslErrorHandler parameter shadows the activity's handler field, hence the qualified
         * WebAppsActivity.this.handler when cancelling the timeout.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            showError("SSL Error");
            WebAppsActivity.this.handler.removeCallbacks(timeoutRunnable);
        }

        //Loading urls - [to make the links clickable in Webapp]
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never follows a link by itself; every URL is
            // either loaded here or handed to another app. tel: opens the dialer, mailto: opens a
            // send-to intent, and intent: URIs are parsed and launched.
            if (url.startsWith("tel:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), appContext);
                }
            } else if (url.startsWith("mailto:")) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            } else if (url.startsWith("intent:")) {
                try {
                    Intent schemeIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // The parsed intent is restricted to browsable activities, and clearing
                    // component and selector makes it resolve by action and data rather than by a
                    // class named inside the URI.
                    schemeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    schemeIntent.setComponent(null);
                    schemeIntent.setSelector(null);
                    startActivity(schemeIntent);
                } catch (Exception e) {
                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), appContext);
                }
            } else {
                // A link whose host equals the host of pageUrl, ignoring case, stays in this
                // WebView and brings the placeholder back; any other host, or any link while
                // pageUrl is null, goes to an external viewer. For example, pageUrl on host.a and
                // a link on HOST.A loads in place.
                String pageHost = pageUrl != null ? Uri.parse(pageUrl).getHost() : null;
                if (pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                    if (!WebAppsActivity.this.isFinishing())
                        dummyLayout.setVisibility(View.VISIBLE);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), appContext);
                    }
                }
            }
            return true;
        }
    }

    //JS Interface functions
    public class JsBridge {

        /**
         * Called by the page as onWebAppsClick.onResponse with a JSON string whose event_name
         * picks the action. As a JavascriptInterface method it runs on the WebView's bridge
         * thread, which is why view changes are wrapped in runOnUiThread or View.post. Bad JSON or
         * a missing event_name ends in the outer catch and an empty name is ignored. An exception
         * inside a case, such as a required key missing for getString, ends in the inner catch,
         * and the page is told of none of these.
         */
        @JavascriptInterface
        public void onResponse(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String eventName = jsonObject.getString("event_name");
                if (eventName.equals(""))
                    return;
                try {
                    switch (eventName) {
                        case "webviewRendered":
                            // Only records that the page rendered; the timeout keeps running, and
                            // this flag changes its message to Err Code 101.
                            errorFlag = true;
                            break;

                        case "initialLogin":
                            // Cancels the timeout before revealing the page. The reveal and update
                            // check run once, because later initialLogin events find the
                            // placeholder hidden and the WebView visible.
                            handler.removeCallbacks(timeoutRunnable);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dummyLayout.getVisibility() == View.VISIBLE || webView.getVisibility() == View.GONE) {
                                        dummyLayout.setVisibility(View.GONE);
                                        webView.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        checkAppUpdateAvailable();
                                    }
                                }
                            });

                            break;

                        case "PaymentSecondPage":

                            // Opens PaymentWebActivity with the given URL, or with an empty string
                            // when SecondPageURL is absent.
                            String secondPageUrl = jsonObject.optString("SecondPageURL", "");
                            Intent mIntent = new Intent(getApplicationContext(), PaymentWebActivity.class);
                            mIntent.putExtra("pageURL", secondPageUrl);
                            startActivity(mIntent);
                            break;

                        case "GoogleAppUpdate_Flow":
                            startAppUpdateFlow();
                            break;

                        case "Gamooga_Open":
                            // Payment count and tag come from the event when present and from the
                            // values saved in shared preferences otherwise; the lead name defaults
                            // to Payment.
                            String NumberOfPayments = jsonObject.optString("NoOfPayments", SharedPreferenceData.getInstance().getDataInSharedPreferences(appContext, Constants.NUMBEROFPAYMENTS));
                            String GamoogaTag = jsonObject.optString("GamoogaTag", SharedPreferenceData.getInstance().getDataInSharedPreferences(appContext, Constants.GAMOOGATAG));

                            LiveChatManager.getInstance().openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME, NumberOfPayments, GamoogaTag);
                            CommonServiceCodes.getInstance().GamoogaApiCall(WebAppsActivity.this, jsonObject.optString("event_lead", "Payment"));
                            break;

                        case "Menu_EditPreferences":
                            // Both menu events open the member's own profile in edit mode; the
                            // preferences variant adds fabAction partner_pref, and Strict_Filters
                            // further down also adds openStrict.
                            startActivity(new Intent(appContext, ViewProfileActivity.class).putExtra("matriId", "" + Constants.MATRIID).putExtra("UserName", "User_Name").putExtra("from", "searchbyid").putExtra("actionFor", "edit").putExtra("fabAction", "partner_pref"));
                            break;

                        case "Menu_EditProfile":
                            startActivity(new Intent(appContext, ViewProfileActivity.class).putExtra("matriId", "" + Constants.MATRIID).putExtra("UserName", "User_Name").putExtra("from", "searchbyid").putExtra("actionFor", "edit"));
                            break;

                        case "Auto_Login":
                            // Restarts at Splash in a fresh task, clearing every activity of the
                            // current task, this one included.
                            startActivity(new Intent(appContext, Splash.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;

                        case "Payment_AddOn":
                            // ADDON_SEPERATE is a shared static: add-on payments set it true and
                            // the membership events below set it false, so it holds whichever
                            // payment event ran last.
                            Constants.ADDON_SEPERATE = true;
                            startActivity(new Intent(appContext, Payment_Cards_new.class).putExtra("payBundle", buildPaymentBundle(Constants.ADDON_SEPERATE, jsonObject.optString("product_id", ""))));
                            break;

                        case "Menu_MembershipDetails":
                            Constants.ADDON_SEPERATE = false;
                            String mem_imgUrl = jsonObject.optString("image", "");
                            String mem_promoCont = jsonObject.optString("message", "");
                            // Membership and prime membership open the same offers screen with
                            // pack 1 and the event's product, image and message; only the prime
                            // case adds primevalue "1".
                            startActivity(new Intent(appContext, PaymentOffersActivityNew.class).putExtra("paymentPack", 1).putExtra("paymentproductid", jsonObject.optString("product_id", "")).putExtra("oppMembersPhoto", mem_imgUrl).putExtra("promocontent", mem_promoCont).putExtra("activity", "webapps"));
                            break;

                        case "Prime_MembershipDetails":
                            Constants.ADDON_SEPERATE = false;
                            String prime_imgUrl = jsonObject.optString("image", "");
                            String prime_promoCont = jsonObject.optString("message", "");
                            startActivity(new Intent(appContext, PaymentOffersActivityNew.class).putExtra("paymentPack", 1).putExtra("paymentproductid", jsonObject.optString("product_id", "")).putExtra("oppMembersPhoto", prime_imgUrl).putExtra("promocontent", prime_promoCont).putExtra("activity", "webapps").putExtra("primevalue", "1"));
                            break;

                        case "Payment_RazorpayUPIAPP":
                            // Passes the order fields from the event to WebViewActivity in its
                            // payment mode; the result comes back under request code 45120 and is
                            // forwarded to payment_upiapp.
                            Intent razMpesaIntent = new Intent(appContext, WebViewActivity.class);
                            razMpesaIntent.putExtra("currency", jsonObject.optString("CURRENCY", ""));
                            razMpesaIntent.putExtra("from_razorpay", true);
                            razMpesaIntent.putExtra("amount", jsonObject.optString("TOTALAMOUNT", ""));
                            razMpesaIntent.putExtra("order_id", jsonObject.optString("ORDERID", ""));
                            razMpesaIntent.putExtra("email", jsonObject.optString("CUSTOMEREMAIL", ""));
                            razMpesaIntent.putExtra("phone", jsonObject.optString("CUSTOMERPHONE", ""));
                            startActivityForResult(razMpesaIntent, 45120);
                            break;

                        case "Common_WebView":
                            // Opens a plain web page with the event's title, Back by default, and
                            // its URL.
                            startActivity(new Intent(appContext, WebViewActivity.class).putExtra("pageTitle", jsonObject.optString("title", "Back")).putExtra("pageUrl", jsonObject.optString("weburl", "")).putExtra("pageFrom", "webApps"));
                            break;

                        case "Add_TrustBadge":
                            startActivity(new Intent(appContext, TrustBadgeActivity.class));
                            break;

                        case "Add_TrustBadge_Prime":
                            // The prime variants of trust badge and photo start for a result, with
                            // codes 1923 and 1922, so the page can be told through
                            // primeValidationBack when the step is done.
                            startActivityForResult(new Intent(appContext, TrustBadgeActivity.class).putExtra("from", "webApps"), 1923);
                            break;

                        case "Strict_Filters":
                            startActivity(new Intent(appContext, ViewProfileActivity.class).putExtra("matriId", "" + Constants.MATRIID).putExtra("UserName", "User_Name").putExtra("from", "searchbyid").putExtra("actionFor", "edit").putExtra("fabAction", "partner_pref").putExtra("openStrict", true));
                            break;

                        case "Add_Photo":
                            startActivity(new Intent(appContext, ManagePhotosActivity.class));
                            break;

                        case "Add_Photo_Prime":
                            startActivityForResult(new Intent(appContext, ManagePhotosActivity.class), 1922);
                            break;

                        case "Add_Horoscope":
                            startActivity(new Intent(appContext, HoroscopeGenerationNew.class).putExtra("CallFrom", "2"));
                            break;

                        case "Menu_RateUs":
                            new RateAppDialog().show(getSupportFragmentManager(), "Rating");
                            break;

                        case "Menu_InAppRateUs":
                            // Review info is requested first, and the review flow is launched only
                            // if that request succeeds with a non-null result; otherwise nothing
                            // happens.
                            reviewManager = ReviewManagerFactory.create(WebAppsActivity.this);
                            com.google.android.gms.tasks.Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                            request.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<ReviewInfo>() {
                                @Override
                                public void onComplete(@NonNull com.google.android.gms.tasks.Task<ReviewInfo> task) {
                                    if (task.isSuccessful()) {
                                        reviewInfo = task.getResult();
                                        if (reviewInfo != null) {
                                            com.google.android.gms.tasks.Task<Void> flow = reviewManager.launchReviewFlow(WebAppsActivity.this, reviewInfo);
                                            flow.addOnCompleteListener(new WebAppsRatingListener(WebAppsActivity.this));
                                        }
                                    }
                                }
                            });
                            break;

                        case "Menu_Logout":
                            // Both events clear the saved WEBVIEWURL before handing over to
                            // onAccountDelete, with mode 1 for logout and 2 for account deletion.
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(appContext, "WEBVIEWURL", "");
                            CommonServiceCodes.getInstance().onAccountDelete(WebAppsActivity.this, 1);
                            break;

                        case "Account_Delete":
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(appContext, "WEBVIEWURL", "");
                            CommonServiceCodes.getInstance().onAccountDelete(WebAppsActivity.this, 2);
                            break;

                        case "Menu_Share":
                            shareApp();
                            break;

                        case "Phone_Call":
                            // The reply comes back through nativeSimNumber with the line number or
                            // '0'.
                            checkSimState();
                            break;

                        case "NBM_LocationPermission":
                            // Reset before asking, so a new fix is delivered even when an earlier
                            // request already set the flag; the retail event below does the same.
                            locationFetched = false;
                            requestLocationPermission(nbmRequestCode);
                            break;

                        case "Redmi_Notification_Popup":
                            CommonUtilities.getInstance().autoStartApp(WebAppsActivity.this, true);
                            break;

                        case "Edit_Phone":
                            startActivity(new Intent(appContext, EditMobileNoActivity.class).putExtra("CallFrom", "1"));
                            break;

                        case "Personalized_Match_Making":
                            // getString throws when weburl is missing, which skips the launch
                            // through the inner catch. A non-empty URL replaces the shared
                            // ASSISTEDEXPLORERURL. An empty one keeps the current value and loads
                            // the stored preference, default empty, only while the shared value is
                            // still null.
                            String mPageURL = jsonObject.getString("weburl");
                            if (mPageURL != null && !mPageURL.isEmpty()) {
                                Constants.ASSISTEDEXPLORERURL = mPageURL;
                            } else {
                                if (Constants.ASSISTEDEXPLORERURL == null) {
                                    Object storedUrl =
                                            SharedPreferenceDataNew.sharedDataContextFile(WebAppsActivity.this).
                                                    getPref_file_value("ASSISTEDEXPLORERURL",
                                                            "");
                                    Constants.ASSISTEDEXPLORERURL = storedUrl.toString();
                                }
                            }
                            startActivity(new Intent(appContext, ExploreActivity.class).putExtra("forPage", "EXPLOREMENU").putExtra("pageURL", Constants.ASSISTEDEXPLORERURL));
                            break;

                        case "Explore":
                            // Opens ExploreActivity in EXPLORE mode with the given URL; unlike the
                            // case above, nothing is cached.
                            String mPageURL_EXPLORE = jsonObject.getString("weburl");
                            startActivity(new Intent(appContext, ExploreActivity.class).putExtra("forPage", "EXPLORE").putExtra("pageURL", mPageURL_EXPLORE));
                            break;

                        case "Explore_Retail_Stores_Permission":
                            locationFetched = false;
                            requestLocationPermission(retailRequestCode);
                            break;

                        case "Change_Password_Success":
                            // Forwards the password field together with the member id to Splash in
                            // a new, cleared task, with FromPage set to BMLOGIN.
                            String changePasswordMatriId = jsonObject.getString("password");
                            Intent changePasswordIntent = new Intent(appContext, Splash.class)
                                    .putExtra("MatriID", Constants.MATRIID)
                                    .putExtra("Password", changePasswordMatriId)
                                    .putExtra("FromPage", "BMLOGIN")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(changePasswordIntent);
                            break;

                        case "Exit_App_Popup":
                            CommonUtilities.getInstance().showExitDialog(WebAppsActivity.this);
                            break;

                        case "Webview_Back":
                            finish();
                            break;

                        case "Add_Hobbies":
                            // Each Add_ profile-section event passes its own fixed section code
                            // and the member id to CommonLanding, then starts the intent that call
                            // returns.
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "22", Constants.MATRIID));
                            break;

                        case "Add_StarRass":
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "31", Constants.MATRIID));
                            break;

                        case "Add_Occupation":
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "24", Constants.MATRIID));
                            break;

                        case "Add_Education":
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "23", Constants.MATRIID));
                            break;

                        case "Add_PartnerInfo":
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "30", Constants.MATRIID));
                            break;

                        case "Add_FatherOccupation":
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "25", Constants.MATRIID));
                            break;

                        case "Add_MotherOccupation":
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "26", Constants.MATRIID));
                            break;

                        case "Add_FamilyInfo":
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "29", Constants.MATRIID));
                            break;

                        case "Add_ReligiousInfo":
                            startActivity(CommonServiceCodes.getInstance().CommonLanding(WebAppsActivity.this, "32", Constants.MATRIID));
                            break;

                        case "AstroPage":
                            // With AstroAvail true, AstroMatch needs five keys read with
                            // getString, and a missing one throws so nothing opens. Otherwise only
                            // AstroPackId is needed, for MvvmAstroDesc.
                            if (jsonObject.has("AstroAvail") && jsonObject.getBoolean("AstroAvail")) {
                                startActivity(new Intent(getApplicationContext(), AstroMatch.class)
                                        .putExtra("OppMatriid", jsonObject.getString("OppMemberId"))
                                        .putExtra("OppMemberName", jsonObject.getString("OppMemberName"))
                                        .putExtra("OppMemberImage", jsonObject.getString("OppMemberImage"))
                                        .putExtra("ASTROPACK", jsonObject.getString("AstroPackId"))
                                        .putExtra("shortlistState", jsonObject.getString("shortlistState")));
                            } else {
                                startActivity(new Intent(getApplicationContext(), MvvmAstroDesc.class)
                                        .putExtra("ASTROPACK", jsonObject.getString("AstroPackId")));
                            }
                            break;

                        case "View_Horoscope":
                        // All seven keys must be present, otherwise the event is ignored.
                        // AstroPack and ShortlistState are passed on as the extras ASTROPACK and
                        // shortlistState, and the menu is hidden.
                        if (jsonObject.has("HoroUrl") && jsonObject.has("AstroPack")
                                && jsonObject.has("OppMatriid") && jsonObject.has("HoroOppAvailable")
                                && jsonObject.has("OppMemberName") && jsonObject.has("OppMemberImage")
                                && jsonObject.has("ShortlistState")) {
                            Intent intent = new Intent(getApplicationContext(),
                                    HoroscopeActivity.class);
                            intent.putExtra("HoroUrl", jsonObject.getString("HoroUrl"));
                            intent.putExtra("ASTROPACK", jsonObject.getString("AstroPack"));
                            intent.putExtra("OppMatriid", jsonObject.getString("OppMatriid"));
                            intent.putExtra("HoroOppAvailable", jsonObject.getString("HoroOppAvailable"));
                            intent.putExtra("OppMemberName", jsonObject.getString("OppMemberName"));
                            intent.putExtra("OppMemberImage", jsonObject.getString("OppMemberImage"));
                            intent.putExtra("shortlistState", jsonObject.getString("ShortlistState"));
                            intent.putExtra("showMenu", false);
                            startActivity(intent);
                        }
                            break;

                        case "Identity_Badge":
                        case "Professional_Badge":
                        case "Profile_Badge":
                            // The event name is kept in badgeName so sendTrustBadgeData can choose
                            // the matching badge when result 1001 arrives. docType and badgeSide
                            // are required, while nationality and gestureImage are read only for
                            // Profile_Badge and stay empty otherwise.
                            badgeName = eventName;

                            String docType = jsonObject.getString("docType");
                            String badgeSide = jsonObject.getString("badgeSide");

                            String nationality = "";
                            String gestureImage = "";

                            if (badgeName.equalsIgnoreCase("Profile_Badge")) {
                                nationality =
                                        jsonObject.optString("nationality", "");
                                gestureImage =
                                        jsonObject.optString("gestureImage", "");
                            }
                            startActivityForResult(new Intent(appContext, TrustBadgeActivity.class)
                                            .putExtra("badge", badgeName)
                                            .putExtra("docType", docType)
                                            .putExtra("badgeSide", badgeSide)
                                            .putExtra("nationality", nationality)
                                            .putExtra("gestureImage", gestureImage)
                                            .putExtra("isWepApp", true),
                                    1001);
                            break;

                        case "Event_Analytics":
                            // A missing category, action or label is sent as an empty string.
                            String category = jsonObject.optString("category", "");
                            String action = jsonObject.optString("action", "");
                            String label = jsonObject.optString("label", "");

                            FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendWebAppsAnalyticsEvent(category, action, label);
                            break;

                        case "Screen_Analytics":
                            String screenName = jsonObject.optString("screenName", "");
                            FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(WebAppsActivity.this, screenName);
                            break;

                        case "Add_Crashlytics":
                            String crashlyticsException = jsonObject.optString("exception", "");
                            String exceptionType = jsonObject.optString("exception_type", "");

                            // Nothing is logged for an empty exception text or for a type other
                            // than "1", "2" or "3". Type 2 logs the text as it is, type 1 wraps it
                            // in an Exception, and type 3 also passes the section and URL to
                            // TrackImageFailure.
                            if (!crashlyticsException.equals("")) {
                                switch (exceptionType) {
                                    case "2":
                                        ExceptionTrack.getInstance().TrackLog(crashlyticsException);
                                        break;

                                    case "1":
                                        Exception e = new Exception(crashlyticsException);
                                        ExceptionTrack.getInstance().TrackLog(e);
                                        break;

                                    case "3":
                                        String exception_sec = jsonObject.optString("exception_sec", "");
                                        String exception_url = jsonObject.optString("exception_url", "");
                                        Exception excep = new Exception(crashlyticsException);
                                        ExceptionTrack.getInstance().TrackImageFailure(excep, exception_sec, exception_url);
                                        break;
                                }
                            }
                            break;

                        case "Network_Check":
                            checkNetwork();
                            break;

                        case "WhatsApp_Open":
                            String mMessage = jsonObject.optString("message", "");
                            String mPhonenum = jsonObject.optString("number", "");
                            // The chat opens only when a number is given; the message may be
                            // empty.
                            if (!mPhonenum.equals(""))
                                CommonUtilities.getInstance().callWhatApp(mMessage, mPhonenum, WebAppsActivity.this);

                            break;

                        case "Auto_Renewal":
                            // Only a non-empty MemberShipRes opens MembershipAutoRenew, whose
                            // result under 1924 is passed on to autoRenewalUpdate.
                            if (!jsonObject.optString("MemberShipRes", "").equals("")) {
                                Intent autoRenewal = new Intent(appContext, MembershipAutoRenew.class);
                                autoRenewal.putExtra("MembershipResult", jsonObject.optString("MemberShipRes", ""));
                                startActivityForResult(autoRenewal, 1924);
                            }
                            break;

                        case "playstore_open":
                            CommonUtilities.getInstance().gotoPlaystore(WebAppsActivity.this);
                            break;

                        case "SMS_Retriever_Initiate":
                            // Cleared before the new retrieval starts, so Constants.SMS_OTP holds
                            // no code from an earlier attempt.
                            Constants.SMS_OTP = "";
                            CommonUtilities.getInstance().startSmsRetriever(appContext);
                            break;

                        case "OTP_Retriever":
                            registerSmsListener();
                            break;

                        case "SMS_Consent_Initiate":
                            // Registers smsReceiver and starts the consent flow; the flag then
                            // records the registration so it is undone only once.
                            startSmsRetriever2(jsonObject.optString("PhoneNumber", ""));
                            smsReceiverRegistered = true;
                            break;

                        case "SMS_Consent_Complete":
                            // Unregisters only while still registered, since the OTP result in
                            // onActivityResult may already have done it.
                            if (smsReceiverRegistered) {
                                unregisterReceiver(smsReceiver);
                                smsReceiverRegistered = false;
                            }
                            break;

                        case "playstore_redirect":
                            // Tries the store app through a market: URI and falls back to the
                            // store's web page when no app handles it; an empty PackageName does
                            // nothing.
                            if (!jsonObject.optString("PackageName", "").equals("")) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + jsonObject.optString("PackageName", ""))));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + jsonObject.optString("PackageName", ""))));
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //HTTP response callback
    @Override
    public void onReceiveResult(int reqId, Response result) {

        // Converts the response to ProfileInfoModel and publishes it in
        // HomeScreenActivity.profileInfo before checking the code, so even a non-200 response
        // replaces the shared profile. Only code 200 saves the profile and logs attribution
        // events, and the event capture with code "3" runs for the target app type either way.
        // reqId is not checked, as this activity issues only request 5.
        try {
            ProfileInfoModel responseModel =
                    RetrofitConnect.getInstance().dataConvertor(result, ProfileInfoModel.class);
            HomeScreenActivity.profileInfo = responseModel;

            if (responseModel.RESPONSECODE.equalsIgnoreCase("200")) {
                saveProfileData(responseModel);
                trackAppsFlyerEvents(responseModel);
            }
            if (CommunityApplication.getInstance().isTargetAppType()) {
                CommonServiceCodes.getInstance().GBEventCapture(WebAppsActivity.this, "3", true);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures of the profile request are not acted on here; the page carries on without the
     * profile refresh.
     */
    @Override
    public void onReceiveError(int reqId, String error) {

    }

    //To Handle BackPress
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is passed to the page's webBackClick. super.onKeyDown is never called,
        // so the activity starts no back handling of its own, and the page closes the screen by
        // sending Webview_Back. Returning false reports every key as unhandled.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
            webView.loadUrl("javascript:webBackClick()");
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A true SEGMENT_USER is consumed once: cleared, then the page is told through
        // gommagaChatBack.
        if (Constants.SEGMENT_USER) {
            Constants.SEGMENT_USER = false;
            webView.loadUrl("javascript:gommagaChatBack()");
        }

        // A webReloadFlag of 1 is consumed once, asking the page to refresh its cookie.
        if (webReloadFlag == 1) {
            webReloadFlag = 0;
            webView.loadUrl("javascript:refreshCookie()");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each result by request code. Any code not matched by the fixed branches falls
        // through to the final branch, which treats it as a location permission or location
        // settings result.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1920) {
            // When the update flow is not accepted, an install-state listener is registered,
            // replacing any earlier one so only one stays registered.
            if (resultCode != RESULT_OK) {
                // Play Core refuses to unregister a null listener; there is none before the first decline.
                if (installStateListener != null)
                    appUpdateManager.unregisterListener(installStateListener);
                installStateListener = new WebAppsInstallCallback(this);
                appUpdateManager.registerListener(installStateListener);
            }
        } else if (requestCode == 1921) {
            if (resultCode != RESULT_OK)
                Toast.makeText(this, "TrustBadge Success", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 1922) {
            // The photo step counts as done only when the shared profile, last stored by
            // onReceiveResult, already reports a photo; the result code is not checked.
            if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.PHOTO.equals("1"))
                webView.loadUrl("javascript:primeValidationBack('1')");
        } else if (requestCode == 1923) {
            if (resultCode == RESULT_OK)
                webView.loadUrl("javascript:primeValidationBack('2')");
        } else if (requestCode == 1924) {
            if (resultCode == RESULT_OK) {
                // The AutoRenewalResult text is placed between single quotes in the script call as
                // it is.
                String MembershipResult = data.getExtras().getString("AutoRenewalResult");
                webView.loadUrl("javascript:autoRenewalUpdate('" + MembershipResult + "')");
            }
        } else if (requestCode == smsRequestCode) {
            if (resultCode == RESULT_OK) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                String otp;

                // The possessive pattern takes the first run of four to six digits. In "Code 12
                // then 12345678" the two-digit run is skipped and "123456" goes to
                // getSMSOTPFromNative; with no such run nothing is sent, but the receiver is still
                // released.
                Pattern pattern = Pattern.compile("[0-9]{4,6}+");
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    otp = matcher.group(0);
                    webView.loadUrl("javascript:getSMSOTPFromNative('" + otp + "')");
                }

                if (smsReceiverRegistered) {
                    unregisterReceiver(smsReceiver);
                    smsReceiverRegistered = false;
                }
            }
        } else if (requestCode == 1001) {
            // A completed badge flow reports its status through sendTrustBadgeData; any other
            // result asks the page to reset its document choice.
            if (resultCode == RESULT_OK)
                sendTrustBadgeData();
            else
                webView.loadUrl("javascript:ResetSelectDocument()");
        } else if (resultCode == RESULT_OK && requestCode == 45120) {
            // The payment result reaches the page as payment_upiapp(paymentId, data), each empty
            // when its extra is absent.
            if (data != null) {
                String data1 = "", payID = "";
                if (data.hasExtra("razor_pay"))
                    data1 = data.getStringExtra("razor_pay");
                if (data.hasExtra("razorpayPaymentId"))
                    payID = data.getStringExtra("razorpayPaymentId");

                webView.loadUrl("javascript:payment_upiapp('" + payID + "','" + data1 + "')");
            }
        } else {
            // Reached by nbmRequestCode, retailRequestCode and any other unmatched code. RESULT_OK
            // restarts requestLocation with the same code; otherwise the matching page function
            // gets zero coordinates, and an unknown code shows a toast.
            if (resultCode == RESULT_OK) {
                requestLocation(requestCode);
            } else {
                if (requestCode == nbmRequestCode)
                    webView.loadUrl("javascript:nativeNBMLocation('0.0','0.0')");
                else if (requestCode == retailRequestCode)
                    webView.loadUrl("javascript:nativeRetailBranchLocation('0.0','0.0')");
                else
                    Toast.makeText(WebAppsActivity.this, "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts live chat and creates the update manager later used by startAppUpdateFlow and the
     * 1920 result. It then hands the update info to UpdateCheckListener on the main thread.
     */
    private void checkAppUpdateAvailable() {
        CommunityApplication.getInstance().initLiveChat();
        appUpdateManager = AppUpdateManagerFactory.create(appContext);
        com.google.android.gms.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, new UpdateCheckListener(WebAppsActivity.this));
    }

    /**
     * Checks location settings, then starts high-accuracy updates and sends the first fix to the
     * page function chosen by requestCode. It needs locationClient from requestLocationPermission.
     * Coordinates go out longitude first, then latitude, and updates stop after that first
     * delivery.
     */
    public void requestLocation(int requestCode) {
        try {
            locationRequest = new LocationRequest();
            // Updates every 10 s, never faster than every 2 s, and the request expires 10 s after
            // it starts.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(2000);
            locationRequest.setExpirationDuration(TimeUnit.SECONDS.toMillis(10));

            LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
            settingsBuilder.addLocationRequest(locationRequest);
            LocationSettingsRequest locationSettingsRequest = settingsBuilder.build();

            // A new callback is created on every call and stored in the field, so
            // stopLocationUpdates always removes the current one.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    lastLocation = locationResult.getLastLocation();
                    // The first non-null fix wins, and locationFetched then blocks later
                    // callbacks. For example, requestCode 999 with a fix at latitude 12.5 and
                    // longitude 80.1 sends nativeNBMLocation(80.1,12.5).
                    if (lastLocation != null && !locationFetched) {
                        if (requestCode == nbmRequestCode)
                            webView.loadUrl("javascript:nativeNBMLocation(" + lastLocation.getLongitude() + "," + lastLocation.getLatitude() + ")");
                        else if (requestCode == retailRequestCode)
                            webView.loadUrl("javascript:nativeRetailBranchLocation(" + lastLocation.getLongitude() + "," + lastLocation.getLatitude() + ")");

                        stopLocationUpdates();
                        locationFetched = true;
                    }
                }

                @Override
                public void onLocationAvailability(LocationAvailability availability) {
                    super.onLocationAvailability(availability);
                    // If availability changes before any delivery, a known last fix is sent the
                    // same way; without one, requestLocation runs again and starts a fresh
                    // settings check and request.
                    if (!locationFetched) {
                        if (lastLocation != null) {
                            if (requestCode == nbmRequestCode)
                                webView.loadUrl("javascript:nativeNBMLocation(" + lastLocation.getLongitude() + "," + lastLocation.getLatitude() + ")");
                            else if (requestCode == retailRequestCode)
                                webView.loadUrl("javascript:nativeRetailBranchLocation(" + lastLocation.getLongitude() + "," + lastLocation.getLatitude() + ")");

                            stopLocationUpdates();
                            locationFetched = true;
                        } else {
                            requestLocation(requestCode);
                            locationFetched = false;
                        }
                    }
                }
            };

            GoogleApiClient.Builder apiClient = new GoogleApiClient.Builder(appContext);
            apiClient.addApi(LocationServices.API);
            apiClient.build().connect();

            SettingsClient mSettingsClient = LocationServices.getSettingsClient(appContext);
            Task<LocationSettingsResponse> task = mSettingsClient.checkLocationSettings(locationSettingsRequest);

            // Runs on the main thread, and updates start only when fine location is granted;
            // Looper.myLooper() is then the main looper, so location callbacks arrive on the UI
            // thread.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                    }
                }
            });

            // Every failure stops updates, and the exception is cast to ApiException to read its
            // status. When the user can fix the settings, the resolution dialog starts with the
            // same requestCode, so the answer reaches the final branch of onActivityResult and, if
            // accepted, runs this method again.
            task.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            ResolvableApiException rae = (ResolvableApiException) e;
                            try {
                                rae.startResolutionForResult(WebAppsActivity.this, requestCode);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            stopLocationUpdates();
                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            stopLocationUpdates();
                            break;

                        default:
                            stopLocationUpdates();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while locationClient was never created; completion of the removal goes to
     * WebAppsTaskListener.
     */
    private void stopLocationUpdates() {
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(this, new WebAppsTaskListener(WebAppsActivity.this));
        }
    }

    @Override
    public String getScreenName() {
        return "Web-Activity";
    }

    /**
     * Packs product details into a HashMap stored under the key HashMap, with an empty currency.
     * The add-on shape holds PRODUCTID, empty NAME, VALIDMONTHS and VALIDDAYS, and
     * HIGHERPACKENABLE "0". The other shape holds PRODUCTID with empty HIGHERPACKENABLE and
     * OLDPRDPURCHASEAMOUNT, and Payment_AddOn always passes true.
     */
    public Bundle buildPaymentBundle(Boolean is_addon,String product_id) {
        Map map = new HashMap();
        if (is_addon) {
            map.put("PRODUCTID", product_id);
            map.put("NAME", "");
            map.put("VALIDMONTHS", "");
            map.put("VALIDDAYS", "");
            map.put("HIGHERPACKENABLE", "0");
        } else {
            map.put("PRODUCTID", product_id);
            map.put("HIGHERPACKENABLE", "");
            map.put("OLDPRDPURCHASEAMOUNT", "");
        }
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("HashMap", (Serializable) map);
        mBundle.putSerializable("currency", "");
        return mBundle;
    }

    /**
     * Fetches fresh update info and hands it to WebAppsResponseListener on the main thread.
     * appUpdateManager must already exist, which holds once initialLogin has run
     * checkAppUpdateAvailable.
     */
    private void startAppUpdateFlow() {
        com.google.android.gms.tasks.Task<AppUpdateInfo> updateInfoTask = appUpdateManager.getAppUpdateInfo();
        updateInfoTask.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, new WebAppsResponseListener(WebAppsActivity.this));
    }

    /**
     * Replaces the spinner with the message. It touches views, so it is called from the main
     * handler and the WebView client callbacks, which run on the UI thread.
     */
    public void showError(String message) {
        progressBar.setVisibility(View.GONE);
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Works out the state on the calling bridge thread, then loads nativeNetCheck with '1' or '0'
     * on the UI thread.
     */
    private void checkNetwork() {
        final String netState = CommonUtilities.getInstance().isNetAvailable(this) ? "1" : "0";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:nativeNetCheck('" + netState + "')");
            }
        });
    }

    /**
     * Builds one plain-text share intent for each installed app in the fixed package list and
     * offers them in a chooser. For example, with two listed apps installed, the first one found
     * becomes the chooser's main intent, and the second plus SMS are offered as initial intents.
     */
    private void shareApp() {
        try {
            String appWhatsapp;
            ArrayList<Intent> targetedShareIntents = new ArrayList<>();

            String shareMessage = getResources().getString(R.string.share_desc);
            String title = getResources().getString(R.string.refer_a_friend);
            String[] allAppsWhatsapp = {
                    "com.facebook.katana",
                    "com.twitter.android",
                    "com.whatsapp",
                    "jp.naver.line.android",
                    "com.facebook.orca",
                    "org.telegram.messenger",
                    "com.google.android.gm",
                    "com.google.android.talk"
            };
            for (String anAllAppsWhatsapp : allAppsWhatsapp) {
                appWhatsapp = anAllAppsWhatsapp;
                boolean installed = false;
                PackageManager pm = getPackageManager();
                try {
                    // Installation is tested by asking for package info; NameNotFoundException
                    // leaves installed false.
                    pm.getPackageInfo(appWhatsapp, PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                if (installed) {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setPackage(appWhatsapp);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    targetedShareIntents.add(whatsappIntent);
                }
            }
            // The SMS intent is added whatever is installed, so the list is never empty when
            // remove(0) takes the chooser's main intent; with no listed app installed, SMS alone
            // is offered.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.putExtra("sms_body", shareMessage);
            smsIntent.setType("vnd.android-dir/mms-sms");
            targetedShareIntents.add(smsIntent);
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getResources().getString(R.string.refer_a_friend));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            startActivity(chooserIntent);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers nativeSimNumber with the line number when the SIM is ready, and with '0' when it is
     * not or no telephony service exists. Each reply is posted to the WebView so loadUrl runs on
     * the UI thread, since this is called from the bridge thread.
     */
    private void checkSimState() {
        TelephonyManager telMgr = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);

        if (telMgr != null) {
            int simState = telMgr.getSimState();

            if (simState == TelephonyManager.SIM_STATE_READY)
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:nativeSimNumber('" + telMgr.getLine1Number() + "')");
                    }
                });
            else
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:nativeSimNumber('0')");
                    }
                });
        } else {
            webView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:nativeSimNumber('0')");
                        }
                    });
        }
    }

    /**
     * Creates locationClient, which the later location steps need, then on API 23 and above asks
     * for fine location with a LocationPermissionCallback that carries requestCode. Below API 23
     * the page gets zero coordinates at once.
     */
    public void requestLocationPermission(int requestCode) {
        locationClient = LocationServices.getFusedLocationProviderClient(appContext);
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
                PermissionsHelper.getInstance().requestPermissions(this, permissions, new LocationPermissionCallback(WebAppsActivity.this, requestCode));
            } catch (Exception error) {
                error.getMessage();
            }
        } else {
            if (requestCode == nbmRequestCode)
                webView.loadUrl("javascript:nativeNBMLocation('0.0','0.0')");
            else if (requestCode == retailRequestCode)
                webView.loadUrl("javascript:nativeRetailBranchLocation('0.0','0.0')");
        }
    }

    /**
     * Logs attribution events only when Constants.isFromRegistration is set: ValidProfile when
     * PUBLISH is "1" in any case, and PaymentStatus with the raw PAIDSTATUS whenever it is
     * non-null. Any exception, such as a null COOKIEINFO, is tracked instead of thrown.
     */
    public void trackAppsFlyerEvents(ProfileInfoModel responseModel) {
        try {
            if (Constants.isFromRegistration) {
                if (responseModel.COOKIEINFO.PUBLISH != null && responseModel.COOKIEINFO.PUBLISH.equalsIgnoreCase("1")) {
                    Map<String, Object> profileValidityMap = new HashMap<>();
                    profileValidityMap.put("Validity", responseModel.COOKIEINFO.PUBLISH);
                    AppsFlyerLib.getInstance().logEvent(appContext, "ValidProfile", profileValidityMap);
                }

                if (responseModel.COOKIEINFO.PAIDSTATUS != null) {
                    Map<String, Object> paidStatusMap = new HashMap<>();
                    paidStatusMap.put("Paid", responseModel.COOKIEINFO.PAIDSTATUS);
                    AppsFlyerLib.getInstance().logEvent(appContext, "PaymentStatus", paidStatusMap);
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public void saveProfileData(ProfileInfoModel responseModel) {
        try {
            // The pending count is read plus unread from the shared profile, which onReceiveResult
            // has just set to this same response; "3" and "5" give 8. A non-numeric value throws,
            // and the catch then skips everything below, the preference save included.
            Constants.COMM_PENDING_COUNT = (Integer.parseInt(HomeScreenActivity.profileInfo.COOKIEINFO.MESSAGEREADREC)) +
                    Integer.parseInt(HomeScreenActivity.profileInfo.COOKIEINFO.MESSAGEUNREADREC);
            CommonServiceCodes.getInstance().getPhoneCount(WebAppsActivity.this);

            SharedPreferences loginSP = getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, MODE_PRIVATE);
            Constants.HoroscopeStatus = responseModel.COOKIEINFO.HOROSCOPESTATUS;

            // sharedName and sharedValue are parallel arrays of 26 entries matched by index, so a
            // key and its value must be added or removed at the same position in both. Three keys
            // come from string resources. Photo count, partner status and parent contact pass
            // through returnZeroIfEmptyOrNull.
            String[] sharedName = new String[]{"USER_IMAGE_URL", "USER_AGE", "User_Name", "USER_HEIGHT", "USER_EDUCATION", "USER_CITY", "USER_STATE", "USER_COUNTRY", "USER_OCCUPATION",
                    "ASTRO_PACK", "PROFILE_HLGHT_PACK", "PROFILE_PHOTO_MAX", "HOROSCOPE_PHOTO_MAX", "TumRemainingDays",
                    "UserSpecialPriv", "PhotoCount", "PatnerStatus", "ParentContactNumber", "PhProductId", "AstroProductId",
                    "ProfileCreatedBy", "ShowRatePopup", getString(R.string.imagescaletype), getString(R.string.imageresolution), getString(R.string.inappnoti), "ISPRIME"};

            String[] sharedValue = new String[]{responseModel.COOKIEINFO.PHOTOTHUMBURL, responseModel.COOKIEINFO.AGE, responseModel.COOKIEINFO.NAME, responseModel.BASICDETAILS.HEIGHT, responseModel.BASICDETAILS.EDUCATION_CATEGORY, responseModel.BASICDETAILS.RESIDING_CITY,
                    responseModel.BASICDETAILS.RESIDING_STATE, responseModel.BASICDETAILS.COUNTRY, responseModel.BASICDETAILS.OCCUPATION, responseModel.COOKIEINFO.ASTROMATCHCNT, responseModel.COOKIEINFO.PROFILEHIGHLIGHTCNT, responseModel.COOKIEINFO.PROFILEPHOTOMAXSIZE,
                    responseModel.COOKIEINFO.HOROSCOPEPHOTOMAXSIZE, responseModel.COOKIEINFO.TYMREMAININGDAYS, responseModel.COOKIEINFO.SPECIALPRIV, CommonUtilities.getInstance().returnZeroIfEmptyOrNull(responseModel.COOKIEINFO.PHOTOCOUNT), CommonUtilities.getInstance().returnZeroIfEmptyOrNull(responseModel.COOKIEINFO.PARTNERSTATUS),
                    CommonUtilities.getInstance().returnZeroIfEmptyOrNull(responseModel.BASICDETAILS.PARENTCONTACTNUMBER), responseModel.COOKIEINFO.PHPRODUCTID, responseModel.COOKIEINFO.ASTROPRODUCTID, responseModel.COOKIEINFO.PROFILECREATEDBY,
                    responseModel.COOKIEINFO.RATEUSPOPUPSCREEN, responseModel.COOKIEINFO.IMAGESCALETYPE, responseModel.COOKIEINFO.IMAGERESOLUTION, responseModel.COOKIEINFO.INAPP, responseModel.ISPRIME};

            // Whether USER_IMAGE_URL is already in the login preferences file decides between a
            // first save and an update of the same keys.
            if (!loginSP.contains("USER_IMAGE_URL")
            ) {
                SharedPreferenceData.getInstance().SaveDataInSharedPreferences(getApplicationContext(), sharedName, sharedValue);
            } else {
                SharedPreferenceData.getInstance().updateMiltipleDataInSP(getApplicationContext(), sharedName, sharedValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags and writes the attributes back.
     * For example, flags 0b1100 with bits 0b0100 become 0b1000 when on is false and stay 0b1100
     * when on is true. Any exception is ignored.
     */
    public void setWindowFlag(final Activity activity, final int bits, boolean on) {
        try {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();

            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills badgeData with the fields of the badge named by badgeName, using an empty string
     * wherever BADGES, the badge or the field is null. It sets badgeStatus from that badge's
     * status, defaulting to "0". A null trustData throws, is caught, and leaves badgeStatus as it
     * was.
     */
    public void sendTrustBadgeData() {
        try {
            JSONObject badgeData = new JSONObject();

            switch (badgeName) {
                case "Identity_Badge":
                    badgeData.put("IDENTITYFRONTSIDE", trustData.getBADGES() != null && trustData.getBADGES().getIDENTITY() != null
                            && trustData.getBADGES().getIDENTITY().getIDENTITYFRONTSIDE() != null ? trustData.getBADGES().getIDENTITY().getIDENTITYFRONTSIDE() : "");

                    badgeData.put("IDENTITYBACKSIDE", trustData.getBADGES() != null && trustData.getBADGES().getIDENTITY() != null
                            && trustData.getBADGES().getIDENTITY().getIDENTITYBACKSIDE() != null ? trustData.getBADGES().getIDENTITY().getIDENTITYBACKSIDE() : "");

                    badgeData.put("IDENTITYCATEGORY", trustData.getBADGES() != null && trustData.getBADGES().getIDENTITY() != null
                            && trustData.getBADGES().getIDENTITY().getIDENTITYCATEGORY() != null ? trustData.getBADGES().getIDENTITY().getIDENTITYCATEGORY() : "");

                    badgeData.put("IDENTITYSTATUS", trustData.getBADGES() != null && trustData.getBADGES().getIDENTITY() != null
                            && trustData.getBADGES().getIDENTITY().getIDENTITYSTATUS() != null ? trustData.getBADGES().getIDENTITY().getIDENTITYSTATUS() : "");

                    badgeData.put("IDENTITYTITLE", trustData.getBADGES() != null && trustData.getBADGES().getIDENTITY() != null
                            && trustData.getBADGES().getIDENTITY().getIDENTITYTITLE() != null ? trustData.getBADGES().getIDENTITY().getIDENTITYTITLE() : "");

                    badgeData.put("IDENTITYSUBTITLE", trustData.getBADGES() != null && trustData.getBADGES().getIDENTITY() != null
                            && trustData.getBADGES().getIDENTITY().getIDENTITYSUBTITLE() != null ? trustData.getBADGES().getIDENTITY().getIDENTITYSUBTITLE() : "");

                    badgeData.put("IDENTITYSUBSTATUS", trustData.getBADGES() != null && trustData.getBADGES().getIDENTITY() != null
                            && trustData.getBADGES().getIDENTITY().getIDENTITYSUBSTATUS() != null ? trustData.getBADGES().getIDENTITY().getIDENTITYSUBSTATUS() : "");

                    badgeStatus = trustData.getBADGES() != null && trustData.getBADGES().getIDENTITY() != null
                            && trustData.getBADGES().getIDENTITY().getIDENTITYSTATUS() != null ? trustData.getBADGES().getIDENTITY().getIDENTITYSTATUS() : "0";
                    break;

                case "Professional_Badge":
                    badgeData.put("PROFESSTITLE", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getPROFESSTITLE() != null ? trustData.getBADGES().getPROFESSIONAL().getPROFESSTITLE() : "");

                    badgeData.put("PROFESSSUBTITLE", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getPROFESSSUBTITLE() != null ? trustData.getBADGES().getPROFESSIONAL().getPROFESSSUBTITLE() : "");

                    badgeData.put("PROFESSSTATUS", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getPROFESSSTATUS() != null ? trustData.getBADGES().getPROFESSIONAL().getPROFESSSTATUS() : "");

                    badgeData.put("PROFESSEDUCATIONSHOW", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getPROFESSEDUCATIONSHOW() != null ? trustData.getBADGES().getPROFESSIONAL().getPROFESSEDUCATIONSHOW() : "");

                    badgeData.put("PROFESSSALARYSHOW", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getPROFESSSALARYSHOW() != null ? trustData.getBADGES().getPROFESSIONAL().getPROFESSSALARYSHOW() : "");

                    badgeData.put("PROFESSSHOWSUBTITLE", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getPROFESSSHOWSUBTITLE() != null ? trustData.getBADGES().getPROFESSIONAL().getPROFESSSHOWSUBTITLE() : "");

                    badgeData.put("PROFESSSHOWSTATUS", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getPROFESSSHOWSTATUS() != null ? trustData.getBADGES().getPROFESSIONAL().getPROFESSSHOWSTATUS() : "");

                    badgeData.put("EDUCATIONSTATUS", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getEDUCATIONSTATUS() != null ? trustData.getBADGES().getPROFESSIONAL().getEDUCATIONSTATUS() : "");

                    badgeData.put("OCCUPATIONSTATUS", trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getOCCUPATIONSTATUS() != null ? trustData.getBADGES().getPROFESSIONAL().getOCCUPATIONSTATUS() : "");

                    badgeStatus = trustData.getBADGES() != null && trustData.getBADGES().getPROFESSIONAL() != null
                            && trustData.getBADGES().getPROFESSIONAL().getPROFESSSTATUS() != null ? trustData.getBADGES().getPROFESSIONAL().getPROFESSSTATUS() : "0";
                    break;

                case "Profile_Badge":
                    badgeData.put("VIEWPROFILE", trustData.getBADGES() != null && trustData.getBADGES().getPROFILE() != null
                            && trustData.getBADGES().getPROFILE().getVIEWPROFILE() != null ? trustData.getBADGES().getPROFILE().getVIEWPROFILE() : "");

                    badgeData.put("PROFILETITLE", trustData.getBADGES() != null && trustData.getBADGES().getPROFILE() != null
                            && trustData.getBADGES().getPROFILE().getPROFILETITLE() != null ? trustData.getBADGES().getPROFILE().getPROFILETITLE() : "");

                    badgeData.put("PROFILESUBTITLE", trustData.getBADGES() != null && trustData.getBADGES().getPROFILE() != null
                            && trustData.getBADGES().getPROFILE().getPROFILESUBTITLE() != null ? trustData.getBADGES().getPROFILE().getPROFILESUBTITLE() : "");

                    badgeData.put("PROFILESUBSTATUS", trustData.getBADGES() != null && trustData.getBADGES().getPROFILE() != null
                            && trustData.getBADGES().getPROFILE().getPROFILESUBSTATUS() != null ? trustData.getBADGES().getPROFILE().getPROFILESUBSTATUS() : "");

                    badgeData.put("PROFILEVERIFIED", trustData.getBADGES() != null && trustData.getBADGES().getPROFILE() != null
                            && trustData.getBADGES().getPROFILE().getPROFILEVERIFIED() != null ? trustData.getBADGES().getPROFILE().getPROFILEVERIFIED() : "");

                    badgeData.put("PROFILETYPE", trustData.getBADGES() != null && trustData.getBADGES().getPROFILE() != null
                            && trustData.getBADGES().getPROFILE().getPROFILETYPE() != null ? trustData.getBADGES().getPROFILE().getPROFILETYPE() : "");

                    badgeData.put("LOCATION", trustData.getBADGES() != null && trustData.getBADGES().getPROFILE() != null
                            && trustData.getBADGES().getPROFILE().getLOCATION() != null ? trustData.getBADGES().getPROFILE().getLOCATION() : "");

                    badgeStatus = trustData.getBADGES() != null && trustData.getBADGES().getPROFILE() != null
                            && trustData.getBADGES().getPROFILE().getPROFILESTATUS() != null ? trustData.getBADGES().getPROFILE().getPROFILESTATUS() : "0";
                    break;

                // Any other badgeName leaves badgeStatus at its last value, which starts as "0".
                default:
                    break;
            }

            badgeData.put("BADGENAME", badgeName);

            // Only badgeStatus reaches the page, and the call is posted so it runs on the UI
            // thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:nativeTrustBadgeUpdate('" + badgeStatus + "')");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs an OtpReceiverCallback bound to this activity as the static listener of
     * SMSOtpReceiver; a later call replaces it.
     */
    public void registerSmsListener() {
        SMSOtpReceiver.otpListener = new OtpReceiverCallback(this);
    }

    /**
     * Handles SMS_RETRIEVED_ACTION for the user-consent flow. On SUCCESS it takes the consent
     * intent from the extras and starts it for a result with smsRequestCode, so the chosen message
     * returns to onActivityResult. Any other status is ignored.
     */
    public final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status mSmsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (mSmsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // Get SMS message contents
                    Intent messageIntent = (Intent)
                            extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);

                    try {
                        // The consent intent is started only when it resolves to the expected Play
                        // services consent activity, matched by package and class; otherwise
                        // nothing happens.
                        ComponentName componentName = messageIntent.resolveActivity(context.getPackageManager());
                        if (componentName == null) {
                            return;
                        }

                        String packageName = "com.google.android.gms";
                        String className = "com.google.android.gms.auth.api.phone.ui.UserConsentPromptActivity";
                        // Check if the resolved activity is the one expected when the API is available
                        if (packageName.equals(componentName.getPackageName())
                                && className.equals(componentName.getClassName())) {
                            // From API 26 the URI grant flags are removed before the intent is
                            // started, so starting it hands out no URI permissions.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                messageIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                messageIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                messageIntent.removeFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                                messageIntent.removeFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            }
                            ((Activity) appContext).startActivityForResult(messageIntent, smsRequestCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Registers smsReceiver, then starts the consent listener for one message. A null or empty
     * number accepts any sender, while a given number limits it to that sender. Registration and
     * start share one try, so a failure in either is only printed.
     */
    public void startSmsRetriever2(String mPhonenum) {
        try {
            IntentFilter smsIntentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the receiver is registered with SmsRetriever.SEND_PERMISSION, so
                // only broadcasters holding that permission can deliver to it.
                registerReceiver(smsReceiver, smsIntentFilter, SmsRetriever.SEND_PERMISSION, null);
            } else {
                registerReceiver(smsReceiver, smsIntentFilter);
            }

            SmsRetrieverClient client = SmsRetriever.getClient(appContext);
            if (mPhonenum == null || mPhonenum.equals(""))
                client.startSmsUserConsent(null);
            else
                client.startSmsUserConsent(mPhonenum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
