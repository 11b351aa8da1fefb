package com.brinora.ui.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.brinora.CommunityApplication;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.data.model.CommonParser;
import com.brinora.data.model.LoginModel;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.helpers.CustomTextView;
import com.brinora.helpers.fab.FloatingActionButton;
import com.brinora.helpers.fab.FloatingActionMenu;
import com.brinora.ui.fragments.Registration_ThirdPage_Home_FragmentActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.PermissionsHelper;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.editmobile.EditMobileNoActivity;
import com.brinora.view.intermediate.IntermediateActivity;
import com.brinora.view.login.LoginMainActivity;
import com.brinora.view.webview.WebViewActivity;
import com.brinora.viewmodel.chat.ChatViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.palmatrimony.R;

import app.dashboard.adapter.DashboardFragment;
import app.menu.MenuFragment;
import app.menu.MenuFragment.MenuListener;
import app.photo.capture.ImageFileKt;
import app.api.ResultListener;
import app.common.ui.fragments.HomeTabFragment;
import app.viewprofile.LatestMatchesFragment;
import app.payment.upi.HomeDismissListener;
import app.payment.upi.HomeFirstOptionClickListener;
import app.payment.upi.HomeInAppUpdateRunnable;
import app.payment.upi.HomeInstallCallback;
import app.payment.upi.HomeNavigationListener;
import app.payment.upi.HomePageChangeListener;
import app.payment.upi.HomePermissionResponseCallback;
import app.payment.upi.HomeSecondOptionClickListener;
import app.payment.upi.HomeTouchListener;
import app.callback.ImageCompressor;
import app.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity passes itself as apiCallback, so each AddToEnqueue made here delivers its response
 * to onReceiveResult or onReceiveError, tagged with the integer code given at enqueue time: 5 for
 * profile info and 24 for a photo upload. It also receives onResult codes that pick tabs, mailbox
 * views or payment screens, and a touch callback that never consumes events.
 */
