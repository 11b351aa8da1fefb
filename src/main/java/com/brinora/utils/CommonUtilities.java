package com.brinora.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.data.model.LoginModel;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.palmatrimony.R;

import app.update.ui.GoogleInstallPopUp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The app's shared screen helpers: toasts, progress and alert dialogs, the network check, dates
 * and ages, keyboard, fonts and field errors, images through Glide, the payment promos, intents
 * to dial, chat on WhatsApp or open the store, and restoring the member's session
 * (loginIntoApp, checkLoginIsValidOrNot).
 */
public class CommonUtilities {

    /*
     * Screens this class opens are named, not linked, so the utility core builds apart from them.
     */
    private static final String LOGIN_SCREEN = "com.brinora.view.login.LoginMainActivity";
    private static final String MOBILE_VERIFY_SCREEN = "com.brinora.ui.fragments.MobileVerfication";
    private static final String PAYMENT_SCREEN = "com.brinora.ui.activities.PaymentOffersActivityNew";

    /** App types of the global build and of its Nepali edition. */
    private static final String GLOBAL_APP_TYPE = "2163";
    private static final String GLOBAL_NEPALI_APP_TYPE = "2164";
    /** App types whose registration asks for a denomination before the caste. */
    private static final String[] DENOMINATION_APP_TYPES = {"2001", "2004", "2011", "2153", "2154", "2155", "2156", "2157", "2158"};

    /** Date as the server and the screens exchange it. */
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Date as the scroll date picker builds it, e.g. "2004-May-07". */
    private static final String PICKER_DATE = "yyyy-MMM-dd";
    private static final String DISPLAY_DATE = "dd MMM yyyy";
    private static final String DISPLAY_DATE_TIME = "dd MMM yyyy, hh:mm a";

    private static CommonUtilities instance;

    /** The home screen's bottom navigation, where setBadge puts the counts. */
    public BottomNavigationView navigationTab;
    /** The in-app notification count on the home screen's toolbar. */
    public TextView notificationBadges;

    private ProgressDialog progressDialog;
    private LoginModel.COOKIEINFO cookieInfo;
    private final HashMap<String, Typeface> typefaces = new HashMap<>();

    private CommonUtilities() {
    }

    public static synchronized CommonUtilities getInstance() {
        if (instance == null) {
            instance = new CommonUtilities();
        }
        return instance;
    }

    // ---------------------------------------------------------------------------------------
    // App variant

    public static boolean isGlobalMatrimony() {
        return GLOBAL_APP_TYPE.equals(Constants.APP_TYPE) || GLOBAL_NEPALI_APP_TYPE.equals(Constants.APP_TYPE);
    }

    public static boolean isGlobalMatrimonyExpectNepali() {
        return GLOBAL_APP_TYPE.equals(Constants.APP_TYPE);
    }

    /**
     * 2 for the apps whose castes hang on a denomination, 1 for the global app (no mother tongue
     * picker), 0 for the others.
     */
    public int isMatrimonialApp() {
        for (String appType : DENOMINATION_APP_TYPES) {
            if (appType.equals(Constants.APP_TYPE)) {
                return 2;
            }
        }
        return isGlobalMatrimony() ? 1 : 0;
    }

    /** This app sells its memberships on its own payment pages. */
    public boolean isPaymentPageEnable() {
        return true;
    }

    /** True when the college/institution was typed in rather than picked from the list. */
    public boolean checkClgInsFreeText() {
        return Constants.INSTITUTION_KEY.isEmpty() && !Constants.INSTITUTION_VAL.trim().isEmpty();
    }

    /** True when a registration was left part way (the stored registration page is past 0). */
    public boolean isPRRegAvailable(Context context) {
        String page = String.valueOf(SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value(context.getString(R.string.reg_page), "0"));
        return !page.isEmpty() && !page.equals("0");
    }

    // ---------------------------------------------------------------------------------------
    // Messages and dialogs

    public void displayToastMessage(String message, Context context) {
        showToast(message, context, Toast.LENGTH_SHORT, false);
    }

    public void displayToastMessageLong(String message, Context context) {
        showToast(message, context, Toast.LENGTH_LONG, false);
    }

    public void displayToastMessageCenter(String message, Context context) {
        showToast(message, context, Toast.LENGTH_SHORT, true);
    }

