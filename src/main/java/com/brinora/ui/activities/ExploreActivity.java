/*
 * Shows a web page inside the app and lets that page's scripts start native screens and actions
 * through a JavaScript bridge. onCreate reads the intent extras, sets up the WebView, link
 * handling and bridges, and then loads the page. Some pages load at once. Others first run a
 * location flow: requestLocationPermission, then startLocationUpdates and a settings check, then
 * location callbacks, ending in loadPageWithCoordinates or the branch list. The fields
 * locationClient, locationCallback, lastLocation and locationHandled are shared across that flow.
 * The redirect extras chain instances of this screen, so that finish() can reopen the page a
 * script came from.
 */
package com.brinora.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.payment.upi.ExploreTaskCompleteListener;

import com.brinora.CommunityApplication;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.PermissionsHelper;
import com.brinora.view.branchlocator.OurBranches;
import com.brinora.view.reportabuse.PhonecallReportAbuse;
import com.brinora.view.webview.WebViewActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ExploreActivity extends BaseScreenActivity {
    public ProgressBar webProgress;
    public WebView webView;
    public Context context;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    /**
     * Request code for the settings dialog raised by the page-load location flow (action 1).
     * onActivityResult matches on it to retry or fall back to zero coordinates.
     */
    public int settingsRequestCode = 999;
    /**
     * Despite its name, this code is used for the settings dialog raised by the branch flow
     * (action 2), not for a permission prompt.
     */
    public int permissionRequestCode = 1000;

    public String pageUrl;
    /**
     * Filled from getBooleanExtra before any early return, so it is never null when loadPageUrl
     * unboxes it.
     */
    public Boolean insideRedirect;
    public String insideRedirectBackUrl;
    /**
     * Host of the app page that first sent the member on a script redirect. loadPageUrl adds
     * member details only to URLs on this host.
     */
    public String redirectHost;
    public com.google.android.gms.location.FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    public com.google.android.gms.location.LocationCallback locationCallback;
    public Location lastLocation;
    /**
     * Makes sure one location fix is acted on only once. Without it, repeated callbacks that
     * arrive before removal completes would reload the page or reopen the branch list.
     */
    public Boolean locationHandled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        context = this;
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("Exploring");
        }

        webView = (WebView) findViewById(R.id.webView);
        webProgress = (ProgressBar) findViewById(R.id.webProgress);
        // These are read before the pageURL check because the early finish() below already uses
        // insideRedirectBackUrl to decide whether to reopen the back page.
        insideRedirect = getIntent().getBooleanExtra("insideredirect", false);
        insideRedirectBackUrl = getIntent().getStringExtra("insideredirectback");
        redirectHost = getIntent().getStringExtra("redirecthost");

        // A missing or empty pageURL ends the screen with a toast. The return skips all setup,
        // since every later step needs pageUrl.
        if (getIntent() != null && getIntent().getStringExtra("pageURL") != null && !getIntent().getStringExtra("pageURL").isEmpty()) {
            pageUrl = getIntent().getStringExtra("pageURL");
        } else {
            Toast.makeText(ExploreActivity.this, getResources().getString(R.string.service_fail), Toast.LENGTH_LONG).show();
            ExploreActivity.this.finish();
            return;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new ExploreWebViewClient());
        // Passing true also drops the disk cache, so each launch fetches the page fresh.
        webView.clearCache(true);

        // Help-center pages get a second bridge name and start with no stored web data.
        // CookieManager and WebStorage are shared by every WebView in the app, so clearWebData
        // clears their data as well.
        if (getIntent() != null && getIntent().getStringExtra("forPage") != null && getIntent().getStringExtra("forPage").equals("HELPCENTER")) {
            webView.addJavascriptInterface(new ChatBotInterface(), "onChatBotClickApp");
            try {
                clearWebData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Page scripts reach this object as onExploreCommon and call onResponse with a JSON
        // string.
        webView.addJavascriptInterface(new ExploreJsInterface(), "onExploreCommon");

        // The SDK is attached only for the target app type. If it throws, the error is printed and
        // the page still loads.
        if (CommunityApplication.getInstance().isTargetAppType()) {
            try {
                agent.core.AgentSdk.attachWebView(webView);
            } catch (app.core2.SdkException e) {
                e.printStackTrace();
            }
        }

        // With LocationReq set, Android M and above asks for fine location with action 1 and loads
        // the page once a fix or fallback arrives. Older versions have no runtime prompt, so the
        // page loads straight away with no coordinates.
        if (getIntent().getBooleanExtra("LocationReq", false)) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestLocationPermission(1);
            } else {
                loadPageUrl(pageUrl, "");
            }
        } else {
            // forPage picks the suffix passed to loadPageUrl. Help-center pages add the device
            // maker and SDK level, and if building that string throws, the page loads with no
            // suffix.
            if (getIntent().getStringExtra("forPage") != null && getIntent().getStringExtra("forPage").equals("EXPLOREMENU")) {
                loadPageUrl(pageUrl, "&pageFor=menu");
            } else if (getIntent() != null && getIntent().getStringExtra("forPage") != null && getIntent().getStringExtra("forPage").equals("HELPCENTER")) {
                try {
                    loadPageUrl(pageUrl, "&manufacturer=" + Build.MANUFACTURER + "&osVersionCode=" + Build.VERSION.SDK_INT);
                } catch (Exception e) {
                    loadPageUrl(pageUrl, "");
                }
            } else {
                loadPageUrl(pageUrl, "");
            }
        }
    }

    /**
     * action 1 means load the page with coordinates and action 2 means open the branch list. The
     * grant is checked again from the system rather than from the grants map. A denial still opens
     * the page for action 1, using 0.0 for both coordinates, but only shows a toast for action 2.
     * An exception while requesting is caught, and then neither branch runs.
     */
    public final void requestLocationPermission(final int action) {
        try {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionsHelper.getInstance().requestPermissions(this, permissions, new PermissionsHelper.PermissionCallback() {
                @Override
                public void onResponseReceived(HashMap<String, PermissionsHelper.PermissionGrant> grants) {
                    if (PermissionsHelper.getInstance().isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        startLocationUpdates(action);
                    } else {
                        if (action == 1) {
                            loadPageWithCoordinates(0.0, 0.0);
                        } else {
                            Toast.makeText(ExploreActivity.this, "Permission Required", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == settingsRequestCode) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates(1);
            } else {
                loadPageWithCoordinates(0.0, 0.0);
            }
        } else if (requestCode == permissionRequestCode) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates(2);
            } else {
                Toast.makeText(ExploreActivity.this, "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void finish() {
        System.gc();
        if (insideRedirectBackUrl != null && !insideRedirectBackUrl.equals("")) {
            super.finish();
            Intent intent = new Intent(ExploreActivity.this, ExploreActivity.class);
            intent.putExtra("pageURL", insideRedirectBackUrl);
            intent.putExtra("redirecthost", redirectHost);
            startActivity(intent);
        } else {
            super.finish();
        }


    }


    /**
     * Removes web storage, all cookies (flushed to disk), cache, form data, history and stored SSL
     * choices. Any failure is printed and the rest is skipped.
     */
    public final void clearWebData() {
        try {
            WebStorage.getInstance().deleteAllData();
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();

            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearSslPreferences();

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    //Interface js methods
    public class ExploreJsInterface {
        /**
         * Runs on a thread chosen by the WebView, not the main thread. It dispatches on
         * event_name, and names it does not know fall through and do nothing.
         */
        @JavascriptInterface
        public void onResponse(String data) {

            try {
                JSONObject jsObj = new JSONObject(data);
                // getString throws when event_name is missing. The catch below then ignores the
                // whole message.
                switch (jsObj.getString("event_name")) {

                    case "close":
                        finish();
                        break;

                    // A missing SecondPageURL still opens the payment screen, with an empty URL.
                    // closePage=true also closes this screen.
                    case "PaymentSecondPage":
                        String secUrl = jsObj.optString("SecondPageURL", "");
                        boolean isClose = jsObj.optBoolean("closePage", false);
                        Intent intent = new Intent(getApplicationContext(), PaymentWebActivity.class);
                        intent.putExtra("pageURL", secUrl);
                        startActivity(intent);
                        if (isClose) {
                            finish();
                        }
                        break;
                    case "web_payment":
                        CommonServiceCodes.getInstance().callWebAppPage(context, "payment", jsObj.optString("PackageId", ""));
                        if (jsObj.optBoolean("closePage", false)) {
                            finish();
                        }
                        break;
                    // Both events share the branch flow: permission, then a location fix, then the
                    // branch list.
                    case "book_appointment":
                    case "branch_locator":
                        requestLocationOrBranches(ExploreActivity.this);
                        break;

                    case "Common_WebView":
                        Intent commonIntent = new Intent(context, WebViewActivity.class)
                                .putExtra("pageTitle", jsObj.optString("title", "Back"))
                                .putExtra("pageUrl", jsObj.optString("weburl", ""))
                                .putExtra("pageFrom", "webApps");
                        startActivity(commonIntent);
                        break;
                    // Opens the dialer filled with the number and does not place the call. A
                    // missing NO throws, and the event is ignored.
                    case "PHONE":
                        Intent sendIntent = new Intent(Intent.ACTION_DIAL);
                        sendIntent.setData(Uri.parse("tel:" + jsObj.getString("NO")));
                        startActivity(sendIntent);
                        break;
                    // The chatbot URL is read from preferences the first time it is needed. With
                    // the flag not equal to 1, or an empty URL, the chat SDK's conversation screen
                    // opens. Otherwise a new help-center instance of this screen loads the chatbot
                    // page.
                    case "chat_us":
                        if (Constants.CHATBOTAPIURL == null) {
                            Constants.CHATBOTAPIURL = SharedPreferenceDataNew.sharedDataContextFile(ExploreActivity.this).getPref_file_value("CHATBOTAPIURL", "").toString();
                        }
                        if (Constants.CHATBOTFLAG != 1 || Constants.CHATBOTAPIURL.equals("")) {
                            Freshchat.showConversations(context);
                        } else {
                            startActivity(new Intent(context, ExploreActivity.class)
                                    .putExtra("forPage", "HELPCENTER")
                                    .putExtra("pageURL", Constants.CHATBOTAPIURL));
                        }
                        break;
                    case "REPORTPROFILE":
                        Intent reportProf = new Intent(context, PhonecallReportAbuse.class)
                                .putExtra("oppositematriid", "")
                                .putExtra("pageFor", "ReportProf");
                        startActivity(reportProf);
                        break;
                    // Acts only when urlDetails is present. A non-empty link replaces this screen
                    // with one marked insideredirect, so loadPageUrl adds no member details.
                    // redirectHost is carried forward, or taken from this page's host, so the
                    // first app host stays fixed across chained redirects. Because finish() runs
                    // first, a screen that holds its own back URL also reopens that page.
                    case "URL":
                        if (jsObj.has("urlDetails")) {
                            String urlLink = jsObj.optString("urlDetails", "");
                            String urlLinkBackActi = jsObj.optString("backbuttonurl", "");
                            if (!urlLink.equals("")) {
                                finish();
                                Intent intentNew = new Intent(ExploreActivity.this, ExploreActivity.class);
                                intentNew.putExtra("pageURL", urlLink);
                                intentNew.putExtra("insideredirect", true);
                                intentNew.putExtra("insideredirectback", urlLinkBackActi);
                                intentNew.putExtra("redirecthost", redirectHost != null ? redirectHost : Uri.parse(pageUrl).getHost());
                                startActivity(intentNew);
                            } else {
                                finish();
                            }
                        }
                        break;
                    // If no app can handle the chooser, a toast is shown instead of crashing.
                    case "EMAIL":
                        String email = jsObj.optString("EMAIL", "");
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        try {
                            ExploreActivity.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ExploreActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Opens the offers screen on a given package. GO_PREMIUM opens the same screen
                    // with no extras.
                    case "PAYMENT":
                        startActivity(new Intent(context, PaymentOffersActivityNew.class)
                                .putExtra("paymentPack", 1)
                                .putExtra("paymentproductid", jsObj.optString("PackageId", "")));
                        break;
                    case "GO_PREMIUM":
                        startActivity(new Intent(context, PaymentOffersActivityNew.class));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //Help center Js interface and class
    public class ChatBotInterface {
        @JavascriptInterface
        public void onResponse(String data) {

        }
    }

    /**
     * Decides where each link goes, and reveals the page once the first load ends.
     */
    public class ExploreWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Only acts while the progress bar shows: after the first load, and after same-host
            // links that show it again. After the first load the app bar stays hidden.
            if (webProgress.getVisibility() == View.VISIBLE) {
                webProgress.setVisibility(View.GONE);
                appBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), context);
                }
            } else if (url.startsWith("mailto:")) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            } else if (url.startsWith("intent:")) {
                try {
                    // The intent is forced to BROWSABLE with its component and selector cleared.
                    // Only activities whose filters match its action, data and BROWSABLE category
                    // can receive it.
                    Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    parsedIntent.setComponent(null);
                    parsedIntent.setSelector(null);
                    startActivity(parsedIntent);
                } catch (Exception e) {
                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), context);
                }
            } else {
                // Hosts are compared ignoring case. A URL with no host fails the check and goes to
                // ACTION_VIEW.
                String host = Uri.parse(url).getHost();
                if (host != null && pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
                    view.loadUrl(url);
                    if (!isFinishing()) webProgress.setVisibility(View.VISIBLE);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), context);
                    }
                }
            }
            return true;
        }
    }


    /**
     * data is appended as is, so callers start it with "&". With redirectHost set and a different
     * host, the URL loads unchanged. A URL that has a query gets "&MEMBERID=…" plus data, unless
     * it came from a script redirect. A URL with no query gets "?MEMBERID=…". For example, "page"
     * with data "&pageFor=menu" becomes "page?MEMBERID=…&EncryptId=…&pageFor=menu".
     */
    public final void loadPageUrl(String url, String data) {
        Uri uri = Uri.parse(url);
        Set<String> query = uri.getQueryParameterNames();
        // A page that a script sent the member to gets the member's id and token only on the
        // host of the app's page that sent it.
        if (redirectHost != null && !redirectHost.equalsIgnoreCase(uri.getHost())) {
            webView.loadUrl(url);
        } else if (query.size() > 0) {
            if (insideRedirect) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url + "&MEMBERID=" + Constants.MATRIID + "&NAME=" + HomeScreenActivity.profileInfo.COOKIEINFO.NAME + "&AppVersion=" + Constants.AppVersion + "&AppVersionCode=" + 194 + "&DevicePlatform=" + Constants.DevicePlatform + "&AppType=" + Constants.APP_TYPE + "&TokenId=" + Constants.TOKENID + "&EncryptId=" + Constants.ENCRYPTEDMATRIID + data);
            }
        } else {
            webView.loadUrl(url + "?MEMBERID=" + Constants.MATRIID + "&NAME=" + HomeScreenActivity.profileInfo.COOKIEINFO.NAME + "&AppVersion=" + Constants.AppVersion + "&AppVersionCode=" + 194 + "&DevicePlatform=" + Constants.DevicePlatform + "&AppType=" + Constants.APP_TYPE + "&TokenId=" + Constants.TOKENID + "&EncryptId=" + Constants.ENCRYPTEDMATRIID + data);
        }
    }

    /**
     * Static entry from the bridge. locationHandled is reset so that a later tap can open the
     * branch list again after an earlier fix was used. Below Android M the branch list opens at
     * once, without a location.
     */
    public static void requestLocationOrBranches(ExploreActivity activity) {
        activity.locationClient = LocationServices.getFusedLocationProviderClient(activity.context);
        activity.locationHandled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestLocationPermission(2);
        } else {
            activity.startActivity(new Intent(activity.context, OurBranches.class));
        }
    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates(final int action) {
        try {
            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(2000);
            locationRequest.setExpirationDuration(TimeUnit.SECONDS.toMillis(10));

            ArrayList<LocationRequest> requests = new ArrayList<LocationRequest>();
            if (locationRequest != null) {
                requests.add(locationRequest);
            }

            LocationSettingsRequest locReq = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
            locationCallback = new com.google.android.gms.location.LocationCallback() {
                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    // With a stored fix, this uses it just as onLocationResult would. With no fix
                    // yet, it restarts the whole flow, which replaces locationCallback with a new
                    // one.
                    if (!locationHandled) {
                        if (lastLocation != null) {
                            if (action == 1) {
                                // Longitude comes first because loadPageWithCoordinates takes
                                // (longVal, latVal).
                                loadPageWithCoordinates(lastLocation.getLongitude(), lastLocation.getLatitude());
                            } else {
                                startActivity(new Intent(ExploreActivity.this, OurBranches.class));
                            }
                            stopLocationUpdates(ExploreActivity.this);
                            locationHandled = true;
                        } else {
                            startLocationUpdates(action);
                            locationHandled = false;
                        }
                    }
                }

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    lastLocation = locationResult.getLastLocation();
                    if (lastLocation != null && !locationHandled) {
                        if (action == 1) {
                            loadPageWithCoordinates(lastLocation.getLongitude(), lastLocation.getLatitude());
                        } else {
                            startActivity(new Intent(ExploreActivity.this, OurBranches.class));
                        }
                        // locationHandled is set after the stop request, so any result delivered
                        // before removal completes is ignored.
                        stopLocationUpdates(ExploreActivity.this);
                        locationHandled = true;
                    }

                }
            };
            com.google.android.gms.common.api.GoogleApiClient.Builder apiClientBuilder = new com.google.android.gms.common.api.GoogleApiClient.Builder(context);
            apiClientBuilder.addApi(LocationServices.API);
            apiClientBuilder.build().connect();
            Task<LocationSettingsResponse> locTask = LocationServices.getSettingsClient(context).checkLocationSettings(locReq);

            locTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse response) {
                    // The grant is checked again because requestLocationUpdates needs fine
                    // location. The listener runs on the main-thread executor, so
                    // Looper.myLooper() delivers updates on the main looper.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                    }
                }
            });
            // Registered with the activity, so the listener is removed when the activity stops.
            // Every failure branch stops updates.
            locTask.addOnFailureListener(ExploreActivity.this, new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    int statusCode = ((com.google.android.gms.common.api.ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case CommonStatusCodes.INTERNAL_ERROR:
                            stopLocationUpdates(ExploreActivity.this);
                            break;
                        // Shows the system dialog to turn on location. The request code, chosen by
                        // action, sends the answer to the matching branch of onActivityResult,
                        // which restarts updates on RESULT_OK.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            com.google.android.gms.common.api.ResolvableApiException resolve = (com.google.android.gms.common.api.ResolvableApiException) e;
                            try {
                                if (action == 1) {
                                    resolve.startResolutionForResult(ExploreActivity.this, settingsRequestCode);
                                } else {
                                    resolve.startResolutionForResult(ExploreActivity.this, permissionRequestCode);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            stopLocationUpdates(ExploreActivity.this);
                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            stopLocationUpdates(ExploreActivity.this);
                            break;
                        default:
                            stopLocationUpdates(ExploreActivity.this);
                            break;
                    }

                }
            });
        } catch (Exception locEr) {
            locEr.printStackTrace();
        }
    }

    /**
     * For example, (80.2, 13.0) adds "&LATVAL=13.0&LONGVAL=80.2" to pageUrl.
     */
    public final void loadPageWithCoordinates(Double longVal, Double latVal) {
        loadPageUrl(pageUrl, "&LATVAL=" + latVal + "&LONGVAL=" + longVal);
    }

    /**
     * Does nothing when no client was created, that is, when neither the LocationReq path nor the
     * branch flow ran. Completion is reported to ExploreTaskCompleteListener, bound to the
     * activity.
     */
    public static void stopLocationUpdates(ExploreActivity activity) {
        if (activity.locationClient != null) {
            activity.locationClient.removeLocationUpdates(activity.locationCallback).addOnCompleteListener(activity, new ExploreTaskCompleteListener(activity));
        }
    }


}