public class HomeScreenActivity extends BaseScreenActivity implements ResultListener, View.OnTouchListener, StringCallback, MenuListener {
    /**
     * Static so that the adapter, createTabFragment, delayed runnables and other classes can reach
     * the pager without an activity reference. It is assigned in initViews. A later instance of
     * this activity overwrites it, and every tab method here dereferences it.
     */
    public static ViewPager matchesPager;
    /**
     * Static and null until the first code-5 response is parsed in onReceiveResult.
     * createTabFragment, computeCounts, savePromoData and onResume each check it for null before
     * reading it. openPartnerPreference does not check, and its inner catch logs the resulting
     * exception.
     */
    public static ProfileInfoModel profileInfo;
    /**
     * Set to a short quick-link tag by onResult codes 1, 2 and 3 when the source is "quick". It is
     * static, so the value outlives this instance until another quick link replaces it.
     */
    public static String quickLinkSource = "";
    public TabLayout tabLayout;
    /**
     * Copied from loginModel.COOKIEINFO.INTERMEDIATEPAGE when a login model exists, otherwise set
     * to an empty string. Only the ids compared in onReceiveResult and showIntermediatePage launch
     * anything.
     */
    public String intermediatePageId = "0";
    /**
     * Holds the "from" extra read in onCreate. handleIncomingTab maps it to a tab and then sets it
     * back to null, and showIntermediatePage and its install-popup scheduling only act while it is
     * null.
     */
    public String fromScreen = null;
    public FrameLayout homeContainer;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public CoordinatorLayout.LayoutParams appBarLayoutParams;
    public ProgressBar progressBar;
    /**
     * Positional parameters for the profile-info request. fetchProfileInfo rebuilds the list on
     * every call, so a retry never reuses stale values. onDestroy drops the reference.
     */
    public ArrayList<String> requestParams = null;
    /**
     * Index into tabNames of the tab being shown. getTabIndex, onTabChanged and showTabFragment
     * write it, and scrollToCurrentTab, onBackPressed and navigateToTab read it. It keeps its old
     * value whenever getTabIndex finds no matching name.
     */
    public int currentTabIndex = 0;
    /**
     * Handshake between showTabFragment and HomePagerAdapter.getItem. True means currentFragment
     * was just built and must be returned once; getItem clears the flag when it hands the fragment
     * over. While it stays true, showTabFragment skips its rebuild.
     */
    public boolean fragmentReady = false;
    public HomePagerAdapter pagerAdapter = null;
    /**
     * The fragment last prepared by showTabFragment or last returned by getItem. Placeholders
     * built for neighbouring pages also land here, so it does not always hold the visible page.
     */
    public Fragment currentFragment = null;
    /**
     * Kept separately from currentFragment so that onActivityResult can still forward request code
     * 105 to the dashboard after neighbouring pages have overwritten currentFragment.
     */
    public Fragment dashboardFragment = null;
    /**
     * Context used for network checks, toasts and intents. initData and onStart assign it, so it
     * is null for anything that runs in onCreate before initData.
     */
    public Activity currentActivity = null;
    public FloatingActionButton makePayFab;
    public FloatingActionButton photoFab;
    public FloatingActionButton partnerPrefFab;
    public FloatingActionButton parentContactFab;
    public FloatingActionButton astroMatchFab;
    public FloatingActionButton profileHighlighterFab;
    public FloatingActionMenu fabMenu;
    public FrameLayout blurLayout;
    /**
     * Popup with camera and gallery choices. onPhotoClicked creates it on first use and reuses it
     * afterwards; openCamera and openGallery dismiss it before leaving the screen.
     */
    public PopupWindow fabPopup = null;
    /**
     * Tracks whether the photo popup was shown by showFabPopupAt. onPhotoClicked, the menu toggle
     * listener and showFabPopupAt read or reset it.
     */
    public boolean fabPopupShowing = false;
    public LinearLayout makePayLayout;
    public LinearLayout photoLayout;
    public LinearLayout partnerPrefLayout;
    public LinearLayout parentContactLayout;
    public LinearLayout astroMatchLayout;
    public LinearLayout profileHighlighterLayout;
    public LinearLayout fabMenuLayout;
    public LinearLayout fabLayout;
    /**
     * Read only by the menu toggle listener: when true, closing the menu makes the collapsed menu
     * layout visible again.
     */
    public boolean showFabMenuLayout = false;
    /**
     * Taken from the "showQuick" extra, defaulting to true. When false, showIntermediatePage
     * launches no intermediate page and schedules no install popup.
     */
    public boolean showQuickAdd = true;
    public View quickAddLayout;
    public LoginModel loginModel;
    /**
     * These five counters are parsed from cookie info in computeCounts. A missing or empty value
     * becomes 0, and any positive value keeps the dashboard tab.
     */
    public int interestAcceptedCount = 0;
    public int unreadMessageCount = 0;
    public int photoRequestCount = 0;
    public int shortlistedMeCount = 0;
    public int viewedMeCount = 0;
    /**
     * Starts at 1 and is replaced in computeCounts by getProfileIncompleteFlag, which gives 1 if
     * any of the four profile checks is still 0.
     */
    public int profileIncomplete = 1;
    public Snackbar snackbar;
    /**
     * Set to 1 in initViews when the "noDailyMatch" extra is true. It sends onBackPressed through
     * the branch that shows all matches first.
     */
    public int noDailyMatchFlag = 0;
    /**
     * The last code passed to onResult. openMailBoxScreen uses the value 14 to open the mailbox on
     * the sent view with the dashboard tab position.
     */
    public int lastResultCode = 0;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Built during field initialisation, before onCreate runs, from the base URL produced for key
     * 1000. Both fetchProfileInfo and uploadPhoto use it.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    /**
     * The listener passed to each AddToEnqueue. Because it is this activity, results come back to
     * onReceiveResult and onReceiveError.
     */
    public ResultListener apiCallback = this;
    /**
     * The ordered tab labels. computeCounts creates the list and removeTab may shrink it. The
     * pager adapter reads it live for its count and titles, so it stays null until computeCounts
     * has run.
     */
    public ArrayList<String> tabNames;
    /**
     * The bottom-navigation section last shown. navigateToTab compares it with the requested
     * section to decide whether to act and which way to animate. The mailbox and payment paths
     * also update it.
     */
    public int previousPosition = 0;
    /**
     * navigateToTab only checks whether this equals 2: that forces a rebuild and selects the first
     * tab. It is reset to 0 after use.
     */
    public int resetToHome = 0;
    /**
     * Set to 1 by a result code of 9999. It makes navigateToTab(0) rebuild the home pager even
     * when the home section is already shown, and navigateToTab clears it again.
     */
    public int forceRefresh = 0;
    public BottomNavigationView bottomNavigation;
    public CustomTextView titleText;
    public RelativeLayout connectionTimeoutLayout;
    public TextView connectionTimeoutText;
    public AppBarLayout appBar;
    /**
     * Cleared at the start of navigateToTab and set back to true only on the home branch. The
     * install-popup runnable does nothing while it is false.
     */
    public boolean appBarExpandable = true;
    public TextView toolbarTitle;
    public ConstraintLayout homeLayout;
    /**
     * The next three fields drive the install prompt. installPopupShown means a downloaded update
     * was offered once. installPopupPending stops further offers. delayedCheckStarted changes the
     * scheduling delay from 30 seconds to 2 seconds.
     */
    public boolean installPopupShown;
    public boolean installPopupPending;
    public boolean delayedCheckStarted;
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installStateListener;
    /**
     * Pattern "dd-MMM-yyyy" gives the day stamp used to show payment promotions at most once per
     * day.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Captured once in initData, so "today" in the promotion check is the day this activity was
     * created, not the day of a later response.
     */
    public Calendar calendar;
    /**
     * Becomes true the first time onBackPressed sends a no-daily-match user to all matches. It
     * also stops showTabFragment from forcing index 2.
     */
    public boolean allMatchesShown = false;
    /**
     * The file URI string of the camera output, stored by openCamera and read back when request
     * code 1 returns.
     */
    public String cameraImagePath = "";
    /**
     * The handler used only in showIntermediatePage to post the 30-second update runnable.
     * onDestroy removes its callbacks. The other delayed posts use their own Handler instances.
     */
    public Handler handler;
    /**
     * Set true when computeCounts runs from the login-model path and by handleIncomingTab, so the
     * first profile response skips repeating them. The finally block of the code-5 handler and
     * onReceiveError reset it to false, so a later successful response runs them again.
     */
    public boolean isLoading = false;
    /**
     * Registered in onResume for the "start.homeScreen" action and unregistered in onPause. On
     * receipt it starts a fresh instance with "from" set to "todaymatches" and CLEAR_TOP, then
     * finishes this one. The new instance's handleIncomingTab then opens latest matches with the
     * today flag set.
     */
    public BroadcastReceiver todayMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Intent todayMatchesScreen = new Intent(HomeScreenActivity.this.currentActivity, HomeScreenActivity.class);
                todayMatchesScreen.putExtra("from", "todaymatches");
                todayMatchesScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeScreenActivity.this.startActivity(todayMatchesScreen);
                HomeScreenActivity.this.finish();
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }
    };

    /**
     * Clears the today-matches flag and the saved match results, then reads the selected tab's
     * label, using "DASHBOARD" when there is no tab layout. It maps the label to a tracking
     * module, moving the old module into the referrer and making a new id. Labels are matched
     * exactly, so a label outside the listed upper-case names leaves tracking unchanged. It then
     * hides the spinner and passes the position to onTabChanged.
     */
    public static void onTabSelected(HomeScreenActivity homeScreenActivity, int position) {
        try {
            Constants.isTodayMatches = false;
            Constants.isItemAlreadyAdded = false;
            SharedPreferenceData.getInstance().removeSharedPref(homeScreenActivity, "saveMatchesResult");
            String tabName = "DASHBOARD";
            if (homeScreenActivity.tabLayout != null) {
                tabName = homeScreenActivity.tabLayout.getTabAt(position).getText().toString();
            }
            switch (tabName) {
                case "DASHBOARD":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkDashBoard);
                    // A UUID string is 36 characters; without its four dashes 32 hex digits
                    // remain, and the first 10 become the tracking id. Every case below builds the
                    // id the same way.
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "JUST JOINED":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkLatestMatches);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "MATCHES":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkAllmatches);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "PREMIUM":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkpremium);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "MUTUAL":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkmutual);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "VIEWED NOT CONTACTED":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkViewedNotContacted);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "SHORTLISTED":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkShortlisted);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "VIEWED MY PROFILE":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkViewedMyProfile);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "SHORTLISTED YOU":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkShortlisted_me);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "NEARBY MATCHES":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkNearByMatches);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "PREFERRED PROFESSION":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkPrefProfession);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "PREFERRED EDUCATION":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkPrefEdu);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "PREFERRED STAR":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkPrefStar);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "PREFERRED LOCATION":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trkPrefLocation);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                case "LOOKING FOR ME":
                    Constants.trkReferrer = Constants.trkModule;
                    Constants.trkModule = homeScreenActivity.getString(R.string.trklookingforme);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                default:
                    break;
            }
            // The spinner is hidden before the rebuild, because onTabChanged goes through
            // showTabFragment, which does not touch it.
            homeScreenActivity.progressBar.setVisibility(View.GONE);
            homeScreenActivity.onTabChanged(position);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * The boolean is ignored; both the FAB and its label row pass true, and the call goes straight
     * to openPaymentOffers.
     */
    public static void onMakePayClicked(HomeScreenActivity homeScreenActivity, boolean unusedFlag) {
        homeScreenActivity.openPaymentOffers();
    }

    /**
     * Handles three states. If the popup is flagged as showing, only the flag is cleared and the
     * popup is left for its outside-touch dismissal. If no popup exists yet, it is inflated once,
     * listeners are wired to the camera and gallery rows, and it is shown. If a popup exists but
     * is hidden, it is shown again. The popup is never rebuilt after the first time.
     */
    public static void onPhotoClicked(HomeScreenActivity homeScreenActivity) {
        FloatingActionButton photoFab = homeScreenActivity.photoFab;
        try {
            if (homeScreenActivity.fabPopupShowing) {
                homeScreenActivity.fabPopupShowing = false;
            } else if (homeScreenActivity.fabPopup == null) {
                LayoutInflater layoutInflater = (LayoutInflater) homeScreenActivity.getSystemService("layout_inflater");
                if (layoutInflater != null) {
                    View layout = layoutInflater.inflate(R.layout.fab_menu, null);
                    TextView txtCamera = (AppCompatTextView) layout.findViewById(R.id.txttakePic);
                    TextView txtGallery = (AppCompatTextView) layout.findViewById(R.id.txtSelectGallery);
                    homeScreenActivity.fabPopup = new PopupWindow(layout, -2, -2);
                    // A blank one-pixel bitmap gives the popup a non-null background. PopupWindow
                    // needs one for outside touches to dismiss it on older platform releases.
                    homeScreenActivity.fabPopup.setBackgroundDrawable(new BitmapDrawable(homeScreenActivity.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                    homeScreenActivity.fabPopup.setOutsideTouchable(true);
                    // The dismiss, camera and gallery listeners each take the activity, so the
                    // popup's actions reach back into the static helpers and fields here.
                    homeScreenActivity.fabPopup.setOnDismissListener(new HomeDismissListener(homeScreenActivity));
                    txtCamera.setOnClickListener(new HomeFirstOptionClickListener(homeScreenActivity));
                    txtGallery.setOnClickListener(new HomeSecondOptionClickListener(homeScreenActivity));
                    homeScreenActivity.showFabPopupAt(photoFab);
                }
            } else if (!homeScreenActivity.fabPopup.isShowing()) {
                homeScreenActivity.showFabPopupAt(photoFab);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Opens the profile screen in edit mode with a partner-preference action, waiting for a result
     * with request code 100. It reads profileInfo without a null check; before the first profile
     * response the resulting exception is logged by the inner catch and nothing opens. The finally
     * block closes the FAB menu on every path, including the no-network toast.
     */
    public static void openPartnerPreference(HomeScreenActivity homeScreenActivity) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(homeScreenActivity.currentActivity)) {
                try {
                    Intent intent = new Intent(homeScreenActivity.currentActivity, ViewProfileActivity.class);
                    // The empty-string prefix turns the id and name into strings even when the
                    // fields are null, giving "null" rather than throwing.
                    intent.putExtra("matriId", "" + profileInfo.COOKIEINFO.MATRIID);
                    intent.putExtra("UserName", "" + profileInfo.COOKIEINFO.NAME);
                    intent.putExtra("from", "searchbyid");
                    intent.putExtra("actionFor", "edit");
                    intent.putExtra("fabAction", "partner_pref");
                    homeScreenActivity.startActivityForResult(intent, 100);
                } catch (NullPointerException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(homeScreenActivity.getString(R.string.network_msg), homeScreenActivity.currentActivity);
            }
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        } finally {
            homeScreenActivity.fabMenu.close(true);
        }
    }

    /**
     * Starts the mobile-number edit screen with CallFrom "2", without waiting for a result. As
     * with the partner-preference action, the finally block closes the menu whatever happened.
     */
    public static void openParentContact(HomeScreenActivity homeScreenActivity) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(homeScreenActivity.currentActivity)) {
                try {
                    homeScreenActivity.startActivity(new Intent(homeScreenActivity.getApplicationContext(), EditMobileNoActivity.class).putExtra("CallFrom", "2"));
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(homeScreenActivity.getString(R.string.network_msg), homeScreenActivity.currentActivity);
            }
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        } finally {
            homeScreenActivity.fabMenu.close(true);
        }
    }

    /**
     * The add-on type is ignored; only the product id, read from preferences at click time, is
     * passed on to buyAddon.
     */
    public static void onAddonClicked(HomeScreenActivity homeScreenActivity, String addonType, String productId) {
        homeScreenActivity.buyAddon(productId);
    }

    /**
     * Picks the permission group from the request type: 1 is camera plus storage, 2 is storage
     * only and 3 is SMS reading. Any other value leaves the array null. The callback receives the
     * same request type so it knows which action to continue once permissions are granted.
     */
    public static void requestPermissionsFor(HomeScreenActivity homeScreenActivity, int requestType) {
        String[] permissionGroup = null;
        try {
            if (requestType == 1) {
                permissionGroup = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            } else if (requestType == 2) {
                permissionGroup = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            } else if (requestType == 3) {
                permissionGroup = new String[]{"android.permission.READ_SMS"};
            }
            PermissionsHelper.getInstance().requestPermissions(homeScreenActivity, permissionGroup, new HomePermissionResponseCallback(homeScreenActivity, requestType));
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Creates an image file, keeps its file URI string in cameraImagePath for onActivityResult,
     * and hands the camera a content URI from the FileProvider authority as the output target. The
     * popup is dismissed before the camera starts. If fabPopup were null, the exception would be
     * logged and the camera would not start. Request code 1 is matched when the result comes back.
     */
    public static void openCamera(HomeScreenActivity homeScreenActivity) {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File imageFile = ImageFileKt.createImageFile(homeScreenActivity.getApplicationContext());
            homeScreenActivity.cameraImagePath = Uri.fromFile(imageFile).toString();
            intent.putExtra("output", FileProvider.getUriForFile(homeScreenActivity, "com.palmatrimony.fileprovider", imageFile));
            homeScreenActivity.fabPopup.dismiss();
            homeScreenActivity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Opens a chooser over images in external media storage with request code 2. onActivityResult
     * resolves the picked URI to a path before compressing and uploading it.
     */
    public static void openGallery(HomeScreenActivity homeScreenActivity) {
        try {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            homeScreenActivity.fabPopup.dismiss();
            homeScreenActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Called from the adapter's getItem when no prepared fragment is waiting. The page at the
     * pager's current item gets real content; any other position gets a HomeTabFragment
     * placeholder and a delayed tab-strip scroll. For example, with the current item at 2,
     * requests for 1 and 3 return placeholders and 2 returns a LatestMatchesFragment for index 2.
     */
    public static Fragment createTabFragment(HomeScreenActivity homeScreenActivity, int position) {
        Bundle bundle = new Bundle();
        // FRG_POSITION is the pager's current item, not the requested position, so a placeholder
        // built for a neighbouring page carries the current index.
        bundle.putInt("FRG_POSITION", matchesPager.getCurrentItem());
        int currentItem = matchesPager.getCurrentItem();
        Fragment frag;
        if (position == matchesPager.getCurrentItem()) {
            // A match list is built unless this is position 0 with the dashboard selected. In that
            // case the dashboard is built only once profileInfo exists, and a placeholder is used
            // until then.
            if (position != 0 || !Constants.selectedTabName.equalsIgnoreCase(homeScreenActivity.getString(R.string.dashboard))) {
                frag = new LatestMatchesFragment(currentItem, matchesPager);
            } else if (profileInfo != null) {
                frag = new DashboardFragment();
            } else {
                frag = new HomeTabFragment();
                frag.setArguments(bundle);
            }
        } else {
            frag = new HomeTabFragment();
            frag.setArguments(bundle);
            homeScreenActivity.scrollToCurrentTab(10);
        }
        return frag;
    }

    public static void retryProfileInfo(HomeScreenActivity homeScreenActivity) {
        homeScreenActivity.fetchProfileInfo();
    }

    public final void setAppBarExpanded(boolean expanded) {
        try {
            AppBarLayout layout = this.appBar;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Compares the selected tab name, ignoring case, against each tab's string resource and sends
     * the matching screen name to analytics. Names with no entry here, such as the dashboard or
     * looking-for-me tabs, send nothing; showTabFragment reports the dashboard itself.
     */
    public final void sendTabScreenAnalytics() {
        try {
            if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.shortlisted))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_shortlisted));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.latestMatches))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_just));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.allMatches))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_matches));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.whoViewedMyProfile))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_viewed));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.whoShortlistedMe))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_shortme));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.viewedNotContacted))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_notcontact));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.nearmatches))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_nearby));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.premium))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_premium));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.mutual))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_mutual));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefprofession))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_prefprof));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefeducation))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_prefedu));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefstar))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_prefstar));
            } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.preflocation))) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_preflocation));
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Wires the menu toggle and every shortcut's click handlers. It returns before wiring anything
     * when the quick-add layout is gone, so the shortcuts then stay inert. It must run after
     * initViews, because it dereferences the views found there.
     */
    public final void setupFabListeners() {
        try {
            if (this.quickAddLayout.getVisibility() == View.GONE) {
                return;
            }
            this.fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
                // An open photo popup is dismissed on every toggle. On close with a network, the
                // blur layer and all shortcut label rows are hidden and the popup flag is cleared;
                // without a network only a toast appears. On open, the popup flag is cleared and
                // the blur layer gets a touch listener.
                public void onMenuToggle(boolean opened) {
                    if (HomeScreenActivity.this.fabPopup != null && HomeScreenActivity.this.fabPopup.isShowing()) {
                        HomeScreenActivity.this.fabPopup.dismiss();
                    }
                    if (!opened) {
                        if (CommonUtilities.getInstance().isNetAvailable(HomeScreenActivity.this.currentActivity)) {
                            HomeScreenActivity activity = HomeScreenActivity.this;
                            try {
                                // The blur background alpha goes back to 0 so the layer no longer
                                // dims the screen, and its touch listener is removed so it stops
                                // intercepting touches.
                                activity.blurLayout.getBackground().setAlpha(0);
                                activity.blurLayout.setOnTouchListener(null);
                                activity.blurLayout.setVisibility(View.GONE);
                                activity.partnerPrefLayout.setVisibility(View.GONE);
                                activity.parentContactLayout.setVisibility(View.GONE);
                                activity.astroMatchLayout.setVisibility(View.GONE);
                                activity.profileHighlighterLayout.setVisibility(View.GONE);
                                activity.photoLayout.setVisibility(View.GONE);
                                activity.makePayLayout.setVisibility(View.GONE);
                                if (activity.showFabMenuLayout) {
                                    activity.fabMenuLayout.setVisibility(View.VISIBLE);
                                }
                                activity.fabPopupShowing = false;
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(HomeScreenActivity.this.currentActivity.getString(R.string.network_msg), HomeScreenActivity.this.currentActivity);
                        }
                    } else {
                        HomeScreenActivity activity = HomeScreenActivity.this;
                        try {
                            activity.fabPopupShowing = false;
                            activity.blurLayout.setOnTouchListener(new HomeTouchListener(activity));
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                }
            });
            // Each shortcut is wired on both its button and its label row, so tapping either one
            // runs the same action.
            this.makePayFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.onMakePayClicked(HomeScreenActivity.this, true);
                }
            });
            this.makePayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.onMakePayClicked(HomeScreenActivity.this, true);
                }
            });
            this.photoFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.onPhotoClicked(HomeScreenActivity.this);
                }
            });
            this.photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.onPhotoClicked(HomeScreenActivity.this);
                }
            });
            this.partnerPrefFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.openPartnerPreference(HomeScreenActivity.this);
                }
            });
            this.partnerPrefLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.openPartnerPreference(HomeScreenActivity.this);
                }
            });
            this.parentContactFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.openParentContact(HomeScreenActivity.this);
                }
            });
            this.parentContactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.openParentContact(HomeScreenActivity.this);
                }
            });
            this.astroMatchFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product id is read from preferences at the moment of the click, so it
                    // reflects the latest value saved by saveProfileData. Astro match passes type
                    // "2" and profile highlighter passes "1".
                    HomeScreenActivity.onAddonClicked(HomeScreenActivity.this, "2", SharedPreferenceData.getInstance().getDataInSharedPreferences(HomeScreenActivity.this.getApplicationContext(), "AstroProductId"));
                }
            });
            this.astroMatchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.onAddonClicked(HomeScreenActivity.this, "2", SharedPreferenceData.getInstance().getDataInSharedPreferences(HomeScreenActivity.this.getApplicationContext(), "AstroProductId"));
                }
            });
            this.profileHighlighterFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.onAddonClicked(HomeScreenActivity.this, "1", SharedPreferenceData.getInstance().getDataInSharedPreferences(HomeScreenActivity.this.getApplicationContext(), "PhProductId"));
                }
            });
            this.profileHighlighterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreenActivity.onAddonClicked(HomeScreenActivity.this, "1", SharedPreferenceData.getInstance().getDataInSharedPreferences(HomeScreenActivity.this.getApplicationContext(), "PhProductId"));
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Finds and prepares every view, fills the bottom navigation menu, sets the FAB icon animation
     * and wires the retry tap on the connection-timeout layout. onCreate calls it before initData,
     * so anything here that reads currentActivity sees null.
     */
    public final void initViews() {
        try {
            this.tabLayout = (TabLayout) findViewById(R.id.pagertabs);
            matchesPager = (ViewPager) findViewById(R.id.pagerformatches);
            this.progressBar = (ProgressBar) findViewById(R.id.progresssMatches);
            // The spinner starts visible and on top. showTab, onTabSelected and the profile
            // response hide it later.
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.bringToFront();
            this.quickAddLayout = findViewById(R.id.layQuickAddon);
            this.fabMenu = (FloatingActionMenu) findViewById(R.id.fabMenu);
            this.makePayFab = (FloatingActionButton) findViewById(R.id.fabMakePay);
            this.photoFab = (FloatingActionButton) findViewById(R.id.fabPhoto);
            this.parentContactFab = (FloatingActionButton) findViewById(R.id.fabParentContact);
            this.partnerPrefFab = (FloatingActionButton) findViewById(R.id.fabPartnerPref);
            this.astroMatchFab = (FloatingActionButton) findViewById(R.id.fabAstroMatch);
            this.profileHighlighterFab = (FloatingActionButton) findViewById(R.id.fabProfileHLighter);
            this.fabMenuLayout = (LinearLayout) findViewById(R.id.fabMenuLay);
            this.fabLayout = (LinearLayout) findViewById(R.id.fabLay);
            this.makePayLayout = (LinearLayout) findViewById(R.id.makePayLay);
            this.partnerPrefLayout = (LinearLayout) findViewById(R.id.partnerPrefLay);
            this.photoLayout = (LinearLayout) findViewById(R.id.photoLay);
            this.parentContactLayout = (LinearLayout) findViewById(R.id.parentContactLay);
            this.profileHighlighterLayout = (LinearLayout) findViewById(R.id.profileHLighterLay);
            this.astroMatchLayout = (LinearLayout) findViewById(R.id.astroMatchLay);
            this.homeContainer = (FrameLayout) findViewById(R.id.flHomeContainer);
            this.appBar = (AppBarLayout) findViewById(R.id.appbar);
            this.partnerPrefFab.labelEnabled = true;
            this.photoFab.labelEnabled = true;
            this.parentContactFab.labelEnabled = true;
            this.astroMatchFab.labelEnabled = true;
            this.profileHighlighterFab.labelEnabled = true;
            this.makePayFab.labelEnabled = true;
            this.blurLayout = (FrameLayout) findViewById(R.id.blurlay);
            // The blur layer's background starts fully transparent and only matters while the FAB
            // menu is open.
            this.blurLayout.getBackground().setAlpha(0);
            setupFabToggleAnimation(this.fabMenu);
            this.collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
            this.appBarLayoutParams = (CoordinatorLayout.LayoutParams) this.appBar.getLayoutParams();
            this.bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
            this.titleText = (CustomTextView) findViewById(com.razorpay.R.id.title);
            this.connectionTimeoutLayout = (RelativeLayout) findViewById(R.id.connection_timeout_id);
            this.connectionTimeoutText = (TextView) findViewById(R.id.connection_timeout);
            this.toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            this.toolbarTitle.setVisibility(View.GONE);
            this.homeLayout = (ConstraintLayout) findViewById(R.id.constHome);
            this.homeLayout.setVisibility(View.VISIBLE);
            // Tapping the timeout layout retries the profile request when a network is available,
            // and otherwise shows the network toast.
            this.connectionTimeoutLayout.setOnClickListener(v -> {
                if (CommonUtilities.getInstance().isNetAvailable(HomeScreenActivity.this)) {
                    HomeScreenActivity.retryProfileInfo(HomeScreenActivity.this);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(HomeScreenActivity.this.getString(R.string.network_msg), HomeScreenActivity.this);
                }
            });
            this.titleText.setText(getString(R.string.home_tab));
            // Item ids 0, 2, 3 and 4 match the section numbers navigateToTab handles; no item uses
            // id 1. The third item is an upgrade entry or a chat entry depending on
            // Constants.SESSPAIDSTATUS as it stands at this call.
            this.bottomNavigation.getMenu().add(0, 0, 0, getString(R.string.home_tab)).setIcon(R.drawable.icn_home_active);
            this.bottomNavigation.getMenu().add(0, 2, 0, getString(R.string.mailbox_tab)).setIcon(R.drawable.icn_mailbox_active);
            if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                this.bottomNavigation.getMenu().add(0, 3, 0, getString(R.string.upgrade_tab)).setIcon(R.drawable.ic_upgrade_now);
            } else {
                this.bottomNavigation.getMenu().add(0, 3, 0, getString(R.string.chat_tab)).setIcon(R.drawable.icn_chat_active);
            }
            this.bottomNavigation.getMenu().add(0, 4, 0, getString(R.string.menu_tab)).setIcon(R.drawable.icn_menu_active);
            // For each item, shifting mode is turned off and the large label's padding is removed
            // so items keep a fixed layout. Checked state is reapplied afterwards from the item
            // data. A failure here is logged without stopping the rest of initViews.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) this.bottomNavigation.getChildAt(0);
            try {
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView iconItemView = (BottomNavigationItemView) menuView.getChildAt(i);
                    View largeLabel = iconItemView.findViewById(R.id.largeLabel);
                    if (largeLabel instanceof TextView) {
                        largeLabel.setPadding(0, 0, 0, 0);
                    }
                    iconItemView.setShifting(false);
                    iconItemView.setChecked(iconItemView.getItemData().isChecked());
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            CommonUtilities.getInstance().setNavigationTab(this.bottomNavigation);
            CommonUtilities.getInstance().setNotificationBadges(null);
            BottomNavigationMenuView iconMenuView = (BottomNavigationMenuView) this.bottomNavigation.getChildAt(0);
            // Each navigation icon is resized to the _18sdp dimension, read from resources for
            // both width and height.
            for (int x = 0; x < iconMenuView.getChildCount(); x++) {
                View tabIcon = iconMenuView.getChildAt(x).findViewById(com.razorpay.R.id.icon);
                ViewGroup.LayoutParams layoutParams = tabIcon.getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen._18sdp);
                layoutParams.width = (int) getResources().getDimension(R.dimen._18sdp);
                tabIcon.setLayoutParams(layoutParams);
            }
            // With the "noDailyMatch" extra, the second menu item (the mailbox entry, by position)
            // is checked, the flag is recorded, the spinner is hidden and navigateToTab(1) runs.
            // No branch there handles section 1, so only its shared steps run: toolbar flags, the
            // network check, filter reset and the refresh flag.
            if (getIntent().getBooleanExtra("noDailyMatch", false)) {
                this.bottomNavigation.getMenu().getItem(1).setChecked(true);
                this.noDailyMatchFlag = 1;
                this.progressBar.setVisibility(View.GONE);
                navigateToTab(1);
            }
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Searches tabNames for an exact, case-sensitive match. On a hit it stores the index in
     * currentTabIndex, moves the tracking module into the referrer, sets the module for that tab
     * and makes a new tracking id. On a miss nothing changes and the old currentTabIndex is
     * returned. For example, after the dashboard is removed, the latest-matches label returns 0
     * instead of 1.
     */
    public final int getTabIndex(String tabName) {
        try {
            Iterator<String> iterator = this.tabNames.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                if (tabName.equals(iterator.next())) {
                    this.currentTabIndex = index;
                    Constants.trkReferrer = Constants.trkModule;
                    if (tabName.equals(getString(R.string.dashboard))) {
                        Constants.trkModule = getString(R.string.trkDashBoard);
                    } else if (tabName.equals(getString(R.string.latestMatches))) {
                        Constants.trkModule = getString(R.string.trkLatestMatches);
                    } else if (tabName.equals(getString(R.string.allMatches))) {
                        Constants.trkModule = getString(R.string.trkAllmatches);
                    } else if (tabName.equals(getString(R.string.premium))) {
                        Constants.trkModule = getString(R.string.trkpremium);
                    } else if (tabName.equals(getString(R.string.mutual))) {
                        Constants.trkModule = getString(R.string.trkmutual);
                    } else if (tabName.equals(getString(R.string.viewedNotContacted))) {
                        Constants.trkModule = getString(R.string.trkViewedNotContacted);
                    } else if (tabName.equals(getString(R.string.shortlisted))) {
                        Constants.trkModule = getString(R.string.trkShortlisted);
                    } else if (tabName.equals(getString(R.string.whoViewedMyProfile))) {
                        Constants.trkModule = getString(R.string.trkViewedMyProfile);
                    } else if (tabName.equals(getString(R.string.whoShortlistedMe))) {
                        Constants.trkModule = getString(R.string.trkShortlisted_me);
                    } else if (tabName.equals(getString(R.string.nearmatches))) {
                        Constants.trkModule = getString(R.string.trkNearByMatches);
                    } else if (tabName.equals(getString(R.string.prefprofession))) {
                        Constants.trkModule = getString(R.string.trkPrefProfession);
                    } else if (tabName.equals(getString(R.string.prefeducation))) {
                        Constants.trkModule = getString(R.string.trkPrefEdu);
                    } else if (tabName.equals(getString(R.string.prefstar))) {
                        Constants.trkModule = getString(R.string.trkPrefStar);
                    } else if (tabName.equals(getString(R.string.preflocation))) {
                        Constants.trkModule = getString(R.string.trkPrefLocation);
                    } else if (tabName.equals(getString(R.string.lookingForMe))) {
                        Constants.trkModule = getString(R.string.trklookingforme);
                    }
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    break;
                }
                index++;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return this.currentTabIndex;
    }

    /**
     * Needs a network, checked once against currentActivity and again against the activity. It
     * sets ADDON_SEPERATE to true to mark a standalone add-on purchase. When the payment page is
     * enabled, it opens the card screen with a bundle for the product, waiting for request code
     * 100; otherwise it opens the offers screen.
     */
    public final void buyAddon(String productId) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(this.currentActivity)) {
                // the FAB menu is closed on every path once the network check passed
                try {
                    if (!CommonUtilities.getInstance().isNetAvailable(this)) {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), this);
                        return;
                    }
                    Constants.ADDON_SEPERATE = true;
                    if (CommonUtilities.getInstance().isPaymentPageEnable()) {
                        startActivityForResult(new Intent(getApplicationContext(), PaymentCardsActivity.class).putExtra("payBundle", buildPayBundle(productId)), 100);
                    } else {
                        startActivity(new Intent(getApplicationContext(), PaymentOffersActivityNew.class));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                } finally {
                    this.fabMenu.close(true);
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), this.currentActivity);
            }
        } catch (Resources.NotFoundException e2) {
            // Only a missing resource is caught at this level; other failures are caught by the
            // inner block.
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Sets ADDON_SEPERATE to false so the payment flow treats this as a plan purchase, then opens
     * the offers screen tagged as coming from "FAB" with CLEAR_TOP, waiting for request code 100.
     * The finally block closes the FAB menu on every path, including the toast.
     */
    public final void openPaymentOffers() {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(this.currentActivity)) {
                Constants.ADDON_SEPERATE = false;
                Intent payOffersIntent = new Intent(this.currentActivity, PaymentOffersActivityNew.class);
                payOffersIntent.putExtra("activity", "FAB");
                payOffersIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(payOffersIntent, 100);
            } else {
                CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), this.currentActivity);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        } finally {
            this.fabMenu.close(true);
        }
    }

    /**
     * Requires a network and a built tabNames list. It resets the priority and today flags,
     * records the requested name, and attaches the adapter (created once and reused) to the pager.
     * setupWithViewPager rebuilds the tab strip from the adapter's titles. The pager then moves to
     * the index getTabIndex returns and showTabFragment prepares that page.
     */
    public final void showTab(String nextTabName) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(this.currentActivity)) {
                this.progressBar.setVisibility(View.GONE);
                Constants.casePriority = 0;
                Constants.isTodayMatches = false;
                Constants.selectedTabName = nextTabName;
                if (this.pagerAdapter == null) {
                    this.pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
                }
                matchesPager.setAdapter(this.pagerAdapter);
                this.tabLayout.setupWithViewPager(matchesPager);
                matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                // ViewPager treats a limit below 1 as 1, so the neighbours of the current page are
                // still built, and they receive placeholders from createTabFragment.
                matchesPager.setOffscreenPageLimit(0);
                showTabFragment(matchesPager.getCurrentItem());
            } else {
                CommonUtilities.getInstance().displayToastMessage(this.currentActivity.getString(R.string.network_msg), this.currentActivity);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Records this activity in currentActivity and Constants.home, starts tracking on the
     * all-matches module, seeds the rating preferences and loads session values into Constants. It
     * must run before fetchProfileInfo, which sends Constants.MATRIID.
     */
    public final void initData() {
        try {
            this.currentActivity = this;
            Constants.home = this;
            Constants.trkModule = getString(R.string.trkAllmatches);
            Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            this.calendar = Calendar.getInstance();
            this.dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            initRatingPrefs();
            CommonUtilities.getInstance().getSignalStrengthAndCarrier(this);
            // Each session value is read from shared preferences by key. Keys that were never
            // saved come back as whatever the helper returns for missing data.
            Constants.SESSPAIDSTATUS = SharedPreferenceData.getInstance().getDataInSharedPreferences(this.currentActivity, "SesPaid_Status");
            Constants.USER_GENDER = SharedPreferenceData.getInstance().getDataInSharedPreferences(this.currentActivity, "Gender");
            Constants.MATRIID = SharedPreferenceData.getInstance().getDataInSharedPreferences(this.currentActivity, "UserMatriId");
            Constants.COMMUNITYID = SharedPreferenceData.getInstance().getDataInSharedPreferences(this.currentActivity, "Community_Id");
            Constants.PUBLISHSTATUS = SharedPreferenceData.getInstance().getDataInSharedPreferences(this.currentActivity, "publish_status");
            Constants.LOGIN_DOMAIN_NAME = SharedPreferenceData.getInstance().getDataInSharedPreferences(this.currentActivity, "domain_name");
            if (getIntent().getBooleanExtra("ChatNotify", false)) {
                ChatViewModel chatViewModel = CommunityApplication.getInstance().chatViewModel;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Hides the timeout layout so a retry clears it, then builds the positional parameters: member
     * id and country code, plus "1" with the spinner shown unless the "noDailyMatch" extra is
     * true. Code 5 selects both the URL and the parameter layout and tags the call, so the
     * response comes back to onReceiveResult with code 5.
     */
    public final void fetchProfileInfo() {
        try {
            this.connectionTimeoutLayout.setVisibility(View.GONE);
            this.requestParams = new ArrayList<>();
            this.requestParams.add(Constants.MATRIID);
            this.requestParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this.currentActivity, "Country_Code"));
            if (!getIntent().getBooleanExtra("noDailyMatch", false)) {
                this.requestParams.add("1");
                this.progressBar.setVisibility(View.VISIBLE);
            }
            Call<ProfileInfoModel> profileInfoCall = this.apiServices.getProfileInfo(UrlGenerator.getRetrofitRequestUrlForPost(5), WebServiceUrlParameters.getInstance().getRetroFitParameters(this.requestParams, 5));
            RetrofitConnect.getInstance().AddToEnqueue(profileInfoCall, this.apiCallback, 5);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Turns fromScreen into a starting tab. Null selects the dashboard. Known sources pick their
     * tab and set fromScreen to null, and mailbox sources open the mailbox instead. "payment" and
     * unknown values keep the current tab name. The shared list data is then reset and showTab
     * shows the choice. If the dashboard tab was removed, getTabIndex finds no match, the index
     * stays 0, and showTabFragment resets the name to tabNames entry 0.
     */
    public final void handleIncomingTab() {
        try {
            if (this.fromScreen == null) {
                Constants.selectedTabName = getString(R.string.dashboard);
                matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
            } else {
                // Every non-null source except the two mailbox ones shows the notification payment
                // popup first, with the push label.
                if (!this.fromScreen.equalsIgnoreCase("mailbox") && !this.fromScreen.equalsIgnoreCase("EiPmPending")) {
                    CommonUtilities.getInstance().showNotificationPaymentPopup(this, this.fromScreen, getString(R.string.label_push));
                }
                if (this.fromScreen.equalsIgnoreCase("home")) {
                    this.fromScreen = null;
                    // "home" takes whatever is first in tabNames: the dashboard, or latest matches
                    // when the dashboard was removed.
                    Constants.selectedTabName = this.tabNames.get(0);
                    matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                } else if (this.fromScreen.equalsIgnoreCase("todaymatches")) {
                    // The today-matches path credits the visit to push notifications in tracking
                    // and sets isTodayMatches for the list.
                    Constants.trkReferrer = getString(R.string.trkpushNotification);
                    Constants.trkModule = getString(R.string.trkLatestMatches);
                    Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    this.fromScreen = null;
                    Constants.selectedTabName = getString(R.string.latestMatches);
                    Constants.isTodayMatches = true;
                    matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                } else if (this.fromScreen.equalsIgnoreCase("latestmatches")) {
                    this.fromScreen = null;
                    Constants.selectedTabName = getString(R.string.latestMatches);
                    matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                } else if (this.fromScreen.equalsIgnoreCase("whoviewed")) {
                    this.fromScreen = null;
                    Constants.selectedTabName = getString(R.string.whoViewedMyProfile);
                    matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                } else if (this.fromScreen.equalsIgnoreCase("whoshortlisted")) {
                    this.fromScreen = null;
                    Constants.selectedTabName = getString(R.string.whoShortlistedMe);
                    matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                } else if (this.fromScreen.equalsIgnoreCase("allmatches")) {
                    this.fromScreen = null;
                    Constants.selectedTabName = getString(R.string.allMatches);
                    matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                } else if (this.fromScreen.equalsIgnoreCase("mailbox") || this.fromScreen.equalsIgnoreCase("EiPmPending")) {
                    // The mailbox opens with pushNotification true, so it gets the "pushLogin"
                    // extra rather than a transition.
                    openMailBoxScreen(true, 0);
                    this.fromScreen = null;
                } else if (this.fromScreen.equalsIgnoreCase("payment")) {
                    this.fromScreen = null;
                } else {
                    this.fromScreen = null;
                }
            }
            // Marking isLoading here makes the first profile response skip computeCounts and
            // handleIncomingTab, since this call already made them.
            this.isLoading = true;
            Constants.alllistdata = new ArrayList<>();
            showTab(Constants.selectedTabName);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Flags that an inbox action happened. When the dashboard is selected, every page is rebuilt
     * through the adapter. If the pager's current page is a match list, refreshList reloads it.
     * instantiateItem gives back the fragment the adapter already holds for that position,
     * creating one through getItem only if none is held.
     */
    public void refreshCurrentTab() {
        Constants.notifyCommunicationBanner = false;
        try {
            Constants.isInboxActionDone = true;
            if (this.pagerAdapter != null && Constants.selectedTabName.equalsIgnoreCase(getString(R.string.dashboard))) {
                this.pagerAdapter.notifyDataSetChanged();
            }
            if (matchesPager.getAdapter() != null && matchesPager.getAdapter().instantiateItem(matchesPager, matchesPager.getCurrentItem()) instanceof LatestMatchesFragment) {
                ((LatestMatchesFragment) matchesPager.getAdapter().instantiateItem(matchesPager, matchesPager.getCurrentItem())).refreshList();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Resets the saved scroll position and detaches the static list's adapter so the old results
     * stop showing. It then records the new index and name, clears the shared result list, marks
     * the dashboard for refresh and rebuilds the page through showTabFragment.
     */
    public final void onTabChanged(int position) {
        try {
            Constants.lastVisiItmPosListOrGrid = 0;
            if (LatestMatchesFragment.recyclerView != null) {
                LatestMatchesFragment.recyclerView.setAdapter(null);
            }
            this.currentTabIndex = position;
            Constants.selectedTabName = this.tabNames.get(position);
            if (Constants.alllistdata != null) {
                Constants.alllistdata.clear();
            }
            Constants.IS_DASH_REFRESH = true;
            showTabFragment(this.currentTabIndex);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * The transition direction uses previousPosition before it is overwritten with the given
     * position.
     */
    @SuppressLint("RestrictedApi")
    public void openMailBox(int position, int resultCode, int selectedTabPosition, HashMap checkedFilterItems, boolean minimumFilter) {
        // resultCode is the mailbox list to select, sent as "selectedPos", and selectedTabPosition
        // is sent as "tabposition". position only feeds previousPosition, and minimumFilter only
        // decides whether a mailbox click event is logged.
        try {
            setAppBarExpanded(true);
            // The filter map is passed as a serializable extra when present; otherwise the intent
            // carries only the list and tab positions.
            if (checkedFilterItems != null) {
                startActivityForResult(new Intent(getApplicationContext(), MailBox.class).putExtra("selectedPos", resultCode).putExtra("checkedFilterItems", checkedFilterItems).putExtra("tabposition", selectedTabPosition), Constants.MAILBOX_REQUEST);
            } else {
                startActivityForResult(new Intent(getApplicationContext(), MailBox.class).putExtra("selectedPos", resultCode).putExtra("tabposition", selectedTabPosition), Constants.MAILBOX_REQUEST);
            }
            // Transition 0 is used when coming from section 0 and 1 otherwise. For example,
            // onResult codes 15 to 19 pass position 2, so after the first such call
            // previousPosition is 2.
            if (this.previousPosition == 0) {
                CommonUtilities.getInstance().setTransition(this, 0);
            } else {
                CommonUtilities.getInstance().setTransition(this, 1);
            }
            this.previousPosition = position;
            if (minimumFilter) {
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.category_Homescreen), getString(R.string.action_click), getString(R.string.mailbox), 1L);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Logs a mailbox click and opens the mailbox for a result in one of three forms. A push entry
     * sends "pushLogin". When the last onResult code was 14, the sent view is opened with the
     * given tab position. Otherwise a plain mailbox opens with a transition chosen by
     * previousPosition, and previousPos is then stored; only this third form changes
     * previousPosition.
     */
    @SuppressLint("RestrictedApi")
    public final void openMailBoxScreen(boolean pushNotification, int previousPos) {
        try {
            setAppBarExpanded(true);
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.category_Homescreen), getString(R.string.action_click), getString(R.string.mailbox), 1L);
            if (pushNotification) {
                startActivityForResult(new Intent(getApplicationContext(), MailBox.class).putExtra("pushLogin", "pushLogin"), Constants.MAILBOX_REQUEST);
            } else if (this.lastResultCode == 14) {
                startActivityForResult(new Intent(getApplicationContext(), MailBox.class).putExtra("dashISSENT", true).putExtra("dashTabPostion", previousPos), Constants.MAILBOX_REQUEST);
            } else {
                startActivityForResult(new Intent(getApplicationContext(), MailBox.class), Constants.MAILBOX_REQUEST);
                if (this.previousPosition < 2) {
                    CommonUtilities.getInstance().setTransition(this, 0);
                } else {
                    CommonUtilities.getInstance().setTransition(this, 1);
                }
                this.previousPosition = previousPos;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Switches the bottom-navigation section: 0 restores the home pager, 4 shows the menu
     * fragment, 3 opens payment offers for unpaid members, and 2 opens the mailbox. The toolbar
     * scroll flags are set, with one value for home and another otherwise, before the network
     * check, so they change even when it fails.
     */
    public final void navigateToTab(int section) {
        this.appBarExpandable = false;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) this.collapsingToolbar.getLayoutParams();
        if (section == 0) {
            params.setScrollFlags(5);
            this.collapsingToolbar.setLayoutParams(params);
        } else {
            params.setScrollFlags(2);
            this.collapsingToolbar.setLayoutParams(params);
        }
        if (!CommonUtilities.getInstance().isNetAvailable(this.currentActivity)) {
            CommonUtilities.getInstance().displayToastMessage(this.currentActivity.getString(R.string.network_msg), this.currentActivity);
            return;
        }
        SharedPreferenceData.getInstance().saveApplyFilterStatus(this.currentActivity, false);
        LatestMatchesFragment latestMatchesFragment = null;
        // When leaving home while viewing who viewed or who shortlisted me, the current list
        // fragment is told it is exiting. Photo sorting and the filter-refine data are then reset
        // for every non-home section.
        if (section != 0) {
            if ((Constants.selectedTabName.equalsIgnoreCase(getString(R.string.whoViewedMyProfile)) || Constants.selectedTabName.equalsIgnoreCase(getString(R.string.whoShortlistedMe))) && matchesPager.getAdapter() != null) {
                if (matchesPager.getAdapter().instantiateItem(matchesPager, matchesPager.getCurrentItem()) instanceof LatestMatchesFragment) {
                    latestMatchesFragment = (LatestMatchesFragment) matchesPager.getAdapter().instantiateItem(matchesPager, matchesPager.getCurrentItem());
                    latestMatchesFragment.onTabExit();
                }
            }
            Constants.SORTINGPHOTOITEM = 0;
            CommonServiceCodes.getInstance().resetFilterRefineData(this);
        }
        // Work happens only when the section changes, a reset to home was requested, or a refresh
        // was forced. For example, with previousPosition 0 and forceRefresh 0, tapping home again
        // does nothing after the steps above.
        if (this.previousPosition != section || this.resetToHome == 2 || this.forceRefresh == 1) {
            this.progressBar.setVisibility(View.GONE);
            this.forceRefresh = 0;
            Constants.IS_DASH_REFRESH = true;
            // The home branch restores the title, tab strip and pager, slides the pager in and the
            // container out, then hides the container and makes the app bar expandable again.
            if (section == 0) {
                try {
                    this.titleText.setText(getString(R.string.home_tab));
                    this.previousPosition = section;
                    this.tabLayout.setVisibility(View.VISIBLE);
                    matchesPager.setVisibility(View.VISIBLE);
                    this.appBarExpandable = true;
                    matchesPager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_left));
                    this.homeContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_to_right));
                    this.homeContainer.setVisibility(View.GONE);
                    setAppBarExpanded(true);
                    // The tab strip must have a tab at currentTabIndex. resetToHome 2 jumps to the
                    // first tab; otherwise the tab at currentTabIndex is shown again.
                    if (this.tabNames.size() > 0 && this.tabLayout.getTabAt(this.currentTabIndex) != null) {
                        if (this.resetToHome == 2) {
                            matchesPager.setCurrentItem(getTabIndex(this.tabLayout.getTabAt(0).getText().toString()), true);
                            showTabFragment(0);
                        } else {
                            matchesPager.setCurrentItem(getTabIndex(this.tabLayout.getTabAt(this.currentTabIndex).getText().toString()), true);
                            showTabFragment(this.currentTabIndex);
                        }
                        this.resetToHome = 0;
                    }
                    // With the "noDailyMatch" extra, both adapters are refreshed 100 ms later. The
                    // dashboard adapter is refreshed only when an inbox action was flagged and the
                    // dashboard is selected.
                    if (getIntent().getBooleanExtra("noDailyMatch", false)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HomeScreenActivity activity = HomeScreenActivity.this;
                                if (activity.pagerAdapter != null && Constants.isInboxActionDone && Constants.selectedTabName.equalsIgnoreCase(activity.getString(R.string.dashboard))) {
                                    HomeScreenActivity.this.pagerAdapter.notifyDataSetChanged();
                                }
                                if (HomeScreenActivity.matchesPager != null && HomeScreenActivity.matchesPager.getAdapter() != null) {
                                    HomeScreenActivity.matchesPager.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }, 100L);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            } else if (section == 4) {
                this.titleText.setText(getString(R.string.menu_tab));
                if (latestMatchesFragment != null) {
                    latestMatchesFragment.onTabExit();
                }
                if (this.previousPosition == 0) {
                    replaceHomeFragment(new MenuFragment(), section, false);
                    this.homeContainer.setVisibility(View.VISIBLE);
                    if (this.previousPosition < section) {
                        this.homeContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_to_left));
                        matchesPager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_right));
                    } else {
                        this.homeContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_right));
                        matchesPager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_to_left));
                    }
                    this.previousPosition = section;
                    this.tabLayout.setVisibility(View.GONE);
                    matchesPager.setVisibility(View.GONE);
                } else {
                    replaceHomeFragment(new MenuFragment(), section, true);
                }
                setAppBarExpanded(false);
            } else if (section == 3) {
                if (latestMatchesFragment != null) {
                    latestMatchesFragment.onTabExit();
                }
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    openPaymentOffers();
                } else {
                    if (this.previousPosition < 2) {
                        CommonUtilities.getInstance().setTransition(this, 0);
                    } else {
                        CommonUtilities.getInstance().setTransition(this, 1);
                    }
                    this.previousPosition = section;
                }
                setAppBarExpanded(true);
                this.titleText.setText(getString(R.string.home_tab));
            } else if (section == 2) {
                if (latestMatchesFragment != null) {
                    latestMatchesFragment.onTabExit();
                }
                openMailBoxScreen(false, section);
                this.titleText.setText(getString(R.string.home_tab));
            }
        }
    }

    /**
     * Removes only the first entry equal to the name, and does nothing if the name is absent.
     * Later entries shift down one place. With the dashboard removed, all matches moves from index
     * 2 to 1, so code that uses fixed indices reaches a different tab.
     */
    public void removeTab(String tabName) {
        for (int i = 0; i < this.tabNames.size(); i++) {
            if (tabName.equals(this.tabNames.get(i))) {
                this.tabNames.remove(i);
                return;
            }
        }
    }

    /**
     * Builds the fragment for tab tabIndex and pushes it into the pager. The new fragment is stored
     * in currentFragment with fragmentReady set, so the adapter's getItem returns it instead of
     * creating one.
     */
    public final void showTabFragment(int tabIndex) {
        try {
            this.currentTabIndex = tabIndex;
            // The name is reset from the index, overriding whatever showTab stored, so the tab
            // name and the index always agree after this call.
            Constants.selectedTabName = this.tabNames.get(tabIndex);
            // While the "noDailyMatch" extra is set and the all-matches page has not yet been
            // shown, the index is forced to 2 whatever tabIndex was. fragmentReady is also cleared so
            // the rebuild below always runs.
            if (getIntent().getBooleanExtra("noDailyMatch", false) && !this.allMatchesShown) {
                this.currentTabIndex = 2;
                this.fragmentReady = false;
            }
            // The rebuild only runs when no prepared fragment is still waiting. If getItem never
            // took the last one, fragmentReady is still true and nothing new is built.
            if (this.currentTabIndex >= 0 && !this.fragmentReady) {
                // A fragment tagged with a fixed prefix and this index is looked up and removed,
                // committing with state loss allowed so the removal works even after state was
                // saved.
                Fragment currentNormalFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:2131363431:" + this.currentTabIndex);
                FragmentTransaction tempTransaction = getSupportFragmentManager().beginTransaction();
                if (currentNormalFragment != null) {
                    tempTransaction.remove(currentNormalFragment);
                    tempTransaction.commitAllowingStateLoss();
                }
                this.fragmentReady = true;
                // The dashboard is kept in dashboardFragment as well, so onActivityResult can
                // still reach it after neighbours overwrite currentFragment. Other tabs get a
                // LatestMatchesFragment and screen analytics.
                if (Constants.selectedTabName.equalsIgnoreCase(getString(R.string.dashboard))) {
                    this.currentFragment = new DashboardFragment();
                    this.dashboardFragment = this.currentFragment;
                    FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_dashboard));
                } else {
                    this.currentFragment = new LatestMatchesFragment(this.currentTabIndex, matchesPager);
                    sendTabScreenAnalytics();
                }
                // With an existing adapter, notifyDataSetChanged makes every page count as gone,
                // so getItem runs and returns the prepared fragment. The tab strip then scrolls
                // after 10 ms. Without one, a new adapter is created but not attached here;
                // showTab attaches it.
                if (this.pagerAdapter != null) {
                    this.pagerAdapter.notifyDataSetChanged();
                    scrollToCurrentTab(10);
                } else {
                    this.pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
                    this.pagerAdapter.notifyDataSetChanged();
                }
            }
            // Once the delayed install check has started, each tab change re-arms it with the
            // short 2-second delay.
            if (this.delayedCheckStarted) {
                scheduleInstallPopup();
            }
            refreshFabState();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Replaces the container's content with the given fragment. Slide animations are applied only
     * when isIncrement is true, with the direction chosen by comparing previousPosition to
     * position. It then hides the pager and tab strip, shows the container and stores the
     * position. commit throws once state has been saved, and the catch logs that.
     */
    public final void replaceHomeFragment(Fragment fragment, int position, boolean isIncrement) {
        try {
            this.fragmentManager = getSupportFragmentManager();
            this.fragmentTransaction = this.fragmentManager.beginTransaction();
            if (isIncrement && this.previousPosition < position) {
                this.fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (isIncrement) {
                this.fragmentTransaction.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            this.fragmentTransaction.replace(R.id.flHomeContainer, fragment, null);
            this.fragmentTransaction.commit();
            this.tabLayout.setVisibility(View.GONE);
            matchesPager.setVisibility(View.GONE);
            this.homeContainer.setVisibility(View.VISIBLE);
            this.previousPosition = position;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void saveProfileData() {
        try {
            // The pending count is read plus unread received messages. A null or empty value counts
            // as 0. A non-numeric value throws here, skipping all preference writes, while the FAB
            // refresh after the try still runs.
            Constants.COMM_PENDING_COUNT = Integer.parseInt(CommonUtilities.getInstance().returnZeroIfEmptyOrNull(profileInfo.COOKIEINFO.MESSAGEREADREC)) + Integer.parseInt(CommonUtilities.getInstance().returnZeroIfEmptyOrNull(profileInfo.COOKIEINFO.MESSAGEUNREADREC));
            // Both the phone count request and the horoscope status are updated before any
            // preference writes.
            CommonServiceCodes.getInstance().getPhoneCount(this);
            SharedPreferences sf = getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, 0);
            Constants.HoroscopeStatus = profileInfo.COOKIEINFO.HOROSCOPESTATUS;

            // The key and value arrays pair up by index, 24 each, so adding or moving a key needs
            // the same change in prefValues. The last three keys come from string resources.
            String[] prefKeys = {"USER_IMAGE_URL", "USER_AGE", "USER_HEIGHT", "USER_EDUCATION", "USER_CITY", "USER_STATE", "USER_COUNTRY", "USER_OCCUPATION",
                    "ASTRO_PACK", "PROFILE_HLGHT_PACK", "PROFILE_PHOTO_MAX", "HOROSCOPE_PHOTO_MAX", "TumRemainingDays", "UserSpecialPriv", "PhotoCount",
                    "PatnerStatus", "ParentContactNumber", "PhProductId", "AstroProductId", "ProfileCreatedBy", "ShowRatePopup", getString(R.string.imagescaletype),
                    getString(R.string.imageresolution), getString(R.string.inappnoti)};
            String[] prefValues = {
                    profileInfo.COOKIEINFO.PHOTOTHUMBURL,
                    profileInfo.COOKIEINFO.AGE,
                    profileInfo.BASICDETAILS.HEIGHT,
                    profileInfo.BASICDETAILS.EDUCATION_CATEGORY,
                    profileInfo.BASICDETAILS.RESIDING_CITY,
                    profileInfo.BASICDETAILS.RESIDING_STATE,
                    profileInfo.BASICDETAILS.COUNTRY,
                    profileInfo.BASICDETAILS.OCCUPATION,
                    profileInfo.COOKIEINFO.ASTROMATCHCNT,
                    profileInfo.COOKIEINFO.PROFILEHIGHLIGHTCNT,
                    profileInfo.COOKIEINFO.PROFILEPHOTOMAXSIZE,
                    profileInfo.COOKIEINFO.HOROSCOPEPHOTOMAXSIZE,
                    profileInfo.COOKIEINFO.TYMREMAININGDAYS,
                    profileInfo.COOKIEINFO.SPECIALPRIV,
                    CommonUtilities.getInstance().returnZeroIfEmptyOrNull(profileInfo.COOKIEINFO.PHOTOCOUNT),
                    CommonUtilities.getInstance().returnZeroIfEmptyOrNull(profileInfo.COOKIEINFO.PARTNERSTATUS),
                    CommonUtilities.getInstance().returnZeroIfEmptyOrNull(profileInfo.BASICDETAILS.PARENTCONTACTNUMBER),
                    profileInfo.COOKIEINFO.PHPRODUCTID,
                    profileInfo.COOKIEINFO.ASTROPRODUCTID,
                    profileInfo.COOKIEINFO.PROFILECREATEDBY,
                    profileInfo.COOKIEINFO.RATEUSPOPUPSCREEN,
                    profileInfo.COOKIEINFO.IMAGESCALETYPE,
                    profileInfo.COOKIEINFO.IMAGERESOLUTION,
                    profileInfo.COOKIEINFO.INAPP};
            // The presence of USER_IMAGE_URL decides between a first save and an update of the
            // existing entries.
            if (!sf.contains("USER_IMAGE_URL")) {
                SharedPreferenceData.getInstance().SaveDataInSharedPreferences(this.getApplicationContext(), prefKeys, prefValues);
            } else {
                SharedPreferenceData.getInstance().updateMiltipleDataInSP(this.getApplicationContext(), prefKeys, prefValues);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        // The FAB refresh sits outside the try, so it runs even when parsing failed, but only
        // while the menu is closed.
        if (this.fabMenu != null && !this.fabMenu.isOpened()) {
            refreshFabState();
        }
    }

    /**
     * The scroll is posted so that it runs after the tab strip has laid out any new tabs. It reads
     * currentTabIndex when the post runs, not when it was made, so a later tab change wins.
     */
    public void scrollToCurrentTab(final int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeScreenActivity.this.tabLayout.setScrollPosition(HomeScreenActivity.this.currentTabIndex, 0.0f, true, true);
            }
        }, delay);
    }

    public final void refreshFabState() {
        try {
            if (this.quickAddLayout.getVisibility() == View.GONE) {
                return;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Fills the counters from the login model when it has cookie info, otherwise from profileInfo.
     * With neither, the counters keep their values and no home flag is saved. It then always
     * rebuilds tabNames and drops the tabs that do not apply, and a one-time layout listener sets
     * the tab fonts. Any tab method must come after this.
     */
    public final void computeCounts() {
        try {
            if (this.loginModel != null && this.loginModel.COOKIEINFO != null) {
                // Null or empty becomes 0. A non-numeric value throws and the outer catch logs it,
                // which also skips rebuilding tabNames, so the list stays as it was or null.
                this.interestAcceptedCount = (this.loginModel.COOKIEINFO.INTACCEPTSENT == null || this.loginModel.COOKIEINFO.INTACCEPTSENT.isEmpty()) ? 0 : Integer.parseInt(this.loginModel.COOKIEINFO.INTACCEPTSENT);
                this.unreadMessageCount = ((this.loginModel.COOKIEINFO.MESSAGEREADREC == null || this.loginModel.COOKIEINFO.MESSAGEREADREC.isEmpty()) ? 0 : Integer.parseInt(this.loginModel.COOKIEINFO.MESSAGEREADREC))
                        + ((this.loginModel.COOKIEINFO.MESSAGEUNREADREC == null || this.loginModel.COOKIEINFO.MESSAGEUNREADREC.isEmpty()) ? 0 : Integer.parseInt(this.loginModel.COOKIEINFO.MESSAGEUNREADREC));
                this.photoRequestCount = (this.loginModel.COOKIEINFO.REQRECVPHOTOCNT == null || this.loginModel.COOKIEINFO.REQRECVPHOTOCNT.isEmpty()) ? 0 : Integer.parseInt(this.loginModel.COOKIEINFO.REQRECVPHOTOCNT);
                this.shortlistedMeCount = (this.loginModel.COOKIEINFO.WHOSHORTLISTEDME == null || this.loginModel.COOKIEINFO.WHOSHORTLISTEDME.isEmpty()) ? 0 : Integer.parseInt(this.loginModel.COOKIEINFO.WHOSHORTLISTEDME);
                this.viewedMeCount = (this.loginModel.COOKIEINFO.WHOVIEWEDME == null || this.loginModel.COOKIEINFO.WHOVIEWEDME.isEmpty()) ? 0 : Integer.parseInt(this.loginModel.COOKIEINFO.WHOVIEWEDME);
                // getProfileIncompleteFlag returns only 0 or 1, so this copies it.
                this.profileIncomplete = getProfileIncompleteFlag() == 1 ? 1 : 0;
                // The home flag is 1 only when HOMESCREEN is "1" and some count is above 0. For
                // example, with HOMESCREEN "1", every count at 0 but no profile photo,
                // profileIncomplete is 1, the flag is saved as 1 and the dashboard tab stays.
                if (this.loginModel.COOKIEINFO != null && this.loginModel.COOKIEINFO.HOMESCREEN != null && this.loginModel.COOKIEINFO.HOMESCREEN.equals("1")) {
                    if (this.interestAcceptedCount <= 0 && this.unreadMessageCount <= 0 && this.photoRequestCount <= 0 && this.shortlistedMeCount <= 0 && this.viewedMeCount <= 0 && this.profileIncomplete <= 0) {
                        SharedPreferenceData.getInstance().saveNewHomeOnOffFlag(getApplicationContext(), 0);
                    } else {
                        SharedPreferenceData.getInstance().saveNewHomeOnOffFlag(getApplicationContext(), 1);
                    }
                } else {
                    SharedPreferenceData.getInstance().saveNewHomeOnOffFlag(getApplicationContext(), 0);
                }
                // Only the login-model path sets isLoading, which makes the first profile response
                // skip a second run of this method.
                this.isLoading = true;
            } else if (profileInfo != null) {
                this.interestAcceptedCount = (profileInfo.COOKIEINFO.INTACCEPTSENT == null || profileInfo.COOKIEINFO.INTACCEPTSENT.isEmpty()) ? 0 : Integer.parseInt(profileInfo.COOKIEINFO.INTACCEPTSENT);
                this.unreadMessageCount = ((profileInfo.COOKIEINFO.MESSAGEREADREC == null || profileInfo.COOKIEINFO.MESSAGEREADREC.isEmpty()) ? 0 : Integer.parseInt(profileInfo.COOKIEINFO.MESSAGEREADREC))
                        + ((profileInfo.COOKIEINFO.MESSAGEUNREADREC == null || profileInfo.COOKIEINFO.MESSAGEUNREADREC.isEmpty()) ? 0 : Integer.parseInt(profileInfo.COOKIEINFO.MESSAGEUNREADREC));
                this.photoRequestCount = (profileInfo.COOKIEINFO.REQRECVPHOTOCNT == null || profileInfo.COOKIEINFO.REQRECVPHOTOCNT.isEmpty()) ? 0 : Integer.parseInt(profileInfo.COOKIEINFO.REQRECVPHOTOCNT);
                this.shortlistedMeCount = (profileInfo.COOKIEINFO.WHOSHORTLISTEDME == null || profileInfo.COOKIEINFO.WHOSHORTLISTEDME.isEmpty()) ? 0 : Integer.parseInt(profileInfo.COOKIEINFO.WHOSHORTLISTEDME);
                this.viewedMeCount = (profileInfo.COOKIEINFO.WHOVIEWEDME == null || profileInfo.COOKIEINFO.WHOVIEWEDME.isEmpty()) ? 0 : Integer.parseInt(profileInfo.COOKIEINFO.WHOVIEWEDME);
                this.profileIncomplete = getProfileIncompleteFlag() == 1 ? 1 : 0;
                if (profileInfo.COOKIEINFO.HOMESCREEN != null && profileInfo.COOKIEINFO.HOMESCREEN.equals("1")) {
                    if (this.interestAcceptedCount <= 0 && this.unreadMessageCount <= 0 && this.photoRequestCount <= 0 && this.shortlistedMeCount <= 0 && this.viewedMeCount <= 0 && this.profileIncomplete <= 0) {
                        SharedPreferenceData.getInstance().saveNewHomeOnOffFlag(getApplicationContext(), 0);
                    } else {
                        SharedPreferenceData.getInstance().saveNewHomeOnOffFlag(getApplicationContext(), 1);
                    }
                } else {
                    SharedPreferenceData.getInstance().saveNewHomeOnOffFlag(getApplicationContext(), 0);
                }
                // The profile-info path also updates the badge on navigation item 2 with the
                // unread pending count.
                CommonUtilities.getInstance().setBadge(this, 2, CommonUtilities.getInstance().getUnreadPendingCount());
            }
            // Fifteen labels are added at fixed indices; the removals below can shorten the list,
            // and every index lookup goes through getTabIndex or tabNames directly.
            this.tabNames = new ArrayList<>();
            this.tabNames.add(0, getString(R.string.dashboard));
            this.tabNames.add(1, getString(R.string.latestMatches));
            this.tabNames.add(2, getString(R.string.allMatches));
            this.tabNames.add(3, getString(R.string.premium));
            this.tabNames.add(4, getString(R.string.mutual));
            this.tabNames.add(5, getString(R.string.lookingForMe));
            this.tabNames.add(6, getString(R.string.viewedNotContacted));
            this.tabNames.add(7, getString(R.string.shortlisted));
            this.tabNames.add(8, getString(R.string.whoViewedMyProfile));
            this.tabNames.add(9, getString(R.string.whoShortlistedMe));
            this.tabNames.add(10, getString(R.string.nearmatches));
            this.tabNames.add(11, getString(R.string.prefprofession));
            this.tabNames.add(12, getString(R.string.prefeducation));
            this.tabNames.add(13, getString(R.string.prefstar));
            this.tabNames.add(14, getString(R.string.preflocation));
            // The dashboard is dropped unless the saved home flag is exactly 1.
            if (SharedPreferenceData.getInstance().getNewHomeonOffFlag(this) != 1) {
                removeTab(getString(R.string.dashboard));
            }
            // Near matches is dropped when the IP country is present, non-blank and not "98". A
            // missing or blank value keeps the tab.
            if (profileInfo != null && profileInfo.COOKIEINFO != null && profileInfo.COOKIEINFO.IPLOCATECOUNTRY != null && !profileInfo.COOKIEINFO.IPLOCATECOUNTRY.trim().equalsIgnoreCase("") && !profileInfo.COOKIEINFO.IPLOCATECOUNTRY.equalsIgnoreCase("98")) {
                removeTab(getString(R.string.nearmatches));
            }
            // The preferred-star tab is dropped only when the login model reports FEATURESTAR with
            // a value other than "1". Without a login model or the field, it stays.
            if (this.loginModel != null && this.loginModel.COOKIEINFO != null && this.loginModel.COOKIEINFO.FEATURESTAR != null && !this.loginModel.COOKIEINFO.FEATURESTAR.equals("1")) {
                removeTab(getString(R.string.prefstar));
            }
            // The listener removes itself before applying fonts, so the fonts are applied once,
            // after the tabs from this build have been laid out.
            this.tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    HomeScreenActivity.this.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    CommonUtilities.getInstance().changeTabsFont(HomeScreenActivity.this.tabLayout, false, HomeScreenActivity.this);
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Shows the photo popup only when the FAB row is visible and the collapsed menu layout is
     * gone. The horizontal offset comes from the button's x position, scaled and shifted by fixed
     * dp amounts. The vertical offset is twice the button height when the pay, highlighter and
     * astro rows are all hidden, and one and a half heights otherwise. The showing flag is set
     * only when the popup is actually shown.
     */
    public final void showFabPopupAt(FloatingActionButton fab) {
        try {
            if (this.fabLayout.getVisibility() == View.VISIBLE && this.fabMenuLayout.getVisibility() == View.GONE) {
                float ypoint = CommonUtilities.getInstance().convertDpToPixel(fab.getHeight(), this);
                if (this.makePayLayout.getVisibility() == View.GONE && this.profileHighlighterLayout.getVisibility() == View.GONE && this.astroMatchLayout.getVisibility() == View.GONE) {
                    this.fabPopup.showAsDropDown(fab, -(((int) ((CommonUtilities.getInstance().convertDpToPixel(fab.getX(), this) / CommonUtilities.getInstance().convertDpToPixel(0.6f, this)) + CommonUtilities.getInstance().convertDpToPixel(10.0f, this)))), -((int) (ypoint * 2.0f)));
                } else {
                    this.fabPopup.showAsDropDown(fab, -(((int) ((CommonUtilities.getInstance().convertDpToPixel(fab.getX(), this) / CommonUtilities.getInstance().convertDpToPixel(0.6f, this)) + CommonUtilities.getInstance().convertDpToPixel(10.0f, this)))), -((int) (ypoint + CommonUtilities.getInstance().convertDpToPixel(ypoint / 2.0f, this))));
                }
                this.fabPopupShowing = true;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Needs profileInfo with a listing promo. The four stored lists are loaded and cleared in
     * memory, but cleared lists are written back only when new values arrive, so older stored
     * lists remain when show_promo is not "1" or a field is missing. Positions split on "~", so
     * "3~8~15" becomes [3, 8, 15]. A non-numeric position throws out of this method, and
     * onReceiveResult's catch then skips the rest of the success path.
     */
    public final void savePromoData() {
        if (profileInfo != null && profileInfo.COOKIEINFO.LISTINGPROMO != null) {
            List<Integer> promoPos_list = SharedPreferenceData.getInstance().getIntListSharedPref(this, "promo_pos");
            List<String> promoUrl_list = SharedPreferenceData.getInstance().getStrListSharedPref(this, "promo_url");
            List<String> promodir_list = SharedPreferenceData.getInstance().getStrListSharedPref(this, "payment_dir");
            List<String> landing_list = SharedPreferenceData.getInstance().getStrListSharedPref(this, "payment_landing");
            promoPos_list.clear();
            promoUrl_list.clear();
            promodir_list.clear();
            landing_list.clear();
            if (profileInfo.COOKIEINFO.LISTINGPROMO.SHOWPROMO != null) {
                SharedPreferenceData.getInstance().SaveDataInSharedPreferences(this, new String[]{"show_promo"}, new String[]{profileInfo.COOKIEINFO.LISTINGPROMO.SHOWPROMO});
                if (SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "show_promo").equalsIgnoreCase("1")) {
                    if (profileInfo.COOKIEINFO.LISTINGPROMO.POSITION != null) {
                        for (String promoPosition : profileInfo.COOKIEINFO.LISTINGPROMO.POSITION.split("~")) {
                            promoPos_list.add(Integer.valueOf(promoPosition));
                        }
                        SharedPreferenceData.getInstance().saveSharedPrefIntList(this, promoPos_list, "promo_pos");
                    }
                    if (profileInfo.COOKIEINFO.LISTINGPROMO.IMAGEURL != null) {
                        // Splitting on a tilde with surrounding whitespace trims each part, so "a
                        // ~ b" becomes ["a", "b"]. The same rule applies to redirections and
                        // landings.
                        SharedPreferenceData.getInstance().saveSharedPrefStrList(this, Arrays.asList(profileInfo.COOKIEINFO.LISTINGPROMO.IMAGEURL.split("\\s*~\\s*")), "promo_url");
                    }
                    if (profileInfo.COOKIEINFO.LISTINGPROMO.PAYMENTREDIRECTION != null) {
                        SharedPreferenceData.getInstance().saveSharedPrefStrList(this, Arrays.asList(profileInfo.COOKIEINFO.LISTINGPROMO.PAYMENTREDIRECTION.split("\\s*~\\s*")), "payment_dir");
                    }
                    if (profileInfo.COOKIEINFO.LISTINGPROMO.LANDING != null) {
                        SharedPreferenceData.getInstance().saveSharedPrefStrList(this, Arrays.asList(profileInfo.COOKIEINFO.LISTINGPROMO.LANDING.split("\\s*~\\s*")), "payment_landing");
                    }
                }
            }
        }
    }

    /**
     * Adds the image part and the member and device fields to the shared RetrofitConnect
     * singleton. It then enqueues an upload built from that singleton's accumulated map and file
     * parts, tagged 24 so onReceiveResult shows the outcome. The fields must be added before the
     * call reads Map and fileParts.
     */
    public final void uploadPhoto(String photoPath) {
        try {
            ArrayList<String> imagesources = new ArrayList<>();
            imagesources.add(photoPath);
            RetrofitConnect.getInstance().addMutliImageFile("PhotoFile", imagesources);
            RetrofitConnect.getInstance().addField("MatriId", Constants.MATRIID);
            RetrofitConnect.getInstance().addField("CommunityId", Constants.COMMUNITYID);
            RetrofitConnect.getInstance().addField("EncryptId", CommonUtilities.getInstance().getEncryptMatriId(Constants.MATRIID));
            RetrofitConnect.getInstance().addField("OutputType", "2");
            RetrofitConnect.getInstance().addField("AppType", Constants.APP_TYPE);
            RetrofitConnect.getInstance().addField("AppVersion", Constants.AppVersion);
            RetrofitConnect.getInstance().addField("DevicePlatform", Constants.DevicePlatform);
            RetrofitConnect.getInstance().addField("DeviceModel", Constants.deviceModel);
            RetrofitConnect.getInstance().addField("DeviceVersion", Constants.osVersion);
            RetrofitConnect.getInstance().AddToEnqueue(this.apiServices.uploadImageFiles(UrlGenerator.getRetrofitRequestUrlForPost(24), RetrofitConnect.getInstance().Map, RetrofitConnect.getInstance().fileParts), this.apiCallback, 24);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Seeds rating-popup preferences that are still blank and leaves existing values alone. The
     * counters start at "0" and the shown flag at "1". The week start copies the common current
     * date, which may itself be blank.
     */
    public final void initRatingPrefs() {
        try {
            String dialogCount = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "RateCount");
            String previousPaidStatus = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "RATE_OFFER_PAYMENT");
            String commonCurrentDate = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "CommonCurrentDate");
            String weekStartDate = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "WEEK_START_DATE");
            String rateShowed = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "RATE_POPUP_SHOWED");
            String rateAct1Count = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "RATE_SHORTLIST_COUNT");
            String rateAct2Count = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "RATE_VIEWPROFILE_COUNT");
            String rateAct3Count = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "RATE_EI_PM_COUNT");
            String rateAct4Count = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "RATE_EI_ACCPET_COUNT");
            if (dialogCount.trim().length() == 0) {
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "RateCount", "0");
            }
            if (previousPaidStatus.trim().length() == 0) {
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "RATE_OFFER_PAYMENT", "0");
            }
            if (weekStartDate.trim().length() == 0) {
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "WEEK_START_DATE", commonCurrentDate);
            }
            if (rateShowed.trim().length() == 0) {
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "RATE_POPUP_SHOWED", "1");
            }
            if (rateAct1Count.trim().length() == 0) {
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "RATE_SHORTLIST_COUNT", "0");
            }
            if (rateAct2Count.trim().length() == 0) {
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "RATE_VIEWPROFILE_COUNT", "0");
            }
            if (rateAct3Count.trim().length() == 0) {
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "RATE_EI_PM_COUNT", "0");
            }
            if (rateAct4Count.trim().length() == 0) {
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "RATE_EI_ACCPET_COUNT", "0");
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onResult(int code, String source) {
        // The code is stored first so that openMailBoxScreen, called in cases 0 and 14, sees the
        // current value; case 14 uses it to open the sent view.
        this.lastResultCode = code;
        HashMap<Integer, String> checkedFilterItems;
        // Codes 1 to 4 and 7 to 13 choose a tab through showTab, and 0 and 14 to 19 open the
        // mailbox in different views. 5 turns the dashboard off, 6 opens payment offers and 20
        // opens partner-preference editing. Any other code does nothing. The source is compared
        // directly in several cases, so it must not be null there.
        switch (code) {
            case 0:
                openMailBoxScreen(false, 0);
                return;
            case 1:
                showTab(getString(R.string.whoShortlistedMe));
                if (source.equalsIgnoreCase("quick")) {
                    quickLinkSource = "QL_SM";
                    CommonServiceCodes.getInstance().commonFATrack(this, "PM", "QL", "QL_SM");
                }
                return;
            case 2:
                showTab(getString(R.string.whoViewedMyProfile));
                if (source.equalsIgnoreCase("quick")) {
                    quickLinkSource = "QL_VP";
                    CommonServiceCodes.getInstance().commonFATrack(this, "PM", "QL", "QL_VP");
                }
                return;
            case 3:
                showTab(getString(R.string.latestMatches));
                if (source.equalsIgnoreCase("quick")) {
                    quickLinkSource = "QL_JP";
                    CommonServiceCodes.getInstance().commonFATrack(this, "PM", "QL", "QL_JP");
                }
                return;
            case 4:
                showTab(getString(R.string.allMatches));
                return;
            case 5:
                // Saving the flag as 0 and removing the dashboard makes the change hold for later
                // computeCounts calls too. Latest matches then becomes index 0 for showTab.
                SharedPreferenceData.getInstance().saveNewHomeOnOffFlag(getApplicationContext(), 0);
                removeTab(getString(R.string.dashboard));
                showTab(getString(R.string.latestMatches));
                return;
            case 6:
                openPaymentOffers();
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.Dashboard_ScreenData), source, getString(R.string.upgrade_now_label), 1L);
                return;
            case 7:
                showTab(getString(R.string.preflocation));
                if (source.equalsIgnoreCase(getString(R.string.dashboard_discover))) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.dashboard_discover), getString(R.string.discover_location), getString(R.string.Dashborad_Click), 1L);
                }
                return;
            case 8:
                showTab(getString(R.string.prefeducation));
                if (source.equalsIgnoreCase(getString(R.string.dashboard_discover))) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.dashboard_discover), getString(R.string.discover_education), getString(R.string.Dashborad_Click), 1L);
                }
                return;
            case 9:
                showTab(getString(R.string.prefprofession));
                if (source.equalsIgnoreCase(getString(R.string.dashboard_discover))) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.dashboard_discover), getString(R.string.discover_profession), getString(R.string.Dashborad_Click), 1L);
                }
                return;
            case 10:
                showTab(getString(R.string.prefstar));
                if (source.equalsIgnoreCase(getString(R.string.dashboard_discover))) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.dashboard_discover), getString(R.string.discover_star), getString(R.string.Dashborad_Click), 1L);
                }
                return;
            case 11:
                showTab(getString(R.string.premium));
                return;
            case 12:
                showTab(getString(R.string.shortlisted));
                return;
            case 13:
                showTab(getString(R.string.mutual));
                return;
            case 14:
                openMailBoxScreen(false, 1);
                return;
            case 15:
                // Opens the mailbox with list 1 and tab position 1, and records 2 as
                // previousPosition.
                openMailBox(2, 1, 1, null, false);
                if (source.equalsIgnoreCase("quick")) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.Dashboard_ScreenData), getString(R.string.member_accepted), getString(R.string.Dashborad_Click), 1L);
                    return;
                } else if (source.equalsIgnoreCase(getString(R.string.Dashboard_Accepted))) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.Dashboard_Accepted), getString(R.string.Dashborad_Click), getString(R.string.Dashborad_Viewall), 1L);
                }
                return;
            case 16:
                openMailBox(2, 0, 0, null, false);
                if (source.equalsIgnoreCase("quick")) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.Dashboard_ScreenData), getString(R.string.member_expressed), getString(R.string.Dashborad_Click), 1L);
                }
                return;
            case 17:
                // The filter map labels keys 1 and 2 and is passed as a serializable extra, so the
                // mailbox opens with sent interests and sent messages pre-checked.
                checkedFilterItems = new HashMap<>();
                checkedFilterItems.put(1, "INTEREST SENT");
                checkedFilterItems.put(2, "MESSAGE SENT");
                openMailBox(2, 1, 0, checkedFilterItems, false);
                if (source.equalsIgnoreCase("quick")) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.Dashboard_ScreenData), getString(R.string.member_replay), getString(R.string.Dashborad_Click), 1L);
                }
                return;
            case 18:
                openMailBox(2, 1, 0, null, false);
                if (source.equalsIgnoreCase("quick")) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.Dashboard_ScreenData), getString(R.string.member_replay), getString(R.string.Dashborad_Click), 1L);
                }
                return;
            case 19:
                checkedFilterItems = new HashMap<>();
                checkedFilterItems.put(1, "INTEREST SENT");
                openMailBox(2, 1, 0, checkedFilterItems, false);
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.Dashboard_yet_interest), getString(R.string.Dashborad_Click), getString(R.string.Dashborad_Viewall), 1L);
                return;
            case 20:
                // Unlike the FAB path, this uses Constants.MATRIID and a fixed user name, so it
                // works before profileInfo arrives. It marks the dashboard for refresh when the
                // user returns.
                Intent partnerPrefIntent = new Intent(this, ViewProfileActivity.class);
                partnerPrefIntent.putExtra("matriId", "" + Constants.MATRIID);
                partnerPrefIntent.putExtra("UserName", "User_Name");
                partnerPrefIntent.putExtra("from", "searchbyid");
                partnerPrefIntent.putExtra("actionFor", "edit");
                partnerPrefIntent.putExtra("fabAction", "partner_pref");
                partnerPrefIntent.putExtra("action", 1);
                partnerPrefIntent.putExtra("aggressivepp", true);
                startActivity(partnerPrefIntent);
                Constants.IS_DASH_REFRESH = true;
                return;
            default:
                return;
        }
    }

    /**
     * Checks run in order: update re-registration for 1920, forwarding 999 to the list fragment,
     * then a forced home refresh for 9999. Otherwise a chain of request and result codes each
     * handles its case, some returning early. Camera and gallery results are processed last. Early
     * returns skip the popup dismissal at the end of the method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // For request code 1920 with any result other than RESULT_OK, the listener is moved to
            // a fresh update manager. Unregistering first keeps the old manager from still calling
            // back into this activity.
            if (requestCode == 1920 && resultCode != RESULT_OK) {
                this.appUpdateManager.unregisterListener(this.installStateListener);
                this.appUpdateManager = AppUpdateManagerFactory.create(this);
                this.installStateListener = new HomeInstallCallback(this);
                this.appUpdateManager.registerListener(this.installStateListener);
            }
            // Request code 999 is forwarded to the current page when it is a match list.
            if (requestCode == 999 && matchesPager.getAdapter() != null && matchesPager.getAdapter().instantiateItem(matchesPager, matchesPager.getCurrentItem()) instanceof LatestMatchesFragment) {
                ((LatestMatchesFragment) matchesPager.getAdapter().instantiateItem(matchesPager, matchesPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
            }
            // 9999 sets forceRefresh so that navigateToTab(0) rebuilds the home pager even when
            // home is already shown.
            if (resultCode == 9999) {
                this.forceRefresh = 1;
                navigateToTab(0);
            } else {
                // For 200 and 105, the fragment is the dashboard when it is selected and
                // currentFragment otherwise. Only 105 is forwarded, and only to a
                // DashboardFragment; both codes then return.
                if (requestCode == 200 || requestCode == 105) {
                    HomePagerAdapter adapter = matchesPager != null ? (HomePagerAdapter) matchesPager.getAdapter() : null;
                    Fragment frag = null;
                    if (adapter != null) {
                        frag = Constants.selectedTabName.equalsIgnoreCase(getString(R.string.dashboard)) ? this.dashboardFragment : this.currentFragment;
                    }
                    if (requestCode == 105 && frag instanceof DashboardFragment) {
                        try {
                            ((DashboardFragment) frag).onActivityResult(requestCode, resultCode, data);
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    return;
                }
                // 201 refreshes the FAB state and hands the result to the base class before
                // returning.
                if (resultCode == 201) {
                    refreshFabState();
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                // In-app results refresh the pager and re-select the home item when it is already
                // selected.
                if (requestCode == Constants.INAPP_REQUEST) {
                    if (this.pagerAdapter != null) {
                        this.pagerAdapter.notifyDataSetChanged();
                    }
                    if (this.bottomNavigation != null && this.bottomNavigation.getSelectedItemId() == 0) {
                        this.bottomNavigation.setSelectedItemId(0);
                    }
                } else if ((requestCode == Constants.MAILBOX_REQUEST || requestCode == Constants.CHAT_REQUEST) && resultCode == RESULT_CANCELED) {
                    if (this.pagerAdapter != null) {
                        this.pagerAdapter.notifyDataSetChanged();
                    }
                    this.bottomNavigation.setSelectedItemId(0);
                } else if (requestCode == Constants.MAILBOX_REQUEST && resultCode == Constants.MAILBOX_REQUEST) {
                    if (this.pagerAdapter != null) {
                        this.pagerAdapter.notifyDataSetChanged();
                    }
                    this.bottomNavigation.setSelectedItemId(0);
                } else {
                    if (resultCode == 133) {
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    }
                    // Filter results are forwarded to the current list page, then the method
                    // returns.
                    if (requestCode == Constants.FILTER_REFINE_CODE) {
                        if (matchesPager.getAdapter() != null && matchesPager.getAdapter().instantiateItem(matchesPager, matchesPager.getCurrentItem()) instanceof LatestMatchesFragment) {
                            ((LatestMatchesFragment) matchesPager.getAdapter().instantiateItem(matchesPager, matchesPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
                        }
                        return;
                    }
                    // 144 opens photo management and requests profile info again.
                    if (resultCode == 144) {
                        startActivity(new Intent(this, ManagePhotosActivity.class).putExtra("from", "NoPhoto-Intermediate"));
                        fetchProfileInfo();
                    }
                }
            }
            // Only non-cancelled results for request codes 1 and 2 reach the image handling; other
            // results under these codes go to the base class.
            if (resultCode != RESULT_CANCELED && (requestCode == 1 || requestCode == 2)) {
                if (requestCode == 2 && resultCode == RESULT_OK) {
                    CommonUtilities.getInstance().displayToastMessage(getString(R.string.uploading_image), this);
                    String mCurrentPhotoPath = common.util.GeneralUtils.getPathFromUri(this, data.getData());
                    String tempFileMyPath = ImageCompressor.getInstance().compressImage(this, mCurrentPhotoPath);
                    // The compressed file's byte length is compared with PROFILE_PHOTO_MAX read as
                    // a float. For example, with a maximum of "2000000", a 2,500,000-byte file is
                    // rejected with a toast. A blank or non-numeric maximum throws, the catch logs
                    // it and nothing uploads.
                    if (new File(tempFileMyPath).length() > Float.parseFloat(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "PROFILE_PHOTO_MAX"))) {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.photo_maximum_719), this);
                        return;
                    }
                    uploadPhoto(tempFileMyPath);
                } else if (requestCode == 1 && resultCode == RESULT_OK) {
                    CommonUtilities.getInstance().displayToastMessage(getString(R.string.uploading_image), this);
                    // The camera path is the file URI string saved by openCamera, handed to the
                    // compressor unchanged.
                    String mCurrentPhotoPath = this.cameraImagePath;
                    String tempFileMyPath = ImageCompressor.getInstance().compressImage(this, mCurrentPhotoPath);
                    if (new File(tempFileMyPath).length() > Float.parseFloat(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "PROFILE_PHOTO_MAX"))) {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.photo_maximum_719), this);
                        return;
                    }
                    uploadPhoto(tempFileMyPath);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        if (this.fabPopup != null && this.fabPopup.isShowing()) {
            this.fabPopup.dismiss();
        }
    }

    /**
     * Back handling runs in priority order. An open FAB menu is closed. In no-daily-match mode,
     * the home item is selected and, away from the first tab, the first back goes to all matches
     * and later ones to tab 0. Otherwise, away from the first tab, back returns to it. On the
     * first tab it shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.bottomNavigation == null) {
                this.bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
            }
            Constants.isTodayMatches = false;
            if (this.fabMenu != null && this.fabMenu.isOpened()) {
                this.fabMenu.close(true);
            } else if (this.noDailyMatchFlag > 0) {
                this.bottomNavigation.setSelectedItemId(0);
                if (this.currentTabIndex > 0) {
                    Constants.alllistdata = new ArrayList<>();
                    Constants.selectedTabName = this.tabNames.get(0);
                    // For example, with the extra true and currentTabIndex 3, the first back sets
                    // allMatchesShown and opens all matches. The next back, still above index 0,
                    // opens tabNames entry 0.
                    if (getIntent().hasExtra("noDailyMatch") && getIntent().getBooleanExtra("noDailyMatch", false) && !this.allMatchesShown) {
                        this.allMatchesShown = true;
                        Constants.selectedTabName = getString(R.string.allMatches);
                    }
                    matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                }
            } else if (this.currentTabIndex > 0) {
                Constants.alllistdata = new ArrayList<>();
                Constants.selectedTabName = this.tabNames.get(0);
                matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
            } else {
                CommonUtilities.getInstance().showExitDialog(this.currentActivity);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When a web-view URL is saved, the web app screen is started with a new task stack and
        // the method returns. Views, listeners and the update manager set up later in onCreate are
        // then never created, and onResume also returns early.
        super.onCreate(bundle);
        try {
            Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "WEBVIEWURL");
            if (!Constants.WEBVIEWURL.equals("") && Constants.WEBVIEWURL != null) {
                startActivity(new Intent(this, WebAppsActivity.class).putExtra("LoginModel", this.loginModel).putExtra("pageURL", Constants.WEBVIEWURL).setFlags(335577088));
                String phoneVerified = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.PHONE_VERIFIED);
                if (phoneVerified.trim().length() == 0 || Integer.parseInt(phoneVerified) <= 0) {
                    CommonUtilities.getInstance().callMobileVerifyDialog(this, 1);
                }
                return;
            }
            setContentView(R.layout.activity_web_apps);
            WebView webView = (WebView) findViewById(R.id.webView);
            ProgressBar progress = (ProgressBar) findViewById(R.id.webProgress);
            CoordinatorLayout dummyLayout = (CoordinatorLayout) findViewById(R.id.webDummyLayout);
            TextView tryAgainText = (TextView) findViewById(R.id.tryAgain);
            Button tryAgainBtn = (AppCompatButton) findViewById(R.id.btn_try_again);
            dummyLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            tryAgainText.setVisibility(View.VISIBLE);
            tryAgainBtn.setVisibility(View.VISIBLE);
            tryAgainBtn.setOnClickListener(view -> startActivity(new Intent(HomeScreenActivity.this, Splash.class).addFlags(335577088)));
            // The home layout sets the content; initViews then finds its views, so every view
            // lookup in this class refers to this layout.
            setContentView(R.layout.home);
            Constants.INAPPNOTI = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, getString(R.string.inappnoti));
            Constants.IS_DASH_REFRESH = false;
            initViews();
            // The listeners are set in their own try, so a failure here is logged and initData
            // still runs.
            try {
                setupFabListeners();
                this.bottomNavigation.setOnNavigationItemSelectedListener(new HomeNavigationListener(this));
                matchesPager.addOnPageChangeListener(new HomePageChangeListener(this));
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            initData();
            CommonServiceCodes.getInstance().resetFilterRefineData(this);
            CommunityApplication.getInstance().initLiveChat();
            // fromScreen is read after initData and before handleIncomingTab, which consumes it.
            this.fromScreen = getIntent().getStringExtra("from");
            getIntent().getStringExtra("OfferAvailable");
            if (getIntent().getExtras() != null) {
                this.showQuickAdd = getIntent().getExtras().getBoolean("showQuick", true);
            }
            CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(this);
            CommonUtilities.getInstance().updateCommonDateInSP(this);
            // With a login model, counters, tabs and the first tab are set up now. Without one,
            // they wait until the first profile response finds isLoading false.
            this.loginModel = (LoginModel) getIntent().getParcelableExtra("LoginModel");
            if (this.loginModel != null) {
                computeCounts();
                handleIncomingTab();
            }
            // Profile info is requested on every create, whatever path was taken above.
            fetchProfileInfo();
            String phoneVerified = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.PHONE_VERIFIED);
            // An unverified phone shows the verification dialog. Unless the global flag is set,
            // the method returns here, which also skips cookie info, notifications, chat set-up
            // and the update-manager registration at the end.
            if (phoneVerified.trim().length() == 0 || Integer.parseInt(phoneVerified) <= 0) {
                CommonUtilities.getInstance().callMobileVerifyDialog(this, 1);
                if (!CommonUtilities.isGlobalMatrimony()) {
                    return;
                }
            }
            if (this.loginModel != null && this.loginModel.COOKIEINFO.PROFILEPROMO != null) {
                CommonUtilities.getInstance().setCookieInfo(this.loginModel.COOKIEINFO);
            }
            // Notification data is fetched only when in-app notifications are on and the stored
            // API marker is 0.
            if (Constants.INAPPNOTI.equalsIgnoreCase("1") && SharedPreferenceData.getInstance().getInt(this, Constants.INAPP_API) == 0) {
                CommonServiceCodes.getInstance().getNotificationData(this);
            }
            // Chat is initialised only with a login model when none exists; an existing view model
            // only has its socket reconnected if it is down.
            if (this.loginModel != null && CommunityApplication.getInstance().chatViewModel == null) {
                CommunityApplication.getInstance().initChatViewModel();
            } else if (CommunityApplication.getInstance().chatViewModel != null && !CommunityApplication.getInstance().chatViewModel.isSocketConnected()) {
                CommunityApplication.getInstance().chatViewModel.connectSocket();
            }
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
        // The update manager and install listener are registered here. onDestroy unregisters them,
        // and request code 1920 replaces them.
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        this.installStateListener = new HomeInstallCallback(this);
        this.appUpdateManager.registerListener(this.installStateListener);
    }

    @Override
    public void onDestroy() {
        // Unregisters the install listener, cancels the intermediate handler's pending work, drops
        // the request parameters and asks the runtime for finalisation and garbage collection.
        try {
            super.onDestroy();
            if (this.appUpdateManager != null && this.installStateListener != null) {
                this.appUpdateManager.unregisterListener(this.installStateListener);
            }
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            this.requestParams = null;
            System.runFinalization();
            System.gc();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that was never registered throws, for example when onResume
            // returned early before registering; the catch logs it.
            this.currentActivity.unregisterReceiver(this.todayMatchReceiver);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Any error hides the spinner and the progress dialog. Only code 5 shows the tap-to-retry
     * layout, and only the message "1" sets its network text. isLoading is cleared so the next
     * successful response runs computeCounts.
     */
    @Override
    public void onReceiveError(int code, String message) {
        this.progressBar.setVisibility(View.GONE);
        CommonUtilities.getInstance().cancelProgressDialog(this.currentActivity);
        if (code == 5) {
            this.isLoading = false;
            if (message.equalsIgnoreCase("1")) {
                this.connectionTimeoutText.setText(getString(R.string.network_msg) + " - tap to retry");
            }
            this.connectionTimeoutLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceiveResult(int code, Response response) {
        // Code 24 maps the upload's response code to a toast: "200" records a photo count of 1,
        // while "718" to "721" and any other value show their own messages. Code 5 handles profile
        // info. Other codes are ignored.
        if (code != 5) {
            if (code == 24) {
                try {
                    CommonParser uploadResult = RetrofitConnect.getInstance().dataConvertor(response, CommonParser.class);
                    if (uploadResult.RESPONSECODE.equalsIgnoreCase("200")) {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.image_upload_response), this);
                        SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "PhotoCount", "1");
                    } else if (uploadResult.RESPONSECODE.equalsIgnoreCase("718")) {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.photo_upload_error_718), this);
                    } else if (uploadResult.RESPONSECODE.equalsIgnoreCase("719")) {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.photo_maximum_719), this);
                    } else if (uploadResult.RESPONSECODE.equalsIgnoreCase("720")) {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.photo_extension_720), this);
                    } else if (uploadResult.RESPONSECODE.equalsIgnoreCase("721")) {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.min_photo_721), this);
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(getString(R.string.photo_common_error), this);
                    }
                    refreshFabState();
                } catch (IOException e2) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e2, "" + code, response);
                }
            }
        } else {
            try {
                this.progressBar.setVisibility(View.GONE);
                ProfileInfoModel profileInfoModel = RetrofitConnect.getInstance().dataConvertor(response, ProfileInfoModel.class);
                profileInfo = profileInfoModel;
                // Missing mask and flag fields default to "0" before anything else reads them.
                if (profileInfoModel.COOKIEINFO.ISDVM == null) {
                    profileInfoModel.COOKIEINFO.ISDVM = "0";
                }
                if (profileInfo.COOKIEINFO.WVMP_MASK == null) {
                    profileInfo.COOKIEINFO.WVMP_MASK = "0";
                }
                if (profileInfo.COOKIEINFO.WSMP_MASK == null) {
                    profileInfo.COOKIEINFO.WSMP_MASK = "0";
                }
                // "626" triggers a fresh login. When it succeeds and the login is valid, profile
                // info is requested again; without a network only a toast appears.
                if (profileInfo.RESPONSECODE.equalsIgnoreCase("626")) {
                    if (CommonUtilities.getInstance().isNetAvailable(this.currentActivity)) {
                        String cookieInfoJson = CommonUtilities.getInstance().loginIntoApp(this.currentActivity);
                        if (cookieInfoJson != null && CommonUtilities.getInstance().checkLoginIsValidOrNot(cookieInfoJson, this.currentActivity)) {
                            fetchProfileInfo();
                        }
                        return;
                    }
                    CommonUtilities.getInstance().displayToastMessage(this.currentActivity.getString(R.string.network_msg), this.currentActivity);
                    return;
                }
                // After the "626" return, only "200" runs the success path and only "500" reaches
                // the sign-out branch. Any other code, such as "404", does nothing beyond the
                // defaults and hiding the spinner.
                if (!profileInfo.RESPONSECODE.equalsIgnoreCase("626") && !profileInfo.RESPONSECODE.equalsIgnoreCase("500")) {
                    if (profileInfo.RESPONSECODE.equalsIgnoreCase("200")) {
                        // Profile fields and promotions are saved before computeCounts, so the
                        // home flag and tabs it builds use the new data.
                        saveProfileData();
                        savePromoData();
                        CommonUtilities.getInstance().setBadge(this, 2, CommonUtilities.getInstance().getUnreadPendingCount());
                        if (!this.isLoading) {
                            computeCounts();
                            handleIncomingTab();
                        }
                        // noPromoStarted stays true when no promo screen was started, and then the
                        // intermediate page is tried instead.
                        boolean noPromoStarted = true;
                        // Promotions are considered only when the banner block reports "200";
                        // otherwise noPromoStarted stays true and the intermediate page is tried.
                        if (profileInfo.PAYMENTBANNERRESULT.RESPONSECODE.equalsIgnoreCase("200")) {
                            Constants.ADDON_SEPERATE = false;
                            if (this.pagerAdapter != null) {
                                this.pagerAdapter.notifyDataSetChanged();
                            }
                            String phoneVerified = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.PHONE_VERIFIED);
                            // An unverified phone returns here, skipping the intermediate page,
                            // the install prompt and openMatches.
                            if (phoneVerified.trim().length() == 0 || Integer.parseInt(phoneVerified) <= 0) {
                                return;
                            }
                            this.intermediatePageId = this.loginModel != null ? this.loginModel.COOKIEINFO.INTERMEDIATEPAGE : "";
                            // Ids "9" and "23" go straight to showIntermediatePage. Since
                            // noPromoStarted stays true, it is called again below; the second call
                            // finds INTERMEDIATESERVED already set, and the install check has
                            // already started, so it does nothing.
                            if (this.intermediatePageId != null && this.intermediatePageId.trim().length() != 0 && this.intermediatePageId.equalsIgnoreCase("9")) {
                                showIntermediatePage();
                            } else if (this.intermediatePageId != null && this.intermediatePageId.trim().length() != 0 && this.intermediatePageId.equalsIgnoreCase("23")) {
                                showIntermediatePage();
                            } else if (CommonUtilities.getInstance().isPaymentPageEnable() && Constants.isMatchifyBannerEnable) {
                                if (!SharedPreferenceData.getInstance().getDate(this.currentActivity).isEmpty() && !SharedPreferenceData.getInstance().getDate(this.currentActivity).equalsIgnoreCase(this.dateFormat.format(this.calendar.getTime()))) {
                                    SharedPreferenceData.getInstance().savePBannerPromotion(this.currentActivity, 0);
                                }
                                if (SharedPreferenceData.getInstance().getPBannerPromotion(this.currentActivity) == 0) {
                                    SharedPreferenceData.getInstance().savePBannerPromotion(this.currentActivity, 1);
                                    SharedPreferenceData.getInstance().saveDate(this.currentActivity, this.dateFormat.format(this.calendar.getTime()));
                                    startActivity(new Intent(getApplicationContext(), PaymentPromotionActivity.class).putExtra("screentoshow", "matchify").putExtra("landing", profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.LANDING));
                                    noPromoStarted = false;
                                }
                            } else if (CommonUtilities.getInstance().isPaymentPageEnable() && Constants.SESSPAIDSTATUS.equalsIgnoreCase("0") && !Constants.isFromRegistration) {
                                if (profileInfo.COOKIEINFO.APPINTERMEDIATEWEDPROMO != null && profileInfo.COOKIEINFO.APPINTERMEDIATEWEDPROMO.equalsIgnoreCase("1")) {
                                    // The benefits are copied into an ArrayList so they can travel
                                    // as a serializable extra.
                                    ArrayList offerslist = new ArrayList<>(profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.APPINTEROFFERBENEFITS.size());
                                    offerslist.addAll(profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.APPINTEROFFERBENEFITS);
                                    startActivity(new Intent(getApplicationContext(), PaymentPromotionActivity.class).putExtra("screentoshow", "dontwait").putExtra("offerbenifits", offerslist).putExtra("landing", profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.LANDING));
                                    noPromoStarted = false;
                                } else if (profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.APPINTERPROMOPAGE.equalsIgnoreCase("1")) {
                                    if (!SharedPreferenceData.getInstance().getDate(this.currentActivity).isEmpty() && !SharedPreferenceData.getInstance().getDate(this.currentActivity).equalsIgnoreCase(this.dateFormat.format(this.calendar.getTime()))) {
                                        SharedPreferenceData.getInstance().savePBannerPromotion(this.currentActivity, 0);
                                    }
                                    if (SharedPreferenceData.getInstance().getPBannerPromotion(this.currentActivity) == 0) {
                                        SharedPreferenceData.getInstance().savePBannerPromotion(this.currentActivity, 1);
                                        SharedPreferenceData.getInstance().saveDate(this.currentActivity, this.dateFormat.format(this.calendar.getTime()));
                                        Intent superSavingsIntent = new Intent(getApplicationContext(), PaymentPromotionActivity.class);
                                        superSavingsIntent.putExtra("screentoshow", "supersavings");
                                        superSavingsIntent.putExtra("title", profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.APPINTEROFFERTITLE);
                                        superSavingsIntent.putExtra("subtitle", profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.APPINTEROFFERSUBTITLE);
                                        superSavingsIntent.putExtra("offerdesc", profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.APPINTEROFFERDESCRIPTION);
                                        superSavingsIntent.putExtra("landing", profileInfo.PAYMENTBANNERRESULT.PAYMENTBANNER.LANDING);
                                        startActivity(superSavingsIntent);
                                        noPromoStarted = false;
                                    }
                                }
                            }
                        }
                        if (noPromoStarted) {
                            showIntermediatePage();
                        } else if (!this.delayedCheckStarted) {
                            scheduleInstallPopup();
                        }
                        // openMatches runs when the extra exists and is false. fragmentReady is
                        // cleared afterwards so the next showTabFragment call rebuilds even if
                        // getItem did not take the prepared fragment.
                        if (getIntent().hasExtra("noDailyMatch") && !getIntent().getBooleanExtra("noDailyMatch", false)) {
                            openMatches();
                            this.fragmentReady = false;
                        }
                    }
                } else if (SharedPreferenceData.getInstance().removeAllSharedPreferences(this.currentActivity)) {
                    CommonUtilities.getInstance().displayToastMessage(this.currentActivity.getResources().getString(R.string.common_error_msg), this.currentActivity);
                    CommonServiceCodes.getInstance().clearViews();
                    new DatabaseConnectionHelper(this).deletePhotoPahts();
                    startActivity(new Intent(this.currentActivity, LoginMainActivity.class));
                    finish();
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackResponseCatch(e, "" + code, response);
            } finally {
                // isLoading is cleared on every code-5 outcome, so a later profile response runs
                // computeCounts and handleIncomingTab again.
                this.isLoading = false;
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshFabState();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // With a web-view URL saved, resume returns before registering the receiver, matching
            // the early return in onCreate.
            Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "WEBVIEWURL");
            if (!Constants.WEBVIEWURL.equals("") && Constants.WEBVIEWURL != null) {
                return;
            }
            if (this.tabLayout == null) {
                this.tabLayout = (TabLayout) findViewById(R.id.pagertabs);
            }
            // Paid members see the message count on item 3, and item 2 shows unread pending counts
            // once profile info exists.
            if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                CommonUtilities.getInstance().setBadge(this, 3, Constants.msgCountArray.size());
            }
            if (profileInfo != null && profileInfo.COOKIEINFO != null) {
                CommonUtilities.getInstance().setBadge(this, 2, CommonUtilities.getInstance().getUnreadPendingCount());
            }
            if (Constants.INAPPNOTI.equalsIgnoreCase("1") && CommonUtilities.getInstance().notificationBadges != null && Constants.INAPP_COUNT > 0) {
                CommonUtilities.getInstance().notificationBadges.setVisibility(View.VISIBLE);
                CommonUtilities.getInstance().notificationBadges.setText(String.valueOf(Constants.INAPP_COUNT));
            }
            Constants.isEditProfile = false;
            if (Constants.searchProfileAdapter != null) {
                Constants.searchProfileAdapter.notifyDataSetChanged();
                // After a return from another screen, the shared list adapter is refreshed. It is
                // also re-attached to the static list and scrolled back when the item after the
                // last visible one has view type 2.
                if (LatestMatchesFragment.recyclerView != null && Constants.searchProfileAdapter.getItemViewType(Constants.lastVisiItmPosListOrGrid + 1) == 2) {
                    LatestMatchesFragment.recyclerView.setAdapter(Constants.searchProfileAdapter);
                    LatestMatchesFragment.recyclerView.getLayoutManager().scrollToPosition(Constants.lastVisiItmPosListOrGrid);
                }
            }
            // Registered on every resume and unregistered in onPause, so broadcasts reach only the
            // foreground instance.
            this.currentActivity.registerReceiver(this.todayMatchReceiver, new IntentFilter("start.homeScreen"));
            CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(this);
            // The "similarMatch" extra selects the home item and jumps to all matches.
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("similarMatch", false)) {
                this.bottomNavigation.setSelectedItemId(0);
                Constants.selectedTabName = getString(R.string.allMatches);
                if (matchesPager != null) {
                    matchesPager.setCurrentItem(getTabIndex(Constants.selectedTabName), true);
                }
            }
            scrollToCurrentTab(10);
            if (CommunityApplication.getInstance().chatViewModel == null) {
                CommunityApplication.getInstance().initChatViewModel();
            } else if (!CommunityApplication.getInstance().chatViewModel.isSocketConnected()) {
                CommunityApplication.getInstance().chatViewModel.connectSocket();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // currentActivity is reassigned on every start, so helpers use this instance after a
            // restart.
            this.currentActivity = this;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Selects the home item and chooses a list tab. When tab 0 is the dashboard, all matches
     * opens; when the dashboard was removed or the tab layout is missing, latest matches opens.
     * Nothing happens until tabNames is built.
     */
    @Override
    public void openMatches() {
        try {
            this.bottomNavigation.setSelectedItemId(0);
            if (this.tabNames != null && this.tabNames.size() > 0) {
                if (this.tabLayout == null || this.tabLayout.getTabAt(0) == null || !this.tabLayout.getTabAt(0).getText().toString().equalsIgnoreCase(getString(R.string.dashboard))) {
                    showTab(getString(R.string.latestMatches));
                } else {
                    showTab(getString(R.string.allMatches));
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Builds the card-payment bundle: every plan field is blank except PRODUCTID, and the currency
     * is empty. If building fails, null is returned and the card screen receives no bundle.
     */
    public final Bundle buildPayBundle(String productId) {
        Bundle bundle = null;
        try {
            HashMap hashMap = new HashMap<>();
            hashMap.put("NAME", "");
            hashMap.put("VALIDMONTHS", "");
            hashMap.put("VALIDDAYS", "");
            hashMap.put("OFFERAVAILABLE", "");
            hashMap.put("PHONECOUNT", "");
            hashMap.put("SMSCOUNT", "");
            hashMap.put("RATE", "");
            hashMap.put("OFFERRATE", "");
            hashMap.put("PRODUCTID", productId);
            bundle = new Bundle();
            bundle.putSerializable("HashMap", hashMap);
            bundle.putSerializable("currency", "");
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return bundle;
    }

    public final void showIntermediatePage() {
        // Runs only when fromScreen is null and quick add is allowed. The first call launches a
        // page by intermediate id and marks INTERMEDIATESERVED, after which later calls only
        // schedule the install prompt. The mark is saved outside the try, so even a failed or
        // empty attempt counts as served.
        if (this.fromScreen == null && this.showQuickAdd) {
            int intermediateServed = (Integer) SharedPreferenceDataNew.sharedDataContextFile(this.currentActivity).getPref_file_value("INTERMEDIATESERVED", Integer.valueOf(0));
            SharedPreferenceData.getInstance().getDataInSharedPreferencesForQuickTour(this, "QuickTourCount");
            if (intermediateServed == 0) {
                try {
                    // The id comes from the login model, so whenever it is non-empty the login
                    // model exists, and the branches below can read its cookie info.
                    this.intermediatePageId = this.loginModel != null ? this.loginModel.COOKIEINFO.INTERMEDIATEPAGE : "";
                    if (this.intermediatePageId != null && this.intermediatePageId.trim().length() != 0) {
                        // Missing random markers are seeded with "0" so the parses below do not
                        // fail on blank values.
                        if (SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.LOGIN_RANDOM_DM).length() == 0) {
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, Constants.LOGIN_RANDOM_DM, "0");
                        }
                        if (SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.LOGIN_RANDOM_QR).length() == 0) {
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, Constants.LOGIN_RANDOM_QR, "0");
                        }
                        Integer.parseInt(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.LOGIN_RANDOM_DM));
                        int randomQr = Integer.parseInt(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.LOGIN_RANDOM_QR));
                        String autoStart = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "AutoStart");
                        // Auto start is requested unless the stored value is exactly "1".
                        if (autoStart.trim().length() == 0 || !autoStart.equalsIgnoreCase("1")) {
                            CommonUtilities.getInstance().autoStartApp(this, true);
                        }
                        if (this.intermediatePageId.equalsIgnoreCase("5")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "piphoto"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("6")) {
                            // Page 6 launches only when the stored marker is non-zero, and resets
                            // it to 0, so each non-zero value written to it gives at most one
                            // launch.
                            if (randomQr != 0) {
                                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, Constants.LOGIN_RANDOM_QR, "0");
                                startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "piphoto"));
                            }
                        } else if (this.intermediatePageId.equalsIgnoreCase("7")) {
                            startActivity(new Intent(getApplicationContext(), IntermediatePaymentPromo.class)
                                    .putExtra("COOKIEINFO", this.loginModel.COOKIEINFO));
                        } else if (this.intermediatePageId.equalsIgnoreCase("8")) {
                            startActivity(new Intent(this, WebViewActivity.class).putExtra("policyId", 4));
                        } else if (this.intermediatePageId.equalsIgnoreCase("9")) {
                            // Page 9 adds the package name, months and product id to the upgrade
                            // page when all three are non-empty. For example, a six-month package
                            // named "Gold" shows "Gold (6 months)". Otherwise a plain upgrade page
                            // opens.
                            if (this.loginModel.COOKIEINFO != null && this.loginModel.COOKIEINFO.PAYMENTINTERMEDIATE != null && !this.loginModel.COOKIEINFO.PAYMENTINTERMEDIATE.PACKAGENAME.isEmpty() && !this.loginModel.COOKIEINFO.PAYMENTINTERMEDIATE.PACKAGEMONTH.isEmpty() && !this.loginModel.COOKIEINFO.PAYMENTINTERMEDIATE.PRODUCTID.isEmpty()) {
                                startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "upgrade")
                                        .putExtra("paymentcontent", this.loginModel.COOKIEINFO.PAYMENTINTERMEDIATE.PACKAGENAME + " (" + this.loginModel.COOKIEINFO.PAYMENTINTERMEDIATE.PACKAGEMONTH + " months)")
                                        .putExtra("paymentproductid", this.loginModel.COOKIEINFO.PAYMENTINTERMEDIATE.PRODUCTID));
                            } else {
                                startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "upgrade"));
                            }
                        } else if (this.intermediatePageId.equalsIgnoreCase("10")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "pihoro"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("11") && this.loginModel.COOKIEINFO.FEATURESTAR != null && this.loginModel.COOKIEINFO.FEATURESTAR.equalsIgnoreCase("1")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "pistar"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("12") && this.loginModel.COOKIEINFO.FEATURESTAR != null && this.loginModel.COOKIEINFO.FEATURESTAR.equalsIgnoreCase("1")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "pistar"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("13")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "pifather"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("14")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "pimother"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("15")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "pifamily"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("16")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "pieducation"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("17")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "pioccupation"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("18")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "ppfamily"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("19")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "upgrade"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("21")) {
                            startActivity(new Intent(this, IntermediateActivity.class).putExtra("PageFor", "trustbadge"));
                        } else if (this.intermediatePageId.equalsIgnoreCase("23")) {
                            // Page 23 copies the community id into the registration key before
                            // opening the third registration page.
                            Constants.regCommunityKey = Constants.COMMUNITYID;
                            startActivity(new Intent(this, Registration_ThirdPage_Home_FragmentActivity.class).putExtra("secondPage", "2").putExtra("isFromIntermediate", true));
                        }
                        // After any page choice, the install prompt is scheduled if not already
                        // started, and an update runnable is posted on handler for 30 seconds
                        // later.
                        if (!this.delayedCheckStarted) {
                            scheduleInstallPopup();
                        }
                        this.handler = new Handler();
                        this.handler.postDelayed(new HomeInAppUpdateRunnable(this), 30000L);
                    }
                    if (this.loginModel != null && this.loginModel.COOKIEINFO.PROFILEPROMO != null) {
                        CommonUtilities.getInstance().setCookieInfo(this.loginModel.COOKIEINFO);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                SharedPreferenceDataNew.sharedDataContextFile(this.currentActivity).savePref_file_value("INTERMEDIATESERVED", 1);
            } else if (!this.delayedCheckStarted) {
                scheduleInstallPopup();
            }
        } else if (this.fromScreen == null && !this.delayedCheckStarted) {
            scheduleInstallPopup();
        }
    }

    /**
     * Starts a flexible update flow with request code 1921 when the store reports an update that
     * allows the flexible type. It always returns true at once, because the check finishes
     * asynchronously after the return.
     */
    public final Boolean checkInAppUpdate() {
        final AppUpdateManager updateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, HomeScreenActivity.this, 1921);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return true;
    }

    /**
     * The first call marks the check as started and waits 30 seconds; later calls wait 2 seconds.
     * The runnable does nothing while a popup is pending or a non-home section is shown. If an
     * update was offered before, the popup is shown again with the activity's manager and marked
     * pending; otherwise a new manager is queried.
     */
    public final void scheduleInstallPopup() {
        long delay;
        if (this.delayedCheckStarted) {
            delay = 2000L;
        } else {
            this.delayedCheckStarted = true;
            delay = 30000L;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!HomeScreenActivity.this.installPopupPending && HomeScreenActivity.this.appBarExpandable) {
                    if (HomeScreenActivity.this.installPopupShown) {
                        HomeScreenActivity.this.installPopupPending = true;
                        CommonUtilities.getInstance().showInstallPopUp(HomeScreenActivity.this, HomeScreenActivity.this.appUpdateManager);
                        return;
                    }
                    final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(HomeScreenActivity.this);
                    Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                    appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                        @Override
                        public void onSuccess(AppUpdateInfo appUpdateInfo) {
                            // The popup is shown only when the reported install status is DOWNLOADED.
                            // Both flags are set so the same update is offered at most once
                            // through this path.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                HomeScreenActivity.this.installPopupShown = true;
                                HomeScreenActivity.this.installPopupPending = true;
                                CommonUtilities.getInstance().showInstallPopUp(HomeScreenActivity.this, appUpdateManager);
                            }
                        }
                    });
                }
            }
        }, delay);
    }

    /**
     * Returns 1 as soon as any of the photo, horoscope, star or partner-preference constants is 0,
     * and returns 0 only when all four are non-zero.
     */
    public final int getProfileIncompleteFlag() {
        if (Constants.profile_photo == 0) {
            return 1;
        }
        if (Constants.profile_horoscope == 0) {
            return 1;
        }
        if (Constants.profile_star == 0) {
            return 1;
        }
        if (Constants.profile_pp == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * The menu icon shrinks from full size to 0.2 over 50 ms and grows back over 150 ms, with an
     * overshoot of tension 2.0, so each toggle takes 200 ms.
     */
    public final void setupFabToggleAnimation(FloatingActionMenu menu) {
        try {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleX", new float[]{1.0f, 0.2f});
            ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleY", new float[]{1.0f, 0.2f});
            ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleX", new float[]{0.2f, 1.0f});
            ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleY", new float[]{0.2f, 1.0f});
            scaleOutX.setDuration(50);
            scaleOutY.setDuration(50);
            scaleInX.setDuration(150);
            scaleInY.setDuration(150);
            set.play(scaleOutX).with(scaleOutY);
            set.play(scaleInX).with(scaleInY).after(scaleOutX);
            set.setInterpolator(new OvershootInterpolator(2.0f));
            menu.setIconToggleAnimatorSet(set);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Returning false lets every touch continue to the view's normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * An inner class that reads tabNames live for its count and titles, so any change to the list
     * must be followed by notifyDataSetChanged before the pager asks again.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return HomeScreenActivity.this.tabNames.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return HomeScreenActivity.this.tabNames.get(position);
        }

        /**
         * The first call after showTabFragment has set fragmentReady receives the prepared
         * fragment, whatever position is asked for, and the flag is cleared. Other calls go to
         * createTabFragment, and the result replaces currentFragment, so placeholders for
         * neighbouring pages end up stored there. A failure returns the last fragment stored.
         */
        @Override
        public Fragment getItem(int position) {
            try {
                if (HomeScreenActivity.this.currentFragment != null && HomeScreenActivity.this.fragmentReady && !(HomeScreenActivity.this.currentFragment instanceof HomeTabFragment)) {
                    HomeScreenActivity.this.fragmentReady = false;
                    return HomeScreenActivity.this.currentFragment;
                }
                HomeScreenActivity.this.currentFragment = HomeScreenActivity.createTabFragment(HomeScreenActivity.this, position);
                return HomeScreenActivity.this.currentFragment;
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
                return HomeScreenActivity.this.currentFragment;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every existing page as gone on
            // each notifyDataSetChanged. That forces getItem to run again, which is how
            // showTabFragment swaps in the fragment it just prepared.
            return POSITION_NONE;
        }
    }
}