    private void showToast(String message, Context context, int duration, boolean center) {
        if (context == null || message == null || message.trim().isEmpty()) {
            return;
        }
        Toast toast = Toast.makeText(context, message, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /** One progress dialog at a time: a new one replaces the one showing. */
    public void showProgressDialog(Context context, String message) {
        try {
            cancelProgressDialog(context);
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public void cancelProgressDialog(Context context) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        progressDialog = null;
    }

    /**
     * An alert with one or two buttons. Without a screen to show it on (an application context,
     * a finishing activity) the message goes out as a toast.
     */
    private void showAlert(Context context, String title, CharSequence message, int positive,
                           DialogInterface.OnClickListener onPositive, int negative, boolean cancelable) {
        try {
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                displayToastMessage(message == null ? null : message.toString(), context);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positive, onPositive);
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            if (negative != 0) {
                builder.setNegativeButton(negative, null);
            }
            builder.show();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public void showErrorDialog(Context context, String title, String message) {
        showAlert(context, title, message, android.R.string.ok, null, 0, true);
    }

    /** The message of a server answer of the form "ExceptionBlock~message". */
    public void serviceException(Context context, String message) {
        if (context == null) {
            return;
        }
        showErrorDialog(context, context.getString(R.string.utils_alert_title), message);
    }

    public void showNetworkErrorDialog(Context context) {
        if (context == null) {
            return;
        }
        showAlert(context, context.getString(R.string.utils_network_title), context.getString(R.string.network_msg),
                android.R.string.ok, null, 0, true);
    }

    /** A registration or profile change the server refused as suspicious; it must be read. */
    public void fraudAlert(Context context, String message) {
        if (context == null) {
            return;
        }
        showAlert(context, context.getString(R.string.utils_alert_title), setFromHtml(message),
                android.R.string.ok, null, 0, false);
    }

    /** The edit profile field that must be filled before saving, e.g. "height" or "enter city". */
    public static void showEditFieldMissed(Context context, String field) {
        if (context == null) {
            return;
        }
        String message = field.startsWith("enter ") ? context.getString(R.string.utils_field_missed_enter, field)
                : context.getString(R.string.utils_field_missed_select, field);
        getInstance().displayToastMessage(message, context);
    }

    /** A profile detail the member can't change from the app (religion, caste ... once locked). */
    public void showEditProfileBasicDetails(Context context, Activity activity, String field) {
        showAlert(activity, null, activity.getString(R.string.utils_field_locked, field.toLowerCase(Locale.ENGLISH)),
                android.R.string.ok, null, 0, true);
    }

    public void showExitDialog(final Activity activity) {
        showAlert(activity, null, activity.getString(R.string.exit_application), R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finishAffinity();
                    }
                }, R.string.no, true);
    }

    /** Lays the dialog out from the layout, with no title and a clear background, and shows it. */
    public void showCommonDialogView(Context context, int layout, Dialog dialog, boolean cancelable) {
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setCancelable(cancelable);
            dialog.show();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Members who sent an interest to the member and got one back; name is set for one member. */
    public void mutualEIPopup(Activity activity, String name, int from, String count) {
        String message = name != null && !name.isEmpty() ? activity.getString(R.string.utils_mutual_interest_one, name)
                : activity.getString(R.string.utils_mutual_interest, count);
        showAlert(activity, null, message, android.R.string.ok, null, 0, true);
    }

    /**
     * What an edit profile save asks to tell the member (the save answer's SHOWPOPUP, as JSON): a
     * toast, then the "who can see me" title and message when there are any.
     */
    public void whoCanSeeMePopup(Context context, int reloadFrom, String popup) {
        JSONObject showPopup = convertToJsonObject(popup);
        if (showPopup == null) {
            return;
        }
        displayToastMessage(showPopup.optString("TOASTCONTENT"), context);
        String message = showPopup.optString("WCSMMESSGAE");
        if (!message.isEmpty()) {
            showAlert(context, showPopup.optString("WCSMTITLE"), setFromHtml(message), android.R.string.ok, null, 0, true);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Payment promos

    /**
     * promo holds, in this order: image url, button name, payment redirection, title, show flag.
     * The button opens the payment page (pack 5 from the menu when the redirection is "1", else
     * pack 1) and reports gaCategory/gaLabel.
     */
    public void showPaymentPopup(final Context context, ArrayList<String> promo, boolean cancelable, final String gaCategory, final String gaLabel) {
        try {
            if (!(context instanceof Activity) || ((Activity) context).isFinishing() || !"1".equals(promo.get(4))) {
                return;
            }
            final String redirection = promo.get(2);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) convertDpToPixel(16, context);
            content.setPadding(padding, padding, padding, 0);
            if (promo.get(0) != null && !promo.get(0).trim().isEmpty()) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                loadGlideImage(context, promo.get(0), image, -1, R.drawable.no_image, 2, false, true);
            }
            TextView title = new TextView(context);
            title.setText(setFromHtml(promo.get(3)));
            title.setPadding(0, padding, 0, 0);
            content.addView(title);
            String button = promo.get(1) == null || promo.get(1).isEmpty() ? context.getString(R.string.upgrade_now) : setFromHtml(promo.get(1)).toString();
            new AlertDialog.Builder(context)
                    .setView(content)
                    .setCancelable(cancelable)
                    .setPositiveButton(button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, gaCategory, context.getString(R.string.action_click), gaLabel, 1L);
                            openPaymentPage(context, redirection);
                        }
                    })
                    .setNegativeButton(R.string.utils_not_now, null)
                    .show();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    private void openPaymentPage(Context context, String redirection) {
        Intent payment = new Intent().setClassName(context, PAYMENT_SCREEN);
        if ("1".equals(redirection)) {
            payment.putExtra("paymentPack", 5).putExtra("isFromMenu", true);
        } else {
            payment.putExtra("paymentPack", 1);
        }
        context.startActivity(payment);
    }

    private ArrayList<String> upgradePromo(Context context, int title) {
        ArrayList<String> promo = new ArrayList<>();
        promo.add("");
        promo.add(context.getString(R.string.upgrade_now));
        promo.add("0");
        promo.add(context.getString(title));
        promo.add("1");
        return promo;
    }

    /** A free member tried to contact a member directly. */
    public void showPromoPopup(Context context, String gaCategory) {
        showPaymentPopup(context, upgradePromo(context, R.string.utils_promo_contact), true, gaCategory, context.getString(R.string.contact_directly));
    }

    /** A free member tried to chat. */
    public void showChatPromoPopup(Context context, String gaCategory) {
        showPaymentPopup(context, upgradePromo(context, R.string.utils_promo_chat), true, gaCategory, context.getString(R.string.utils_chat));
    }

    /** The server's answer to a free member's request that needs a membership (e.g. codes 663, 929). */
    public void showUpgradeDialog(final Context context, String message, boolean phoneLimit) {
        showAlert(context, null, setFromHtml(message), R.string.upgrade_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPaymentPage(context, "0");
            }
        }, R.string.utils_not_now, true);
    }

