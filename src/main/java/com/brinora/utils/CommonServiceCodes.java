package com.brinora.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.agent.core.TrackingHelper;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CommonParser;
import com.brinora.data.model.EI_PM_OperationModel;
import com.brinora.data.model.LoginModel;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.data.model.SearchResultsModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.palmatrimony.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import app.api.PagingListener;
import app.api.ResultListener;
import app.viewprofile.InboxActionDialog;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The app's shared actions: the requests many screens send the same way (interest, shortlist,
 * block/ignore, photo requests, mobile verification, tracking), the dialogs that go with them, the
 * landing screens of request and push codes, analytics helpers, and the hand-over from log in to
 * the home screen.
 */
public class CommonServiceCodes {

    /*
     * Screens this class opens are named, not linked, so the shared core builds apart from them.
     */
    private static final String HOME_SCREEN = "com.brinora.ui.activities.HomeScreenActivity";
    private static final String REG_VERIFY_SCREEN = "com.brinora.ui.fragments.VerifyMobile_FragmentActivity";
    private static final String NO_PHOTO_SCREEN = "com.brinora.ui.activities.NoPhotoActivity";
    private static final String EDIT_PROFILE_SCREEN = "com.brinora.ui.activities.EditProfileActivity";
    private static final String REPORT_ABUSE_SCREEN = "com.brinora.ui.activities.ReportAbuse";
    private static final String WEB_APPS_SCREEN = "com.brinora.ui.activities.WebAppsActivity";
    private static final String MANAGE_PHOTOS_SCREEN = "com.brinora.ui.activities.ManagePhotosActivity";
    private static final String HOROSCOPE_SCREEN = "com.brinora.view.editprofile.HoroscopeGenerationNew";
    private static final String COMPLETE_PROFILE_POPUP = "com.brinora.view.intermediate.IntermediatePopup";
    private static final String PHOTO_GALLERY_SCREEN = "com.brinora.view.photogallery.PhotoGallery";

    private static CommonServiceCodes instance;

    /** Profiles acted on from a list, which the profile pager drops when it reloads. */
    public static ArrayList<String> VpSelectedPosition = new ArrayList<>();

    // State shared with the send-interest undo flow (CommonServiceCodesClosure2 and its listeners).
    public InboxActionDialog shortSendDialog;
    public Bundle bundleArgs;
    public String from = "";
    public FragmentManager fragmentManager;
    public FragmentActivity activity;
    public ProgressDialog progress;
    public int apiCount;
    public ResultListener mListener;
    public ArrayList<Call> mCallList = new ArrayList<>();

    // The member a photo request or action is about (getRequiredDetailsForSendPhotoRequest).
    private String photoOppMatriId = "";
    private String photoRequest = "";
    private String photoOppName = "";
    // Name and photo of the member last acted on, for the shortlist dialogs (oppsiteUserName).
    private String oppName = "";
    private String oppPhoto = "";
    private View snackBarAnchor;

    public static CommonServiceCodes getInstance() {
        if (instance == null) {
            instance = new CommonServiceCodes();
        }
        return instance;
    }

    private static ApiServices api() {
        return RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    }

    private static ArrayList<String> values(String... values) {
        ArrayList<String> list = new ArrayList<>();
        for (String v : values) {
            list.add(v == null ? "" : v);
        }
        return list;
    }