    /** The login's promo for a free member who arrives from a notification. */
    public void showNotificationPaymentPopup(Activity activity, String from, String gaLabel) {
        if (Constants.SESSPAIDSTATUS.equals("1") || cookieInfo == null || cookieInfo.INTERMEDIATEDATA == null) {
            return;
        }
        ArrayList<String> promo = new ArrayList<>();
        promo.add(cookieInfo.INTERMEDIATEDATA.IMAGEURL);
        promo.add(cookieInfo.INTERMEDIATEDATA.BUTTONNAME);
        promo.add(cookieInfo.INTERMEDIATEDATA.PAYMENTREDIRECTION);
        promo.add(cookieInfo.INTERMEDIATEDATA.TITLE);
        promo.add("1");
        showPaymentPopup(activity, promo, true, from, gaLabel);
    }

    /** Keeps the login's cookie info for the promos shown later. */
    public void setCookieInfo(LoginModel.COOKIEINFO cookieInfo) {
        this.cookieInfo = cookieInfo;
    }

    /** The analytics category of a promo shown from a list ("from" names the list). */
    public String getDVMAction(Context context, String from) {
        return context.getString(R.string.category_Dvm_promotion) + " - " + from;
    }

    // ---------------------------------------------------------------------------------------
    // Updates, store and rating

    public void gotoPlaystore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    private void showUpdatePopup(final Context context, String message) {
        showAlert(context, context.getString(R.string.utils_update_title), message, R.string.utils_update_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoPlaystore(context);
                    }
                }, 0, false);
    }

    /** The login asks for a newer version before going on. */
    public void showDvmUpgradePopup(Context context) {
        showUpdatePopup(context, context.getString(R.string.utils_update_message));
    }

    /** appForceUpgrade is "1~message"; the message part may be absent. */
    public void showForceUpdatePopup(Context context, String appForceUpgrade) {
        String[] parts = appForceUpgrade.split("~");
        showUpdatePopup(context, parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1] : context.getString(R.string.utils_update_message));
    }

    /** A flexible in-app update has been downloaded: restarting installs it (GoogleInstallPopUp). */
    public void showInstallPopUp(Activity activity, final AppUpdateManager appUpdateManager) {
        GoogleInstallPopUp popUp = new GoogleInstallPopUp();
        popUp.setAppUpdateManager(appUpdateManager);
        popUp.show(((FragmentActivity) activity).getSupportFragmentManager(), "install");
    }

    /**
     * Asks for a rating through the store's in-app review, once (RATE_POPUP_SHOWED becomes "0")
     * and only when the server allows it (ShowRatePopup "1"). True when the review is asked for.
     */
    public boolean showRateUs(Context context, String screen) {
        try {
            SharedPreferenceData preferences = SharedPreferenceData.getInstance();
            if (!(context instanceof Activity) || !preferences.getDataInSharedPreferences(context, Constants.RATEUSPOPUPSCREEN).equals("1")
                    || preferences.getDataInSharedPreferences(context, "RATE_POPUP_SHOWED").equals("0")) {
                return false;
            }
            final Activity activity = (Activity) context;
            preferences.updateDataInSharedPreferences(context, "RATE_POPUP_SHOWED", "0");
            Constants.RATE_US_VP_VIEW_COUNT = 0;
            final ReviewManager reviewManager = ReviewManagerFactory.create(activity);
            reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        reviewManager.launchReviewFlow(activity, task.getResult());
                    }
                }
            });
            return true;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Network and session

    public boolean isNetAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            return network != null && network.isConnected();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            return false;
        }
    }

    public boolean checkIsNetAvailable(Context context) {
        return isNetAvailable(context);
    }

    /** Whether a member's session is stored (the login saved the member id). */
    public boolean isLoggedIn(Context context) {
        return !SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "UserMatriId").isEmpty();
    }

    /**
     * The session values saved at login, back in Constants (a screen may start in a new process).
     * A value not stored leaves the one in Constants as it is.
     */
    public void loadSharedPreferencesIntoConstants(Context context) {
        Constants.MATRIID = stored(context, "UserMatriId", Constants.MATRIID);
        Constants.COMMUNITYID = stored(context, "Community_Id", Constants.COMMUNITYID);
        Constants.USER_GENDER = stored(context, "Gender", Constants.USER_GENDER);
        Constants.SESSPAIDSTATUS = stored(context, "SesPaid_Status", Constants.SESSPAIDSTATUS);
        Constants.PUBLISHSTATUS = stored(context, "publish_status", Constants.PUBLISHSTATUS);
        Constants.LOGIN_DOMAIN_NAME = stored(context, "domain_name", Constants.LOGIN_DOMAIN_NAME);
        Constants.WEBVIEWURL = stored(context, "WEBVIEWURL", Constants.WEBVIEWURL);
        Constants.sFcmToken = stored(context, "gcmregid", Constants.sFcmToken);
        Constants.ENCRYPTEDMATRIID = getEncryptMatriId(Constants.MATRIID);
        // The contact page (ContactActivity, the branch locator) is on the app's server.
        Constants.CONTACT_US_URL = UrlGenerator.getRetrofitBaseUrl(0) + "cbsmob/site/contactus.php";
        getSignalStrengthAndCarrier(context);
    }

    private String stored(Context context, String key, String current) {
        String value = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, key);
        return value.isEmpty() ? current : value;
    }

    /** The device the requests report (DeviceModel, DeviceVersion). */
    public void getSignalStrengthAndCarrier(Context context) {
        Constants.deviceModel = Build.MODEL;
        Constants.osVersion = "" + Build.VERSION.RELEASE;
    }

    /** The member id as the web pages and uploads carry it (EncryptId): Base64, URL safe. */
    public String getEncryptMatriId(String matriId) {
        if (matriId == null || matriId.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(matriId.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Logs in again, as the login screen does (request 1), with the credentials the login stored
     * for the signed-in member (Login_Details: member id and password), and returns the server's
     * answer as text, or null without such credentials or an answer. The caller waits for it, so
     * the request runs on its own thread.
     */
    public String loginIntoApp(Context context) {
        String matriId = "";
        String password = "";
        DatabaseConnectionHelper database = new DatabaseConnectionHelper(context);
        try {
            database.openDB();
            // Only the signed-in member's own credentials are used.
            String member = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "UserMatriId");
            Cursor credentials = database.getUserCredentials();
            while (credentials.moveToNext()) {
                String stored = credentials.getString(credentials.getColumnIndex("Matriid"));
                if (!member.isEmpty() && member.equalsIgnoreCase(stored)) {
                    matriId = stored;
                    password = credentials.getString(credentials.getColumnIndex("Password"));
                    break;
                }
            }
            credentials.close();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        } finally {
            database.closeDB();
        }
        if (matriId.isEmpty()) {
            return null;
        }
        ArrayList<String> params = new ArrayList<>();
        params.add(matriId);
        params.add(password);
        params.add(context.getString(R.string.Direct));
        params.add(context.getString(R.string.LoginPage));
        params.add(context.getString(R.string.Home));
        params.add(matriId.contains("@") ? "EMAIL" : "MATRIID");
        params.add("");
        params.add("");
        params.add("");
        params.add("1");
        final Call<String> call = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1))
                .getStringData(UrlGenerator.getRetrofitRequestUrlForPost(1), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 1));
        final String[] answer = new String[1];
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<String> response = call.execute();
                    if (response.isSuccessful()) {
                        answer[0] = response.body();
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }
        });
        request.start();
        try {
            request.join();
        } catch (InterruptedException e) {
            call.cancel();
            Thread.currentThread().interrupt();
        }
        return answer[0];
    }

    /**
     * Judges a login answer as the login screen does (CommonServiceCodes.checkNormalLoginValidity):
     * statuses 2, 3 and 4 open the session, which is then loaded into Constants. Otherwise the
     * server's reason is shown and false returned.
     */
    public boolean checkLoginIsValidOrNot(String response, Context context) {
        try {
            LoginModel loginModel = RetrofitConnect.getInstance().gsonMapper().fromJson(response, LoginModel.class);
            String message = getResponseMessage(loginModel.RESPONSECODE, context, loginModel.ERRORDESC);
            int status = CommonServiceCodes.getInstance().checkNormalLoginValidity(context, message, 0, loginModel);
            if (status == 2 || status == 3 || status == 4) {
                loadSharedPreferencesIntoConstants(context);
                return true;
            }
            displayToastMessage(message, context);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return false;
    }

    /** Whether this process still holds the member's session (else the caller logs in again). */
    public boolean checkIsCookieInfoExistedOrNotInServer(Context context) {
        return !Constants.MATRIID.isEmpty() && isLoggedIn(context);
    }

    /** The login screen, on a fresh task. */
    public void launchLoginScreen(Context context) {
        context.startActivity(new Intent().setClassName(context, LOGIN_SCREEN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** The mobile number verification screen, for a member whose number is not verified yet. */
    public void callMobileVerifyDialog(Activity activity, int from) {
        activity.startActivity(new Intent().setClassName(activity, MOBILE_VERIFY_SCREEN));
    }

    /** The message for an answer's code: the success text for "200", else the server's description. */
    public String getResponseMessage(String responseCode, Context context, String errorDesc) {
        if ("200".equals(responseCode)) {
            return context.getString(R.string.error_success);
        }
        return errorDesc == null || errorDesc.isEmpty() ? context.getString(R.string.common_error_msg) : errorDesc;
    }

    public String getResponseMessage(String responseCode, Context context) {
        return getResponseMessage(responseCode, context, null);
    }

    /** "200" is a good answer; otherwise the server's description becomes Constants.errorMessage. */
    public boolean isServiceResponseValidOrNot(String responseCode, String errorDesc) {
        if ("200".equals(responseCode)) {
            Constants.errorMessage = "";
            return true;
        }
        Constants.errorMessage = errorDesc == null ? "" : errorDesc;
        return false;
    }

    /**
     * A registration step's answer. A good one names the registration being built
     * (MEMBERPARTLYCASEONEINFO: MATRIID and its CRTIME, SDE, SDS, SDSS and RCF), which the next
     * steps send.
     */
    public boolean isRegistrationServiceResponseValidOrNot(JSONObject response) {
        if (!isServiceResponseValidOrNot(response.optString("RESPONSECODE"), response.optString("ERRORDESC"))) {
            return false;
        }
        JSONObject registration = response.optJSONObject("MEMBERPARTLYCASEONEINFO");
        if (registration != null) {
            Constants.memberID = registration.optString("MATRIID", Constants.memberID);
            Constants.CRTIME = registration.optString("CRTIME", Constants.CRTIME);
            Constants.SDE = registration.optString("SDE", Constants.SDE);
            Constants.SDS = registration.optString("SDS", Constants.SDS);
            Constants.SDSS = registration.optString("SDSS", Constants.SDSS);
            Constants.RCF = registration.optString("RCF", Constants.RCF);
        }
        return true;
    }

    /** The answer as JSON, or null when it is not JSON. */
    public JSONObject convertToJsonObject(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            return null;
        }
    }

    /** Stores this device's push token (gcmregid), asking Firebase for it when none is stored. */
    public void getFcmToken(final Context context, String from, boolean fetch) {
        Constants.sFcmToken = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "gcmregid");
        if (!fetch || !Constants.sFcmToken.isEmpty()) {
            return;
        }
        try {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    Constants.sFcmToken = token;
                    SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "gcmregid", token);
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Listens for the OTP message (read by the app's SMS receiver). */
    public void startSmsRetriever(Context context) {
        try {
            SmsRetriever.getClient(context).startSmsRetriever();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Phones that stop apps from starting on their own (Xiaomi) are sent, after asking, to the
     * setting that allows it; asked once (AutoStart "1").
     */
    public void autoStartApp(final Activity activity, boolean ask) {
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(activity, "AutoStart", "1");
        if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi") && !Build.MANUFACTURER.equalsIgnoreCase("redmi")) {
            return;
        }
        final Intent autoStart = new Intent().setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        DialogInterface.OnClickListener open = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(autoStart);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }
        };
        if (ask) {
            showAlert(activity, null, activity.getString(R.string.utils_autostart), R.string.utils_enable, open, R.string.utils_not_now, true);
        } else {
            open.onClick(null, 0);
        }
    }

    public boolean appInstalledandVersion(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isActivityRunning(Context context, Class<?> activityClass) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                ComponentName top = task.getTaskInfo().topActivity;
                if (top != null && top.getClassName().equals(activityClass.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Phone, WhatsApp and the relationship manager

    /** The dialler with the number filled in. */
    public void callPhoneIntent(Context context, String number) {
        try {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            if (!(context instanceof Activity)) {
                dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(dial);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** A WhatsApp chat with the number (country code first), the message typed in. */
    public void callWhatApp(String message, String number, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="
                    + number.replace("+", "").replace(" ", "") + "&text=" + Uri.encode(message))));
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Asks the profile's relationship manager about the profile on WhatsApp. */
    public void openWhatsApp(Context context, String matriId, String countryCode, String number) {
        callWhatApp(context.getString(R.string.utils_whatsapp_text, matriId), countryCode + number, context);
    }

    /** The relationship manager who looks after an assisted profile, with a call button. */
    public void getRmAssistedInfo(final Activity activity, String photoUrl, String rmName, String countryCode, final String number,
                                  String matriId, String memberName, String gaCategory) {
        try {
            final Dialog dialog = new Dialog(activity);
            showCommonDialogView(activity, R.layout.assisted_rm_interest, dialog, true);
            boolean him = Constants.USER_GENDER.equalsIgnoreCase("2");
            String name = memberName != null && !memberName.isEmpty() ? memberName : (him ? "him" : "her");
            ((TextView) dialog.findViewById(R.id.tvRmName)).setText(String.format(activity.getString(R.string.assisted_vp), name, him ? "his" : "her", rmName));
            ((TextView) dialog.findViewById(R.id.tvRmNumber)).setText(activity.getString(R.string.utils_rm_number, countryCode, number));
            loadGlideImage(activity, photoUrl, (ImageView) dialog.findViewById(R.id.ivAsstProfImg), -1,
                    him ? R.drawable.add_photo_male : R.drawable.add_photo_female, 1, true, true);
            dialog.findViewById(R.id.btnRmCall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhoneIntent(activity, number);
                }
            });
            dialog.findViewById(R.id.ivRmClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * True when the number is refused (the reason is shown): empty, not digits, not 10 digits for
     * India (+91), outside 6 to 15 digits elsewhere.
     */
    public boolean phoneNumValidation(Activity activity, String countryCode, String number) {
        int reason = 0;
        String digits = number == null ? "" : number.trim();
        if (digits.isEmpty()) {
            reason = R.string.mobile_number_enter;
        } else if (!TextUtils.isDigitsOnly(digits)
                || ("+91".equals(countryCode) ? digits.length() != 10 : digits.length() < 6 || digits.length() > 15)) {
            reason = R.string.mobile_number_valid;
        }
        if (reason == 0) {
            return false;
        }
        displayToastMessage(activity.getString(reason), activity);
        return true;
    }

    /** The number without the first of the country codes ("+91", "+1", ...) it starts with. */
    public String eliminateCountrycode(String[] countryCodes, String number) {
        String phone = number.replace(" ", "");
        for (String code : countryCodes) {
            if (phone.startsWith(code)) {
                return phone.substring(code.length());
            }
        }
        return phone;
    }

    // ---------------------------------------------------------------------------------------
    // Text

    public Spanned setFromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The text of an HTML message, tags removed. */
    public String getHtmlTagRemover(String html) {
        return setFromHtml(html).toString().trim();
    }

    /** Each word starting with a capital: "her" gives "Her". */
    public String toCamelCase(String text) {
        StringBuilder camel = new StringBuilder();
        for (String word : text.split(" ")) {
            if (camel.length() > 0) {
                camel.append(' ');
            }
            if (!word.isEmpty()) {
                camel.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return camel.toString();
    }

    public String removeLastComma(String text) {
        String trimmed = text.trim();
        while (trimmed.endsWith(",")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1).trim();
        }
        return trimmed;
    }

    /** A list of values ("a~b" or "a,b") as "a, b". */
    public String addCommaSeparate(String values) {
        return values.trim().replaceAll("\\s*[~,]\\s*", ", ");
    }

    public String[] splitdata(String data, String separator) {
        return data.split(Pattern.quote(separator));
    }

    public String returnZeroIfEmptyOrNull(String value) {
        return value == null || value.trim().isEmpty() ? "0" : value;
    }

    /** The partner preference keys to send; none chosen means any ("0"). */
    public String getAnyKey(String keys) {
        return keys == null || keys.trim().isEmpty() ? "0" : keys.trim();
    }

    public boolean isEmailAddressValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public boolean hasImageExtension(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.ENGLISH);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif") || path.endsWith(".webp");
    }

    /**
     * Cuts the text at end and puts the "More" (true) or "Less" (false) link after it; the view's
     * click listener switches between the two.
     */
    public void setMoreLessView(Context context, TextView textView, boolean more, int end) {
        setMoreLessView(context, textView, context.getString(more ? R.string.more : R.string.less), end);
    }

    public void setMoreLessView(Context context, TextView textView, String label, int end) {
        CharSequence text = textView.getText();
        boolean more = label.equals(context.getString(R.string.more));
        if (!more) {
            textView.setMaxLines(Integer.MAX_VALUE);
        }
        int cut = Math.max(0, Math.min(end, text.length()) - (more ? label.length() + 4 : 0));
        SpannableStringBuilder shown = new SpannableStringBuilder(text.subSequence(0, cut)).append(more ? "... " : " ");
        int start = shown.length();
        shown.append(label);
        shown.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(shown);
    }

    // ---------------------------------------------------------------------------------------
    // Dates

    /** Today as "yyyy-MM-dd". */
    public String getCurrentDate() {
        return new SimpleDateFormat(DATE, Locale.ENGLISH).format(new Date());
    }

    /** Keeps today's date (CommonCurrentDate) for the once-a-day counters. */
    public void updateCommonDateInSP(Context context) {
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "CommonCurrentDate", getCurrentDate());
    }

    /** "Jan" for 0 to "Dec" for 11. */
    public String getMonthForInt(int month) {
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();
        return month >= 0 && month < 12 ? months[month] : "";
    }

    private Date parseDate(String date, String... patterns) {
        if (date == null) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * A date for display, "dd MMM yyyy". Type 0 reads the server's "yyyy-MM-dd[ HH:mm:ss]", type
     * 1 the date picker's "yyyy-MMM-dd". A date that does not read is returned as it is.
     */
    public String convertDateTimeFormat(String date, int type) {
        Date parsed = type == 1 ? parseDate(date, PICKER_DATE) : parseDate(date, DATE_TIME, DATE);
        return parsed == null ? date : new SimpleDateFormat(DISPLAY_DATE, Locale.ENGLISH).format(parsed);
    }

    /** A server date for display; type 1 with the time of day. */
    public String dateFormat(String date, int type) {
        Date parsed = parseDate(date, DATE_TIME, DATE);
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(type == 1 ? DISPLAY_DATE_TIME : DISPLAY_DATE, Locale.ENGLISH).format(parsed);
    }

    /** Whole years from dateOfBirth to currentDate (calendar is set to the birth date). */
    public int compareTwoDates(Date currentDate, Date dateOfBirth, Calendar calendar) {
        Calendar today = Calendar.getInstance();
        today.setTime(currentDate);
        calendar.setTime(dateOfBirth);
        int years = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    /** Days from the date ("yyyy-MM-dd") to today; 0 for a date that does not read. */
    public long getDateDiff(String date) {
        Date from = parseDate(date, DATE);
        Date today = parseDate(getCurrentDate(), DATE);
        if (from == null || today == null) {
            return 0;
        }
        return (today.getTime() - from.getTime()) / DateUtils.DAY_IN_MILLIS;
    }

    /** "lessthan24" or "greaterthan24" hours since the server time; "" when it does not read. */
    public String twoDatesBetweenTime(String dateTime) {
        Date sent = parseDate(dateTime, DATE_TIME, DATE);
        if (sent == null) {
            return "";
        }
        return System.currentTimeMillis() - sent.getTime() < DateUtils.DAY_IN_MILLIS ? "lessthan24" : "greaterthan24";
    }

    /** How long ago the time (milliseconds) was, e.g. "5 minutes ago". */
    public String getTimeGap(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    // ---------------------------------------------------------------------------------------
    // Keyboard, fonts, fields

    public void hideSoftKeyboard(Activity activity) {
        try {
            View focus = activity.getCurrentFocus();
            if (focus == null) {
                focus = activity.getWindow().getDecorView();
            }
            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Puts the cursor in the field and opens the keyboard on it. */
    public void showSoftKeyboard(Context context, EditText editText) {
        try {
            editText.requestFocus();
            InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** The font of an asset path (R.string.font_regular); null when the asset is missing. */
    private Typeface typeface(Context context, String path) {
        if (!typefaces.containsKey(path)) {
            Typeface font = null;
            try {
                font = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            typefaces.put(path, font);
        }
        return typefaces.get(path);
    }

    private void applyFont(View view, Typeface font, int style) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyFont(((ViewGroup) view).getChildAt(i), font, style);
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTypeface(font, style >= 0 ? style : (text.getTypeface() != null ? text.getTypeface().getStyle() : Typeface.NORMAL));
        }
    }

    /** The app's regular font on every text under the view, keeping bold and italic. */
    public void overrideFonts(Context context, View view) {
        Typeface font = typeface(context, context.getString(R.string.font_regular));
        if (font != null) {
            applyFont(view, font, -1);
        }
    }

    public void overrideFonts(Context context, TextView textView, String fontPath) {
        Typeface font = typeface(context, fontPath);
        if (font != null) {
            applyFont(textView, font, -1);
        }
    }

    public void changeTabsFont(TabLayout tabLayout, boolean bold, Activity activity) {
        Typeface font = typeface(activity, activity.getString(R.string.font_regular));
        if (font != null) {
            applyFont(tabLayout, font, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /** Tabs share the width. */
    public void setTabLayoutFill(Context context, TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public void setTextViewDrawableColor(Context context, TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /** The field's error under it and the error mark at its end. */
    public void setError(TextInputLayout layout, EditText editText, String message, Context context) {
        layout.setErrorEnabled(true);
        layout.setError(message);
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.reg_error, 0);
    }

    /** The error gone, the helper text under the field and its own end drawable (may be null). */
    public void clearValidation(TextInputLayout layout, EditText editText, String helperText, Drawable endDrawable) {
        layout.setError(null);
        layout.setErrorEnabled(false);
        layout.setHelperText(helperText);
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, endDrawable, null);
    }

    /** As above; hideHelper keeps the helper text set but hidden until asked for. */
    public void clearValidation(TextInputLayout layout, EditText editText, String helperText, Drawable endDrawable, boolean hideHelper) {
        clearValidation(layout, editText, helperText, endDrawable);
        if (hideHelper) {
            layout.setHelperTextEnabled(false);
        }
    }

    public void removeError(TextInputLayout layout, EditText editText, Context context) {
        layout.setError(null);
        layout.setErrorEnabled(false);
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /** The position of the value among the spinner's items, 0 when absent. */
    public int getSeletctedValues(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            if (item != null && item.toString().equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    /** The position of the item with this value, 0 when absent. */
    public int getSeletctedValuesForHeight(ArrayList<RefineSearchCheckBox_ModelClass> items, String value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getValue() != null && items.get(i).getValue().equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------------------------------
    // Images

    /** A photo path as a full address: paths the server gives are under its base URL. */
    public String getimageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return UrlGenerator.getRetrofitBaseUrl(0) + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Loads the image into the view. placeholder and error are drawables (-1 for none); an empty
     * url shows the placeholder (else the error drawable). imageType 1 crops to fill, 3 crops
     * with rounded corners, others fit; circle crops round; cache keeps the image cached.
     */
    public void loadGlideImage(Context context, String url, ImageView imageView, int placeholder, int error, int imageType, boolean circle, boolean cache) {
        try {
            if (url == null || url.trim().isEmpty()) {
                int shown = placeholder != -1 ? placeholder : error;
                if (shown != -1) {
                    imageView.setImageResource(shown);
                }
                return;
            }
            RequestOptions options = new RequestOptions();
            if (placeholder != -1) {
                options = options.placeholder(placeholder);
            }
            if (error != -1) {
                options = options.error(error);
            }
            if (circle) {
                options = options.circleCrop();
            } else if (imageType == 1) {
                options = options.centerCrop();
            } else if (imageType == 3) {
                options = options.transform(new CenterCrop(), new RoundedCorners((int) convertDpToPixel(8, context)));
            }
            if (!cache) {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            }
            Glide.with(context).load(getimageUrl(url.trim())).apply(options).into(imageView);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackImageFailure(e, "loadGlideImage", url);
        }
    }

    public float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    // ---------------------------------------------------------------------------------------
    // Screens and views

    /** 0 moves forward (in from the right), 1 back (in from the left), others fade. */
    public void setTransition(Context context, int type) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (type == 0) {
            activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (type == 1) {
            activity.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** Type 1 fades the view out, others fade it in. */
    public void transitionAnimation(View view, int type, int duration) {
        if (type != 1) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(type == 1 ? 0f : 1f).setDuration(duration).start();
    }

    /** Nudges the pager to show that it swipes. */
    public void listingSwipeAnim(final View pager) {
        pager.animate().translationX(-convertDpToPixel(40, pager.getContext())).setDuration(400).withEndAction(new Runnable() {
            @Override
            public void run() {
                pager.animate().translationX(0f).setDuration(400).start();
            }
        }).start();
    }

    public void setNavigationTab(BottomNavigationView navigationTab) {
        this.navigationTab = navigationTab;
    }

    public void setNotificationBadges(TextView notificationBadges) {
        this.notificationBadges = notificationBadges;
    }

    /** The count on the bottom navigation's item at that position; 0 takes the badge off. */
    public void setBadge(Context context, final int position, final int count) {
        final BottomNavigationView navigation = navigationTab;
        if (navigation == null || position >= navigation.getMenu().size()) {
            return;
        }
        navigation.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int item = navigation.getMenu().getItem(position).getItemId();
                    if (count > 0) {
                        BadgeDrawable badge = navigation.getOrCreateBadge(item);
                        badge.setNumber(count);
                        badge.setVisible(true);
                    } else {
                        navigation.removeBadge(item);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }
        });
    }

    /** Received messages read or not yet answered (counted when the profile info arrives). */
    public int getUnreadPendingCount() {
        return Constants.COMM_PENDING_COUNT;
    }

    /** Lets go of the drawables under the view, and of its children. */
    public void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public void releaseBgMemory(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setBackground(null);
        }
    }

    public void releaseImgViewMemory(ImageView imageView) {
        imageView.setImageDrawable(null);
    }

    public void releaseViewMemory(View view) {
        view.setBackground(null);
    }
}