    /** Sends a request whose answer only needs to be logged when it fails. */
    private void sendQuietly(int urlCode, ArrayList<String> params, int requestCode) {
        try {
            Call<String> call = api().getStringData(UrlGenerator.getRetrofitRequestUrlForPost(urlCode),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, requestCode));
            RetrofitConnect.getInstance().AddToEnqueue(call, new ResultListener() {
                @Override
                public void onReceiveError(int code, String message) {
                    ExceptionTrack.getInstance().TrackLog("request " + code + " failed: " + message);
                }

                @Override
                public void onReceiveResult(int code, Response response) {
                }
            }, requestCode);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** What a caller does with a CommonParser answer (null when it can't be read). */
    private interface CommonAnswer {
        void onAnswer(CommonParser result);
    }

    /**
     * Sends a request answered by a CommonParser. With closeProgress, its answer or failure
     * closes the progress dialog. A failure shows the common error message when errorToast is set.
     */
    private void sendCommon(final Context context, String url, ArrayList<String> params, int requestCode, final boolean closeProgress,
                            final boolean errorToast, final CommonAnswer answer) {
        Call<CommonParser> call = api().getCommonAPI(url, WebServiceUrlParameters.getInstance().getRetroFitParameters(params, requestCode));
        RetrofitConnect.getInstance().AddToEnqueue(call, new ResultListener() {
            @Override
            public void onReceiveError(int code, String message) {
                if (closeProgress) {
                    CommonUtilities.getInstance().cancelProgressDialog(context);
                }
                if (errorToast) {
                    CommonUtilities.getInstance().displayToastMessage(text(context, R.string.common_error_msg), context);
                }
            }

            @Override
            public void onReceiveResult(int code, Response response) {
                if (closeProgress) {
                    CommonUtilities.getInstance().cancelProgressDialog(context);
                }
                answer.onAnswer(parseAnswer(response, CommonParser.class));
            }
        }, requestCode);
    }

    private static String text(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    // ------------------------------------------------------------------ log in and session

    /**
     * Checks a log-in answer. Returns 1 when the answer is an error (the caller shows message),
     * 2 for an active profile, 3 for a profile waiting for validation, 4 when the mobile number is
     * not verified yet, 5 for a suspended profile and 6 for a profile closed as married.
     */
    public int checkNormalLoginValidity(Context context, String message, int status, LoginModel loginModel) {
        if (loginModel == null || loginModel.RESPONSECODE == null || !loginModel.RESPONSECODE.equalsIgnoreCase("200")) {
            return 1;
        }
        LoginModel.COOKIEINFO cookie = loginModel.COOKIEINFO;
        String publish = cookie != null && cookie.PUBLISH != null ? cookie.PUBLISH.trim() : "1";
        switch (publish) {
            case "3":
                return 5;
            case "4":
                return 6;
            default:
                break;
        }
        if (cookie != null && "0".equals(cookie.PHONEVERIFIED)) {
            return 4;
        }
        return publish.equals("0") ? 3 : 2;
    }

    /**
     * Opens the home screen. With a log-in answer the member's session is stored first (the
     * home screen reads it back from the preferences and asks for mobile verification while
     * PHONE_VERIFIED is 0); with none the stored session is used, and without one the log-in
     * screen opens.
     */
    public void callHomeMobileVerify(Context context, LoginModel loginModel) {
        try {
            if (loginModel != null) {
                saveSession(context, loginModel);
            }
            String matriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "UserMatriId");
            if (matriId == null || matriId.trim().isEmpty()) {
                if (context instanceof Activity) {
                    CommonUtilities.getInstance().launchLoginScreen((Activity) context);
                }
                return;
            }
            Intent home = new Intent().setClassName(context, HOME_SCREEN)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (loginModel != null) {
                home.putExtra("LoginModel", loginModel);
            }
            context.startActivity(home);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    private static void saveSession(Context context, LoginModel model) {
        LoginModel.COOKIEINFO cookie = model.COOKIEINFO != null ? model.COOKIEINFO : new LoginModel.COOKIEINFO();
        String matriId = model.MATRIID != null ? model.MATRIID : cookie.MATRIID;
        String[] keys = {"UserMatriId", "Community_Id", "User_Name", "Gender", "SesPaid_Status", "publish_status",
                "Country_Code", Constants.PHONE_VERIFIED, "domain_name", "ASSISTEDEXPLORERURL", "WEBVIEWURL"};
        String[] values = {matriId, model.COMMUNITYID, cookie.NAME, cookie.GENDER, cookie.PAIDSTATUS, cookie.PUBLISH,
                cookie.COUNTRYCODE, cookie.PHONEVERIFIED == null ? "1" : cookie.PHONEVERIFIED,
                model.DOMAINNAME, model.ASSISTEDEXPLORERURL, model.WEBVIEWURL};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
        SharedPreferenceData.getInstance().SaveDataInSharedPreferences(context, keys, values);
        Constants.MATRIID = values[0];
        Constants.COMMUNITYID = values[1];
        Constants.USER_GENDER = values[3];
        Constants.SESSPAIDSTATUS = values[4];
        Constants.LOGIN_DOMAIN_NAME = values[8];
        Constants.ASSISTEDEXPLORERURL = values[9];
        Constants.WEBVIEWURL = values[10];
    }

    /** Logs out (type 1) or closes the session of a deleted account (type 2) and opens log in. */
    public void onAccountDelete(Activity context, int type) {
        try {
            SharedPreferenceData.getInstance().removeAllSharedPreferences(context);
            Constants.MATRIID = "";
            Constants.COMMUNITYID = "";
            Constants.SESSPAIDSTATUS = "";
            if (type == 2) {
                CommonUtilities.getInstance().displayToastMessage(text(context, R.string.account_deleted), context);
            }
            CommonUtilities.getInstance().launchLoginScreen(context);
            context.finish();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Forgets the number being verified, so the verification screen starts over. */
    public void clearMobileVerifyData(Activity context) {
        Constants.regCountryCode = "";
        Constants.regMobileNumber = "";
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "mobkey", "");
    }

    /**
     * Sends the verification code again (type 1, 2, 4) or saves a changed number and sends a code
     * to it (type 3). On success the code entry is shown and the number displayed.
     */
    public void commonResendOTPSavePhoneNo(final Activity context, String matriId, String gender, final String countryCode,
                                           final String mobileNumber, final TextView numberView, final LinearLayout editLayout,
                                           final LinearLayout otpLayout, final int type) {
        try {
            org.json.JSONObject mobile = new org.json.JSONObject();
            mobile.put("CountryCode", countryCode);
            mobile.put("MobileNo", mobileNumber);
            mobile.put("Action", type == 3 ? "SAVE" : "RESEND");
            ArrayList<String> params = values(matriId, gender, Constants.COMMUNITYID, mobile.toString());
            CommonUtilities.getInstance().showProgressDialog(context, text(context, R.string.progressmsg));
            sendCommon(context, UrlGenerator.getRetrofitRequestUrlForPost(2047), params, 2047, true, true, result -> {
                if (result != null && "200".equals(result.RESPONSECODE)) {
                    Constants.regCountryCode = countryCode;
                    Constants.regMobileNumber = mobileNumber;
                    if (numberView != null) {
                        numberView.setVisibility(View.VISIBLE);
                        numberView.setText("+" + countryCode + " " + mobileNumber);
                    }
                    if (editLayout != null) {
                        editLayout.setVisibility(View.GONE);
                    }
                    if (otpLayout != null) {
                        otpLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (result != null && result.ERRORDESC != null) {
                    CommonUtilities.getInstance().displayToastMessage(result.ERRORDESC, context);
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Checks the code the member typed; a right code marks the number verified and opens home, or
     * the photo step when the number was verified during registration.
     */
    public void verifyMobileNumber(final Activity context, String matriId, String pin, int type, String from) {
        try {
            CommonUtilities.getInstance().showProgressDialog(context, text(context, R.string.progressmsg));
            sendCommon(context, UrlGenerator.getRetrofitRequestUrlForPost(2048), values(matriId, Constants.COMMUNITYID, pin), 2048, true, true, result -> {
                if (result != null && "200".equals(result.RESPONSECODE)) {
                    SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, Constants.PHONE_VERIFIED, "1");
                    if (context.getClass().getName().equals(REG_VERIFY_SCREEN)) {
                        // registration goes on to the photo step
                        context.startActivity(new Intent().setClassName(context, NO_PHOTO_SCREEN).putExtra("CallFrom", 1));
                    } else {
                        callHomeMobileVerify(context, null);
                    }
                    context.finish();
                } else if (result != null) {
                    CommonUtilities.getInstance().displayToastMessage(result.ERRORDESC, context);
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    // ------------------------------------------------------------------ tracking requests

    public void callLoginTrackAPI(String referrer, String flow, String screen, String buttonName, String couponCode,
                                  String campaignName, String mcType, String errorMessage, String extra) {
        sendQuietly(3001, values(referrer, flow, screen, buttonName, couponCode, campaignName, mcType, errorMessage, extra), 3001);
    }

    public void callPaymentTrackAPI(String referrer, String flow, String screen, String buttonName, String couponCode,
                                    String currency, String campaignName, String mcType) {
        sendQuietly(3002, values(referrer, flow, screen, buttonName, couponCode, currency, campaignName, mcType), 3002);
    }

    public void callRegTrackAPI(String referrer, String flow, String screen, String buttonName, String errorMessage) {
        sendQuietly(3003, values(referrer, flow, screen, buttonName, errorMessage), 3003);
    }

    /** Records a payment lead: the step (2 packages, 3 option chosen), package and option. */
    public void callPaymentLeadAPI(String leadType, String productId, String paymentOption, String amount) {
        sendQuietly(3004, values(Constants.MATRIID, leadType, productId, paymentOption, amount), 3004);
    }

    /** Records where a registration started (launcher, push, ...). */
    public void callPRCaseAPI(Activity context, String from) {
        sendQuietly(3006, values(from, SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "InstallSrcTrack")), 3006);
    }

    // ------------------------------------------------------------------ analytics

    public void sendFATrack(Context context, String category, String action, String label) {
        try {
            FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendAnalyticsEvent(category, action, label);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public void sendFATrack(Context context, int category, int action, int label) {
        sendFATrack(context, text(context, category), text(context, action), text(context, label));
    }

    /** Tracks a communication action (type) done from a screen (from). */
    public void commonFATrack(Context context, String type, String from, String label) {
        sendFATrack(context, from == null ? "" : from, type == null ? "" : type, label == null ? "" : label);
    }

    /** Tracks a step of the navigation drawer of a screen (registration pages and menus). */
    public void trackNavigationDrawer(Context context, int screen, int step) {
        sendFATrack(context, "Navigation", "Screen_" + screen, "Step_" + step);
    }

    /** Tracks the registration page being left with back. */
    public void GATracking(Context context) {
        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, text(context, R.string.category_Register),
                "Back", text(context, R.string.APPRegistrationPage1), 1L);
    }

    /** Marks a web page step for the session analytics. */
    public void GBEventCapture(Activity context, String step, boolean start) {
        sendFATrack(context, "WebApps", "Step_" + step, start ? "start" : "end");
        TrackingHelper.trackEvent("WebApps", Collections.<String, Object>singletonMap("Step_" + step, start ? "start" : "end"));
    }

    /** Tags the live chat that opens next with the page it opens from (e.g. Payment_CN). */
    public void GamoogaApiCall(Context context, String tag) {
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, Constants.GAMOOGATAG, tag);
    }

    // ------------------------------------------------------------------ landing screens

    /**
     * The screen for a request or push code: photos (0, 1), horoscope (5), or the edit-profile
     * section the code asks the member to fill (star, family, education, partner, ...).
     */
    public Intent CommonLanding(Context context, String code, String matriId) {
        String trimmedCode = code == null ? "" : code.trim();
        switch (trimmedCode) {
            case "0":
            case "1":
                return new Intent().setClassName(context, MANAGE_PHOTOS_SCREEN)
                        .putExtra("matriId", matriId);
            case "5":
                return new Intent().setClassName(context, HOROSCOPE_SCREEN)
                        .putExtra("matriId", matriId);
            default:
                return new Intent().setClassName(context, EDIT_PROFILE_SCREEN)
                        .putExtra("push", "frompush")
                        .putExtra("requestFor", editSection(trimmedCode))
                        .putExtra("title", text(context, R.string.edit_profile))
                        .putExtra("logo", 0)
                        .putExtra("matriId", matriId)
                        .putExtra("fromCommReq", true);
        }
    }

    /** An answer read as the given model; null when it can't be read. */
    private static <T> T parseAnswer(Response response, Class<T> type) {
        try {
            return RetrofitConnect.getInstance().dataConvertor(response, type);
        } catch (IOException e) {
            ExceptionTrack.getInstance().TrackLog(e);
            return null;
        }
    }

    /** The edit-profile section code (EditProfileSectionFragment) of a request code. */
    private static int editSection(String code) {
        switch (code) {
            case "7":
            case "9":
            case "31":
            case "32":
                return 2055; // religious details: star, raasi, gothram
            case "13":
            case "14":
                return 2054; // basic details: body type, complexion
            case "18":
            case "23":
            case "24":
                return 2056; // education and occupation
            case "19":
            case "25":
            case "26":
            case "29":
                return 2058; // family details
            case "21":
            case "22":
                return 2061; // interests and hobbies
            case "30":
                return 2062; // partner description
            default:
                return 2053; // about myself
        }
    }

    /** Opens one of the app's web pages (trust badge, privacy, payment, mobile, survey). */
    public void callWebAppPage(Context context, String page) {
        callWebAppPage(context, page, "");
    }

    public void callWebAppPage(Context context, String page, String packageId) {
        String url = UrlGenerator.getRetrofitBaseUrl(0) + "webapps/" + page + "?MatriId=" + Uri.encode(Constants.MATRIID)
                + (packageId == null || packageId.isEmpty() ? "" : "&PackageId=" + Uri.encode(packageId));
        context.startActivity(new Intent().setClassName(context, WEB_APPS_SCREEN).putExtra("pageURL", url).putExtra("pageChk", page));
    }

    public void surveyPopup(Context context) {
        callWebAppPage(context, "survey");
    }

    // ------------------------------------------------------------------ words for codes

    /** The name of a request type (REQUESTFOR) as shown in the mailbox. */
    public String getRequestName(Context context, String requestFor) {
        String[] names = context.getResources().getStringArray(R.array.request_names);
        try {
            int i = Integer.parseInt(requestFor == null ? "" : requestFor.trim());
            if (i >= 0 && i < names.length) {
                return names[i];
            }
        } catch (NumberFormatException ignored) {
            // falls through to the generic name
        }
        return names[0];
    }

    /** The request name as analytics labels carry it (no spaces). */
    public String getRequestNameGA(Context context, String requestFor) {
        return getRequestName(context, requestFor).replace(" ", "");
    }

    /** The words of a decline reason code ("" when there is none). */
    public String getDeclineReason(String reason) {
        if (reason == null) {
            return "";
        }
        switch (reason.trim()) {
            case "1":
                return "Not interested in your profile";
            case "2":
                return "Looking for a different community";
            case "3":
                return "Looking for a different location";
            case "4":
                return "Already found a match";
            default:
                return "";
        }
    }

    /**
     * Labels of star, raasi, gothram and dosham: all of them (type 0) or the one at index (type 1).
     */
    public String[] getVernacularValue(Context context, int type, int index) {
        String[] labels = context.getResources().getStringArray(R.array.South_Vernacular_value);
        if (type == 0) {
            return labels;
        }
        return index >= 0 && index < labels.length ? new String[]{labels[index]} : null;
    }

    /** The utm_source of the install referrer stored at first start, or the default source. */
    public String getRefferrerName(String defaultSource, Context context) {
        String referrer = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "InstallSrcTrack");
        if (referrer != null) {
            for (String part : referrer.split("&")) {
                if (part.startsWith("utm_source=")) {
                    return Uri.decode(part.substring("utm_source=".length()));
                }
            }
        }
        return defaultSource;
    }

    /** The member's partner preference as the matches service reads it (JSON), or "" for none. */
    public String frameEncodePP(String preference) {
        return preference == null ? "" : preference;
    }

    /** Shows the trust badge image of a level (0 to 3). */
    public void setTrustBadgeImageLevel(String level, ImageView image) {
        if (image == null) {
            return;
        }
        int badgeLevel;
        try {
            badgeLevel = Integer.parseInt(level == null ? "0" : level.trim());
        } catch (NumberFormatException e) {
            badgeLevel = 0;
        }
        image.setVisibility(badgeLevel > 0 ? View.VISIBLE : View.GONE);
        image.setImageLevel(badgeLevel);
    }

    /**
     * Fetches the own profile's phone-number counts and keeps them (phone_count_left,
     * total_phone_viewed) for the contact popups.
     */
    public void getPhoneCount(final Context context) {
        fetchProfileInfo(context, info -> {
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "phone_count_left",
                    info.COOKIEINFO.NUMBERSLEFT == null ? "0" : info.COOKIEINFO.NUMBERSLEFT);
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "total_phone_viewed",
                    info.COOKIEINFO.TOTALPHONENOS == null ? "0" : info.COOKIEINFO.TOTALPHONENOS);
        });
    }

    private interface ProfileInfoReady {
        void onProfileInfo(ProfileInfoModel info);
    }

    /** The own profile (service 5); ready runs only for a complete answer. */
    private void fetchProfileInfo(Context context, final ProfileInfoReady ready) {
        try {
            ArrayList<String> params = values(Constants.MATRIID,
                    SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Country_Code"), "1");
            Call<ProfileInfoModel> call = api().getProfileInfo(UrlGenerator.getRetrofitRequestUrlForPost(5),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 5));
            RetrofitConnect.getInstance().AddToEnqueue(call, new ResultListener() {
                @Override
                public void onReceiveError(int code, String message) {
                    ExceptionTrack.getInstance().TrackLog("profile info failed: " + message);
                }

                @Override
                public void onReceiveResult(int code, Response response) {
                    ProfileInfoModel info = parseAnswer(response, ProfileInfoModel.class);
                    if (info != null && "200".equals(info.RESPONSECODE) && info.COOKIEINFO != null) {
                        ready.onProfileInfo(info);
                    }
                }
            }, 5);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Clears the refine-search filter, so a new session starts with plain matches. */
    public void resetFilterRefineData(Activity context) {
        SharedPreferenceData.getInstance().saveApplyFilterStatus(context, false);
        VpSelectedPosition.clear();
    }

    /** Loads the member's in-app notifications once per session (the flag INAPP_API). */
    public void getNotificationData(final Activity context) {
        try {
            SharedPreferenceData.getInstance().putInt(context, 1, Constants.INAPP_API);
            Call<String> call = api().getStringData(UrlGenerator.getRetrofitRequestUrlForPost(3005),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(values(Constants.MATRIID), 3005));
            RetrofitConnect.getInstance().AddToEnqueue(call, new ResultListener() {
                @Override
                public void onReceiveError(int code, String message) {
                    SharedPreferenceData.getInstance().putInt(context, 0, Constants.INAPP_API);
                }

                @Override
                public void onReceiveResult(int code, Response response) {
                    Object body = response.body();
                    SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "INAPP_NOTIFICATIONS",
                            body == null ? "" : body.toString());
                }
            }, 3005);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Drops the views and dialogs held from the last screen. */
    public void clearViews() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
        shortSendDialog = null;
        activity = null;
        fragmentManager = null;
        snackBarAnchor = null;
    }

    // ------------------------------------------------------------------ dialogs and popups

    public void showAppUpgradeAlert(final Context context, String message, final boolean forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(!forceUpdate);
        if (forceUpdate) {
            builder.setPositiveButton(R.string.update_now, (d, w) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()))));
        } else {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss());
        }
        builder.show();
    }

    /** The Play in-app review; from the menu (2) a failure opens the store page instead. */
    public void showInAppReview(final Activity context, final int from) {
        final ReviewManager manager = ReviewManagerFactory.create(context);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(context, task.getResult());
            } else if (from == 2) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            }
        });
    }

    /**
     * The profile-completeness popup: asks for the part named by pageFor, or else for the first
     * part of the own profile still missing (photo, horoscope, star, family, partner, trust badge).
     */
    public void intermediatePopUp(final Context context, final String pageFor, FragmentManager manager, final String gaTrack,
                                  final String from) {
        fetchProfileInfo(context, info -> {
            String page = pageFor;
            ProfileInfoModel.PROFILECOMPLETENESS pc = info.PROFILECOMPLETENESS;
            if ((page == null || page.isEmpty()) && pc != null) {
                if ("0".equals(pc.PHOTO)) {
                    page = "piphoto";
                } else if ("0".equals(pc.HOROSCOPE)) {
                    page = "pihoro";
                } else if ("0".equals(pc.STARRAASI)) {
                    page = "pistar";
                } else if ("0".equals(pc.ABOUTFAMILY)) {
                    page = "pifamily";
                } else if ("0".equals(pc.ABOUTPARTNER)) {
                    page = "ppfamily";
                } else if ("0".equals(pc.TRUSTBADGES)) {
                    page = "trust";
                }
            }
            if (page == null || page.isEmpty()) {
                return;
            }
            String createdBy = info.COOKIEINFO.PROFILECREATEDBY == null ? "" : info.COOKIEINFO.PROFILECREATEDBY;
            context.startActivity(new Intent().setClassName(context, COMPLETE_PROFILE_POPUP).putExtra("PageFor", page)
                    .putExtra("profileCreatedBy", createdBy).putExtra("GATrack", gaTrack).putExtra("from", from));
        });
    }

    /** Remembers the name and photo of the member a shortlist action is about. */
    public void oppsiteUserName(String name, String photo) {
        oppName = name == null ? "" : name;
        oppPhoto = photo == null ? "" : photo;
    }

    /** Shows an InboxActionDialog with these arguments and listeners (either may be null), when there is a manager. */
    private void showDialog(InboxActionDialog.ActionCallback listener, InboxActionDialog.DismissListener dismissListener,
                            Bundle args, FragmentManager manager, String tag) {
        InboxActionDialog dialog = new InboxActionDialog();
        if (listener != null) {
            dialog.setResultListener(listener);
        }
        if (dismissListener != null) {
            dialog.setDismissListener(dismissListener);
        }
        dialog.setArguments(args);
        if (manager != null) {
            dialog.show(manager, tag);
        }
    }

    private static Bundle memberArgs(String operation, String matriId, String name, String photo, String from) {
        Bundle args = new Bundle();
        args.putString("shortlistoperation", operation);
        args.putString("shortlistmatriid", matriId);
        args.putString("shortlistmatriidname", name);
        args.putString("memberphoto", photo);
        args.putString("fromGA", from);
        return args;
    }

    private static FragmentManager managerOf(Context context, FragmentManager manager) {
        if (manager != null) {
            return manager;
        }
        return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }

    /** The accept dialog of a received interest. */
    public void showIntrestAcceptDialog(Context context, FragmentManager manager, String from, InboxActionDialog.ActionCallback listener,
                                        int position, String matriId, String name, String msgId, String photo,
                                        boolean quickView, View view) {
        Constants.selected_list_item_position = position;
        Bundle args = memberArgs("vp_acceptinterest_free", matriId, name, photo, from);
        args.putString("msgids", msgId);
        args.putBoolean("quick_vp", quickView);
        showDialog(listener, null, args, managerOf(context, manager), "vp_acceptinterest_free");
    }

    /** The decline dialog of a received interest or message, with the optional reason. */
    public void showIntrestDeclineDialog(Context context, FragmentManager manager, String from, InboxActionDialog.ActionCallback listener,
                                         String matriId, String name, String photo, String msgType, String msgId, String msgDetail,
                                         int position, String category, boolean quickView, InboxActionDialog.DismissListener dismissListener,
                                         String firebaseSource) {
        Constants.selected_list_item_position = position;
        Bundle args = memberArgs("paid_decline_message", matriId, name, photo, from);
        args.putString("vp_msgtype", msgType);
        args.putString("msgids", msgId);
        args.putString("msgdetail", msgDetail);
        args.putString("callFrom", category);
        args.putBoolean("quick_vp", quickView);
        args.putString("firebaseGA", firebaseSource);
        showDialog(listener, dismissListener, args, managerOf(context, manager), "decline");
    }

    /** The reply dialog of a received message: the paid form for a personal message ("1"). */
    public void showViewRespondDialog(Context context, FragmentManager manager, String from, InboxActionDialog.ActionCallback listener,
                                      String msgType, String matriId, String name, String photo, String date, String msgId,
                                      String message, String readStatus, int position, boolean quickView, String firebaseSource) {
        Constants.selected_list_item_position = position;
        String operation = Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && "1".equals(msgType) ? "view_respond_paid" : "view_respond_free";
        Bundle args = memberArgs(operation, matriId, name, photo, from);
        args.putString("operationdate", date);
        args.putString("msgids", msgId);
        args.putString("mailmessage", message);
        args.putString("readstatus", readStatus);
        args.putString("vp_msgtype", msgType);
        args.putBoolean("quick_vp", quickView);
        args.putString("firebaseGA", firebaseSource);
        showDialog(listener, null, args, managerOf(context, manager), "view&respond");
    }

    /** The send-mail dialog, its message filled in (operation "sendanothermsg"). */
    public void sendMailAutoFill(Context context, InboxActionDialog.ActionCallback listener, String matriId, String mailFor,
                                 String action, String from, String lastMsgId, String name, String photo) {
        Bundle args = memberArgs("sendanothermsg", matriId, name, photo, from);
        args.putString("mailfor", mailFor);
        args.putString("action", action);
        args.putString("msgids", lastMsgId);
        showDialog(listener, null, args, managerOf(context, null), "sendmail");
    }

    /**
     * The upgrade offer shown when a free member tries a paid action (message as title). It takes
     * the place of the dialog the action came from (hostDialog), which is closed.
     */
    public void showContexualPaymentPromo(Context context, String message, String photo, Dialog hostDialog,
                                          String action, String category, String label) {
        if (hostDialog != null && hostDialog.isShowing()) {
            hostDialog.dismiss();
        }
        Bundle args = memberArgs("upselling_membership_benefit", "", "", photo, category);
        args.putString("title", message);
        args.putString("action", action);
        args.putString("galabel", label);
        showDialog(null, null, args, managerOf(context, null), "contextual_promo");
        sendFATrack(context, category, action, label);
    }

    /**
     * The menu of a profile's "more" button: send SMS (when the member still has SMS left),
     * ignore, block and report abuse.
     */
    public void showContentPopUp(final InboxActionDialog.ActionCallback listener, View anchor, final Context context,
                                 final String matriId, final String maskedMatriId, final int position, final int type,
                                 final String from, String firebaseSource, String smsLeft, String smsStatus, boolean actionsEnabled) {
        PopupMenu menu = new PopupMenu(context, anchor);
        if ("1".equals(smsStatus) && smsLeft != null && !smsLeft.isEmpty() && !smsLeft.equals("0")) {
            menu.getMenu().add(0, 1, 0, R.string.send_sms);
        }
        if (actionsEnabled) {
            menu.getMenu().add(0, 2, 1, R.string.ignore_profile);
            menu.getMenu().add(0, 3, 2, R.string.block_profile);
        }
        menu.getMenu().add(0, 4, 3, R.string.report_abuse);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    callWebAppPage(context, "sms", "");
                    break;
                case 2:
                    common_Ignore_Block_MarkasViewed("ignore", UrlGenerator.getRetrofitRequestUrlForPost(34), context, matriId,
                            position, type, context.getString(R.string.vp_ignored_profile_652), true, "", from);
                    break;
                case 3:
                    common_Ignore_Block_MarkasViewed("block", UrlGenerator.getRetrofitRequestUrlForPost(35), context, matriId,
                            position, type, context.getString(R.string.vp_blocked_profile_651), true, "", from);
                    break;
                default:
                    context.startActivity(new Intent().setClassName(context, REPORT_ABUSE_SCREEN).putExtra("Matriid", matriId)
                            .putExtra("maskedMatriid", maskedMatriId));
                    break;
            }
            if (listener != null && (item.getItemId() == 2 || item.getItemId() == 3) && type != 2) {
                listener.returnData(type, position);
            }
            return true;
        });
        menu.show();
    }

    /** Remembers the request shown last in the mailbox (its kind, the member and what was asked). */
    public void reqSentContent(String type, String name, String requestName, String extra, String date) {
        from = type;
        oppName = name;
        photoRequest = requestName;
    }

    /** A short message at the bottom of the screen last acted on. */
    public void showDismissSnackBar(String message) {
        View anchor = snackBarAnchor;
        if (anchor == null && activity != null) {
            anchor = activity.findViewById(android.R.id.content);
        }
        if (anchor != null) {
            Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------ member actions

    /**
     * Ignores, blocks (or undoes either) or marks as viewed a member. Shows toastMessage on success
     * when showToast is set, and drops the member from the profile pager.
     */
    public void common_Ignore_Block_MarkasViewed(final String action, String url, final Context context, final String matriId,
                                                 final int position, final int type, final String toastMessage,
                                                 final boolean showToast, String extra, String gaCategory) {
        try {
            int code = action.equalsIgnoreCase("block") ? 35 : action.equalsIgnoreCase("ignore") ? 34 : 36;
            sendCommon(context, url, values(Constants.MATRIID, matriId, action), code, false, showToast, result -> {
                if (result != null && "200".equals(result.RESPONSECODE)) {
                    if (!action.equalsIgnoreCase("markasviewed") && !VpSelectedPosition.contains(matriId)) {
                        VpSelectedPosition.add(matriId);
                    }
                    if (showToast && toastMessage != null && !toastMessage.isEmpty()) {
                        CommonUtilities.getInstance().displayToastMessage(toastMessage, context);
                    }
                } else if (showToast && result != null) {
                    CommonUtilities.getInstance().displayToastMessage(result.ERRORDESC, context);
                }
            });
            if (gaCategory != null && !gaCategory.isEmpty()) {
                sendFATrack(context, gaCategory + action, action, matriId);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Shortlists a member from a list, or removes a shortlisted one ("SP_UNDO", "VP_SP" or a list
     * entry already shortlisted). Removing reports 3000 to the listener; adding offers to send an
     * interest too (dialog "makeshortlist").
     */
    public void shortlistListOrGrid(View view, final String actionFor, final InboxActionDialog.ActionCallback listener,
                                    final Context context, final int position, final String from, final String matriId,
                                    final String gaCategory) {
        try {
            this.from = from;
            Constants.selected_list_item_position = position;
            boolean remove = "SP_UNDO".equalsIgnoreCase(from) || "VP_SP".equalsIgnoreCase(from)
                    || (Constants.communicationList != null && position >= 0 && position < Constants.communicationList.size()
                    && "new_home".equals(actionFor) && matriId != null
                    && matriId.equalsIgnoreCase(Constants.communicationList.get(position).MATRIID)
                    && "Y".equalsIgnoreCase(Constants.communicationList.get(position).PROFILESHORTLISTED));
            final int code = remove ? 30 : 303;
            ArrayList<String> params = remove ? values(Constants.MATRIID, matriId, Constants.USER_GENDER, "favourite")
                    : values(Constants.MATRIID, matriId, "favourite");
            sendCommon(context, UrlGenerator.getRetrofitRequestUrlForPost(remove ? 12 : 11), params, code, true, true, result -> {
                if (result == null || !"200".equals(result.RESPONSECODE)) {
                    CommonUtilities.getInstance().displayToastMessage(result == null ? text(context, R.string.common_error_msg) : result.ERRORDESC, context);
                    return;
                }
                if (code == 30) {
                    if (listener != null) {
                        listener.returnData(3000, position);
                    }
                    return;
                }
                Bundle args = memberArgs("makeshortlist", matriId, oppName, oppPhoto, from);
                args.putBoolean("showEICTA", true);
                showDialog(listener, null, args, managerOf(context, null), "shortlist_or_delete");
            });
            sendFATrack(context, gaCategory == null ? "" : gaCategory, remove ? "Unshortlist" : "Shortlist", actionFor);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Sends an interest from a list or grid after a short undo window: the snackbar's UNDO cancels
     * it, otherwise CommonServiceCodesClosure2 sends it when the snackbar closes.
     */
    public void sendinterestListOrGrid(View view, String actionFor, Context context, int position, String memberPhoto,
                                       String from, String matriId, InboxActionDialog.ActionCallback listener, String callFrom,
                                       String gaAction, String gaLabel, String profileCreatedBy, String extra) {
        try {
            this.from = from;
            this.activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
            Constants.selected_list_item_position = position;
            Call<EI_PM_OperationModel> call = api().doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(13),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(
                            values(Constants.MATRIID, matriId, "single", "2", "1", "2", Constants.APP_TYPE), 302));
            apiCount++;
            final boolean[] undoClicked = {false};
            View anchor = view != null ? view.getRootView() : activity != null ? activity.findViewById(android.R.id.content) : null;
            snackBarAnchor = anchor;
            if (anchor == null) {
                apiCount--;
                return;
            }
            Snackbar snackbar = Snackbar.make(anchor, text(context, R.string.sending_interest), Snackbar.LENGTH_SHORT);
            snackbar.setAction(R.string.undo, v -> {
                undoClicked[0] = true;
                apiCount--;
            });
            snackbar.addCallback(new CommonServiceCodesClosure2(this, undoClicked, context, callFrom == null ? "" : callFrom, view,
                    listener, matriId, memberPhoto, profileCreatedBy, actionFor, position, Constants.alllistdata, call));
            snackbar.show();
            sendFATrack(context, from, gaAction, gaLabel);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Opens the photos of a profile in a list or grid. */
    public void profileImageListOrGrid(Context context, int position, String from, String gaCategory) {
        if (Constants.alllistdata == null || position < 0 || position >= Constants.alllistdata.size()) {
            return;
        }
        Constants.selected_list_item_position = position;
        SearchResultsModel.PROFILE profile = Constants.alllistdata.get(position);
        context.startActivity(new Intent().setClassName(context, PHOTO_GALLERY_SCREEN)
                .putExtra("oppMatriId", profile.MATRIID)
                .putExtra("oppPersonName", profile.NAME)
                .putExtra("MaskMatriId", profile.MASKEDMATRIID)
                .putExtra("memberPhoto", profile.THUMBNAME)
                .putExtra("shortliststatus", "Y".equalsIgnoreCase(profile.PROFILESHORTLISTED) ? "1" : "0")
                .putExtra("interest_mail_status", profile.MSGINT)
                .putExtra("profileCreatedBy", profile.PROFILECREATEDBY)
                .putExtra("selectedPosition", position)
                .putExtra("navigatefrom", from)
                .putExtra("isMask", "N"));
        sendFATrack(context, gaCategory + from, "Photo", profile.MATRIID);
    }

    /**
     * Keeps a list entry after an action on it did not go through: the profile stays selected and
     * is no longer marked for the profile pager to drop.
     */
    public void resetRecyclerView(int position, ArrayList list) {
        if (list != null && position >= 0 && position < list.size()) {
            Constants.selected_list_item_position = position;
            Object entry = list.get(position);
            if (entry instanceof SearchResultsModel.PROFILE) {
                VpSelectedPosition.remove(((SearchResultsModel.PROFILE) entry).MATRIID);
            }
        }
    }

    // ------------------------------------------------------------------ photo requests

    /** Remembers the member a following photo request or photo action is about. */
    public void getRequiredDetailsForSendPhotoRequest(Context context, int type, String matriId, String request, String name) {
        photoOppMatriId = matriId == null ? "" : matriId;
        photoRequest = request == null ? "" : request;
        photoOppName = name == null ? "" : name;
    }

    /** Asks the member remembered above to add a photo, and says so at the bottom of root. */
    public void sendPhotoRequest(final RelativeLayout root, final Context context) {
        try {
            sendCommon(context, UrlGenerator.getRetrofitRequestUrlForPost(2025), values(Constants.MATRIID, photoOppMatriId, Constants.COMMUNITYID,
                    "4".equals(photoRequest) ? "RequestViewPhoto" : "RequestAddPhoto", "Request", "1", "1"), 2025, false, true, result -> {
                String message = result != null && "200".equals(result.RESPONSECODE)
                        ? context.getString(R.string.photo_request_sent, photoOppName) : result == null ? "" : result.ERRORDESC;
                if (root != null && message != null && !message.isEmpty()) {
                    Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Grants (action 1) or declines (action 3) the photo request of the member remembered above,
     * then tells the listener ("photoaction", position, action).
     */
    public void sendPhotoActionRequest(final Context context, final int action, String requestFor, final PagingListener listener,
                                       final int position, String extra) {
        try {
            sendCommon(context, UrlGenerator.getRetrofitRequestUrlForPost(2025), values(Constants.MATRIID, photoOppMatriId,
                    Constants.COMMUNITYID, "PhotoRequest", action == 1 ? "Grant" : "Decline", requestFor, String.valueOf(action)), 2025, false, true, result -> {
                if (result != null && "200".equals(result.RESPONSECODE)) {
                    if (listener != null) {
                        listener.onPageLoaded("photoaction", position, action);
                    }
                } else if (result != null) {
                    CommonUtilities.getInstance().displayToastMessage(result.ERRORDESC, context);
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
