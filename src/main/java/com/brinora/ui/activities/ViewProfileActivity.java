/*
 * Shows member profiles one per page in a ViewPager and chooses where its profile list comes from
 * using the launch intent's "from" extra. List and grid screens, deep links and in-app
 * notifications page through the shared Constants.alllistdata. Search by id and daily matches show
 * a single profile. The communication and SMS screens copy Constants.communicationList. When the
 * user swipes onto the last loaded page, a page listener calls loadNextPage or
 * fetchCommunicationProfiles, and these enqueue Retrofit calls. onReceiveResult appends each
 * returned batch to Constants.alllistdata and hands the list to the pager adapter. Much of the
 * state is static and shared with other screens, so onCreate resets it, onResume restores it,
 * onDestroy clears it, and onBackPressed writes list changes back before choosing a result code
 * for the caller.
 */
package com.brinora.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CommunicationModel;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.photogallery.PhotoGallery;
import com.palmatrimony.R;

import app.helpers.ViewHelper;
import app.callback.FixedDurationScroller;
import app.adapter.InboxState;
import app.adapter.ProfilePagerAdapter;
import app.api.ResultListener;
import app.viewprofile.CommunicationFragment;
import app.viewprofile.InboxActionDialog;
import app.viewprofile.LatestMatchesFragment;
import app.viewprofile.ViewProfileFragment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ResultListener so that every request this screen enqueues reports back to its own
 * onReceiveResult and onReceiveError, keyed by the response code passed when the call is enqueued.
 */
public class ViewProfileActivity extends BaseScreenActivity implements android.widget.AdapterView.OnItemSelectedListener, ResultListener{

    /**
     * Static, so the last created instance's pager is the one other code sees. Each onCreate
     * reassigns it and onResume puts this instance's pager back from savedViewPager.
     */
    public static ViewPager viewPager;
    /**
     * Set in setupPager and copied back into the static viewPager on onResume, because a later
     * instance's onCreate overwrites the static field.
     */
    public ViewPager savedViewPager;
    /**
     * Found with the same view id as viewPager. It is only given an adapter in the single-profile
     * branch of onCreate that does no paging.
     */
    public ViewPager singleProfilePager;
    public ViewProfileFragment detailFragment;
    /**
     * Last selected page. It becomes the start item when the pager is first built from a network
     * result, and it indexes Constants.alllistdata when push paging reads the current profile id.
     */
    public int currentPosition;
    /**
     * Compared with each newly selected page in the list/grid listener to tell a forward swipe
     * from a backward one.
     */
    public int previousPosition;
    /**
     * Page the screen opened on. onBackPressed reads gallery status from it and compares it
     * against the list position it hands back.
     */
    public int initalPosition;
    public boolean fromSwipe;
    public static int selectedItemPos;
    /**
     * Subtracted from the pager position when the inbox result is returned on back. onCreate and
     * onDestroy set it to 0.
     */
    public static int loadOffset;
    /**
     * Launch source taken from the "from" extra. Because it is static, another instance can change
     * it, so originalFrom keeps this instance's copy and onResume restores it.
     */
    public static String from= "";
    public static String isFromExtendedMatches= "";
    public static String fromPage = "";
    public static String shortListStatus = "";
    public static boolean isFromGallery = false;
    public static int galSelPos;
    /**
     * Cleared on every onCreate.
     */
    public static List selectedItems = new ArrayList<>();
    /**
     * Pager positions to drop from the shortlisted tab's list on back. They are removed in stored
     * order with a running offset, so they have to be ascending. onCreate clears them only when
     * the "isNotClear" extra is true.
     */
    public static List<Integer> shortlistedPositions = new ArrayList<>();
    public ArrayList<SearchResultsModel.PROFILE> communicationProfileList = null;
    public SearchResultsModel.PROFILE singleProfile = null;
    /**
     * Static holder for the current adapter. onReceiveResult builds the pager when it is null and
     * only swaps the profile list when it is set. onDestroy nulls it.
     */
    public static ProfilePagerAdapter pagerAdapter = null;
    public static boolean fromQuick= false;
    /**
     * Page number for communication, SMS and push-alert requests. It starts at 1 on create and on
     * destroy; the page listeners increment it, and a push-alert reply can overwrite it.
     */
    public static int page = 1;
    /**
     * Sent back to the caller with result 101 on back. onCreate and onDestroy reset it to false.
     */
    public static boolean isRefresh = false;



    public static String richAction = "";

    /**
     * Reported to a quick-check caller as "QuickSuccess" or "QuickFail" on back. onDestroy resets
     * it.
     */
    public static boolean quickCheckSuccess = false;
    /**
     * URL code for the "EIPM" communication request. It is 18 for the sent box and 17 otherwise,
     * but the reply is always routed as code 19.
     */
    public int pushRequestCode;

    /**
     * Built in the constructor from base URL index 0 and shared by every request this screen
     * sends.
     */
    public ApiServices apiServices;
    public ResultListener responseListener ;
    /**
     * Every call this screen enqueues is added here.
     */
    public List<Call> pendingCalls =new ArrayList<>();

    /**
     * Static "push" extra. onBackPressed also sets it to "frompush" for deep links, so the
     * home-screen restart path runs.
     */
    public static String push;
    /**
     * Instance copies of launch extras. pushExtra keeps this instance's own "push" value, which
     * other instances cannot overwrite the way they can the static push.
     */
    public String communicationFrom = "", originalFrom = "", pushExtra, fromDashboardPage = "",matriId = "",spinPosition ="",messageAction = "",pushMsgType ="";
    /**
     * The "action" extra. A value of 1 turns off paging in the list listeners and makes back
     * return RESULT_OK.
     */
    public int action = 0;
    /**
     * Runs before onCreate, so the service and listener exist before any request is made. The
     * listener is this activity itself.
     */
    public ViewProfileActivity() {
        this.apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
        this.responseListener = (ResultListener) this;
        this.pendingCalls = new ArrayList();
    }
    /**
     * isLoading lets loadNextPage send only one request at a time and is cleared when a matches
     * reply is handled. showExtendedToast makes the extended-matches toast appear at most once per
     * screen.
     */
    public boolean hasScrolled = false,isLoading = false,showExtendedToast = true;
    public static String lastTabName;
    /**
     * Mail and push-alert values read from the extras in onCreate and sent again, in a fixed
     * order, by the push-alert paging request.
     */
    public String mailerType = "", sourceType = "",moduleType = "",mailDate = "",matchesCount = "",excludeMatriId = "",matchesId = "";
    /**
     * Index into Constants.inbox_orderBy or Constants.sentbox_orderBy that picks the sort order
     * for communication requests.
     */
    public int commTabPos=0;

    /**
     * A launch intent with no extras makes getExtras() return null, and putAll then throws a
     * NullPointerException, which is only logged.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putAll(getIntent().getExtras());
            outState.clear();
        } catch (NullPointerException e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Picks one exit route, and the first matching branch that returns wins. Fixed result codes
     * come first for special launch flags. Then list changes are written back into the shared list
     * and its adapter. Last, the activity either finishes normally or, for push and deep-link
     * launches, restarts the home screen. Any exception is logged and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            // Cleared before any branch runs, so every exit path leaves these global flags off.
            Constants.isSendmessageHapp = false;
            Constants.DeepLinkAvailable = false;
            // Each of these two launch flags returns its own fixed code at once (1000 or 9999) and
            // skips every list update below.
            if (getIntent().getBooleanExtra("isWCSM", false)) {
                setResult(1000, new Intent());
                finish();
                return;
            } else if (getIntent().getBooleanExtra("aggressivepp", false)) {
                setResult(9999, new Intent());
                finish();
                return;
            } else if (!Constants.isSingleProfile) {

                // Applies only to multi-profile views; single-profile views just reset the flag in
                // the else branch. An in-app notification launch finishes with no result.
                if (from != null && from.equalsIgnoreCase("inAppNoti")) {
                    finish();
                    return;
                }

                String fabAction = getIntent().getStringExtra("fabAction") + "";

                // The null check can never be false here, because appending "" turns a missing
                // extra into the text "null". A "pp" value returns code 200.
                if (fabAction != null && fabAction.equalsIgnoreCase("pp")) {
                    setResult(200, new Intent());
                    finish();
                    return;
                } else {
                    if (action == 1 || (fabAction != null && fabAction.equalsIgnoreCase("pp"))) {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                        return;
                    } else if(from != null && from.equalsIgnoreCase("smsActivity")){
                        // The SMS screen gets result 250 with the current page index and request
                        // page, so it can carry on from where the user stopped.
                        Intent smsIntent = new Intent();
                        smsIntent.putExtra("currentPos", viewPager.getCurrentItem());
                        smsIntent.putExtra("page",page);
                        setResult(250, smsIntent);
                        finish();
                        return;
                    }

                    // Profiles blocked or ignored while viewing are removed from the shared list
                    // only when the current tab is the blocked or ignored tab. The trimmed list is
                    // then saved under "saveMatchesResult" so the reloaded list matches.
                    if (Constants.blockedIgnoredProfilesFromViewProfile != null && Constants.blockedIgnoredProfilesFromViewProfile.size() > 0) {
                        if (Constants.alllistdata != null) {
                            if(Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.blockedProfiles)) ||
                                    Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.ignoredProfiles))){
                                if(Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.blockedProfiles))){

                                } else if(Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.ignoredProfiles))){

                                }

                                Constants.alllistdata.removeAll(Constants.blockedIgnoredProfilesFromViewProfile);
                                SharedPreferenceData.getInstance().saveRefineMatchArray(this, Constants.alllistdata,"saveMatchesResult");
                            }

                            if (Constants.searchProfileAdapter != null) {
                                Constants.searchProfileAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            } else {
                // Single-profile views skip all list handling above and only clear the flag that
                // onCreate or onResume set.
                Constants.isSingleProfile = false;
            }
            // hasExtra is checked first, so a missing extra skips this block while an explicit
            // true returns code 133. The launch intent itself is returned, with the quick-check
            // outcome added.
            if(getIntent().hasExtra("fromquick"))//Returns the quick check result to the caller.
            {
                if(getIntent().getBooleanExtra("fromquick",true)){
                    Intent quickIntent = getIntent();
                    if(quickCheckSuccess)
                        quickIntent.putExtra("QuickCheck","QuickSuccess");
                    else
                        quickIntent.putExtra("QuickCheck","QuickFail");
                    setResult(133,quickIntent);
                    finish();
                    return;
                }

            }
            // The received inbox at spinner position 0 gets result 101 with a load position
            // computed from the pager. For example, current item 5 with loadOffset 0 gives loadPos
            // 5 + 2 - 0 = 7.
            if (from.equalsIgnoreCase("communication") && communicationFrom != null && (communicationFrom.equalsIgnoreCase("Comm_Receive") || communicationFrom.equalsIgnoreCase("Comm_Req_Receive")) && spinPosition != null && spinPosition.equalsIgnoreCase("0")) {
                Intent intent = getIntent();
                intent.putExtra("communicationFrom", "Comm_Receive");
                intent.putExtra("spinPosition", "0");
                int loadPos = viewPager.getCurrentItem() + 2;
                loadPos = loadPos - ViewProfileActivity.loadOffset;
                intent.putExtra("loadPos", loadPos);
                intent.putExtra("isRefresh", isRefresh);
                setResult(101, intent);
                finish();
                CommonUtilities.getInstance().setTransition(this, 1);
                return;
            }
            if (Constants.searchProfileAdapter != null) {
                String tempStatus = "", tempMsgStatus = "";
                // The gallery status is read before the shared list may be replaced by the saved
                // copy below, so the value from this session survives that reload.
                if (isFromGallery) {
                    tempStatus = Constants.alllistdata.get(initalPosition).PROFILESHORTLISTED;
                    tempMsgStatus = Constants.alllistdata.get(initalPosition).MSGINT;
                }
                // Reloads the saved list when the shared one is missing or empty, or always when
                // opened from the gallery.
                if (SharedPreferenceData.getInstance().getRefineMatchesArray(this, "saveMatchesResult") != null &&
                        SharedPreferenceData.getInstance().getRefineMatchesArray(this, "saveMatchesResult").size() > 0 &&
                        (Constants.alllistdata == null || (Constants.alllistdata != null && Constants.alllistdata.isEmpty()) || isFromGallery)) {
                    Constants.alllistdata = SharedPreferenceData.getInstance().getRefineMatchesArray(this, "saveMatchesResult");
                }
                // On the shortlisted tab, profiles recorded while viewing are removed from the
                // list. Unboxing the Integer in the subtraction makes this remove(int index), not
                // remove(Object).
                if (Constants.selectedTabName.equalsIgnoreCase(getString(R.string.shortlisted)) && shortlistedPositions.size() > 0) {
                    if (!isFromGallery) {
                        // Each removal shifts the later items left by one. For example, stored
                        // positions [2, 5] remove index 2 and then index 5 - 1 = 4, which is the
                        // original fifth item.
                        int decrementSize = 0;
                        for (int i = 0; i < shortlistedPositions.size(); i++) {
                            Constants.alllistdata.remove(shortlistedPositions.get(i) - decrementSize);
                            decrementSize++;

                        }
                        shortlistedPositions.clear();
                        Constants.searchProfileAdapter.notifyDataSetChanged();
                        // Scrolls the list screen back to the item it had selected.
                        if (LatestMatchesFragment.recyclerView.getLayoutManager() != null) {
                            LatestMatchesFragment.recyclerView.getLayoutManager().scrollToPosition(Constants.selected_list_item_position);
                        }
                        // An emptied shortlist tells the list screen by broadcast to show its
                        // no-data view.
                        if (Constants.alllistdata.size() <= 0) {
                            Intent intent = new Intent("start.fragment.callShortlistNodataView");
                            sendBroadcast(intent);
                        }
                    } else {
                        // From the gallery, the status read earlier is written back onto the
                        // gallery's selected entry and not used to remove anything. The message
                        // status is only copied when it is non-empty.
                        if (isFromGallery) {
                            int galSelPos = getIntent().getIntExtra("galSelPos", 0);
                            Constants.alllistdata.get(galSelPos).PROFILESHORTLISTED = tempStatus;
                            if (!tempMsgStatus.isEmpty()) {
                                Constants.alllistdata.get(galSelPos).MSGINT = tempMsgStatus;
                            }
                        }
                    }
                } else if (isFromGallery) {
                    int galSelPos = getIntent().getIntExtra("galSelPos", 0);
                    Constants.alllistdata.get(galSelPos).PROFILESHORTLISTED = tempStatus;
                    if (!tempMsgStatus.isEmpty()) {
                        Constants.alllistdata.get(galSelPos).MSGINT = tempMsgStatus;
                    }
                } else {
                    Constants.searchProfileAdapter.notifyDataSetChanged();
                }
            }

            // Detaches the dialog's static listener so it does not keep calling this finishing
            // activity.
            InboxActionDialog.listener = null;
            // A deep-link launch drops the shared list and is treated as a push, so the
            // home-screen restart below applies to it too.
            if (Constants.isFromDeepLinking) {
                Constants.alllistdata = null;
                push = "frompush";
            }
            // With no list adapter to update, the gallery's own list takes the status changes and
            // then becomes the shared list.
            if (Constants.searchProfileAdapter == null && isFromGallery) {
                String tempStatus = Constants.alllistdata.get(initalPosition).PROFILESHORTLISTED;
                String tempMsgStatus = Constants.alllistdata.get(initalPosition).MSGINT;
                int galSelPos = getIntent().getIntExtra("galSelPos", 0);
                PhotoGallery.photoGalleryList.get(galSelPos).PROFILESHORTLISTED = tempStatus;
                if (!tempMsgStatus.isEmpty()) {
                    PhotoGallery.photoGalleryList.get(galSelPos).MSGINT = tempMsgStatus;
                }
                Constants.alllistdata = PhotoGallery.photoGalleryList;
            }
            // A normal launch finishes with the exit transition. Neither branch returns, so the
            // flag resets and list syncing below still run after finish().
            if (push == null && pushExtra == null) {
                finish();
                CommonUtilities.getInstance().setTransition(this, 1);
            } else if ((push != null && push.equalsIgnoreCase("frompush")) || (pushExtra != null && pushExtra.equalsIgnoreCase("frompush"))) {
                // A push launch with no pending web view URL restarts the home screen as a fresh
                // task and drops the shared list first.
                if (Constants.WEBVIEWURL == null || Constants.WEBVIEWURL.equals("")) {
                    Constants.alllistdata = null;
                    Intent homeIntent = new Intent(this, HomeScreenActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeIntent);
                }
                finish();
            }
            if (InboxState.vpFlag == true) {
                InboxState.vpFlag = false;
            }
            if (InboxState.focusFlag == true) {
                InboxState.focusFlag = false;
            }
            // Drops the profiles listed in VpSelectedPosition from the loaded list.
            if (CommonServiceCodes.VpSelectedPosition != null && CommonServiceCodes.VpSelectedPosition.size() > 0) {
                if (Constants.alllistdata != null) {
                    // i is decremented after a removal because the next item moves into slot i.
                    // The break stops checking other ids for a profile that is already gone. For
                    // example, removing index 3 from [A,B,C,D,E] means E is checked next at index
                    // 3.
                    for (int i = 0; i < Constants.alllistdata.size(); i++) {
                        for (int j = 0; j < CommonServiceCodes.VpSelectedPosition.size(); j++) {

                            if(Constants.alllistdata.get(i).MATRIID.equalsIgnoreCase(CommonServiceCodes.VpSelectedPosition.get(j))){
                                Constants.alllistdata.remove(i);
                                i--;
                                break;
                            }

                        }
                    }

                    // Saves the trimmed list so the stored copy read by later back presses
                    // matches.
                    SharedPreferenceData.getInstance().saveRefineMatchArray(this, Constants.alllistdata, "saveMatchesResult");
                    if (Constants.searchProfileAdapter != null) {
                        Constants.searchProfileAdapter.notifyDataSetChanged();
                    }

                    // Clears the id list so the same ids are not removed again on a later visit.
                    // An emptied list is announced through the application context.
                    CommonServiceCodes.VpSelectedPosition.clear();
                    if (Constants.alllistdata.size() == 0) {
                        Intent intent = new Intent("start.fragment.callShortlistNodataView");
                        getApplicationContext().sendBroadcast(intent);
                    }
                }

            }
            // Only pagers from the list/grid family update the list screen's last visible
            // position, so returning scrolls the list to the profile just viewed.
            if(viewPager != null){
                if(Constants.searchProfileAdapter != null && !from.equalsIgnoreCase("searchbyid") && !from.equalsIgnoreCase("DailyMatches")) {
                    if (Constants.blockedIgnoredProfilesFromViewProfile != null && Constants.blockedIgnoredProfilesFromViewProfile.size() > 0 && Constants.alllistdata != null) {
                        Constants.searchProfileAdapter.notifyDataSetChanged();

                        // After block or ignore removals the pager item can be past the end of the
                        // list. In that case the list size is used instead, so the position stays
                        // in range.
                        if (viewPager.getCurrentItem() >= Constants.alllistdata.size()) {
                            Constants.lastVisiItmPosListOrGrid = Constants.searchProfileAdapter.getListPosition(Constants.alllistdata.size());
                        } else {
                            Constants.lastVisiItmPosListOrGrid = Constants.searchProfileAdapter.getListPosition(Constants.lastVisiItmPosListOrGrid);
                        }

                        if (Constants.blockedIgnoredProfilesFromViewProfile != null) {
                            Constants.blockedIgnoredProfilesFromViewProfile.clear();
                        }
                        if (Constants.blockedIgnoredProfilesFromViewProfilePosition != null) {
                            Constants.blockedIgnoredProfilesFromViewProfilePosition.clear();
                        }
                    } else {
                        // Maps the pager item to a list position and adds one when it lies after
                        // the starting item. For example, opening at 2 and ending at a mapped 6
                        // gives 7.
                        Constants.searchProfileAdapter.notifyDataSetChanged();
                        Constants.lastVisiItmPosListOrGrid = Constants.searchProfileAdapter.getListPosition(viewPager.getCurrentItem());
                        if (Constants.lastVisiItmPosListOrGrid != 0 && initalPosition < Constants.lastVisiItmPosListOrGrid) {
                            Constants.lastVisiItmPosListOrGrid = Constants.lastVisiItmPosListOrGrid + 1;
                        }
                    }
                }
                // Lets the page listener start tracking afresh on the next visit.
                hasScrolled =false;
            }


        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    /**
     * Request 222 is forwarded to the fragment the adapter gives for the current page, provided it
     * is a ViewProfileFragment. Any other request first dismisses the progress dialog and then
     * goes to the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 222) {
            if (viewPager.getAdapter() != null) {
                if (viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem()) instanceof ViewProfileFragment) {

                    ((ViewProfileFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);

                }
            }
        } else {
            CommonUtilities.getInstance()
                    .cancelProgressDialog(ViewProfileActivity.this);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resets the static state left by earlier instances and reads all launch extras before the
     * layout is set. Then one of three branches, chosen by "from", fills the shared list, attaches
     * a paging listener, and builds the pager. Any exception is logged, which can leave the screen
     * without an adapter.
     */
    @Override
    public void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        try {

            // These statics outlive the activity, so they are reset here before this launch's
            // extras are read.
            shortListStatus = "";
            isFromGallery = false;

            selectedItems.clear();
            boolean isNotClear = getIntent().getBooleanExtra("isNotClear", false);
            if(isNotClear)
                shortlistedPositions.clear();

            loadOffset = 0;

            page = 1;

            isRefresh = false;

            Constants.IS_DASH_REFRESH = true;
            // Registers this instance globally so other screens can reach it.
            Constants.viewProfileActivity = this;
            Constants.isFromPush = false;

            // Loads stored user values into Constants before this method reads Constants.MATRIID
            // and the tracking id.
            CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(this);

            // Creates a 10-character tracking id from a random UUID when none exists. The 32 hex
            // digits left after removing the dashes are cut to their first 10.
            if (Constants.trkUniqId.isEmpty()) {
                Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            }
            selectedItemPos = 0;

            // From the gallery, the passed shortlist status and the gallery position are kept for
            // onBackPressed.
            isFromGallery = getIntent().getBooleanExtra("isFromGallery", false);
            if (isFromGallery) {
                shortListStatus = getIntent().getStringExtra("shortListStatus");
                galSelPos = getIntent().getIntExtra("galSelPos", 0);
            }
            from = getIntent().getStringExtra("from");
            fromPage = getIntent().getStringExtra("frompage");
            isFromExtendedMatches = getIntent().getStringExtra("isfromExtendedmatches");
            selectedItemPos = getIntent().getIntExtra("selecteditem", 0);
            matriId = getIntent().getStringExtra("matriId");

            String matriName = getIntent().getStringExtra("UserName");
            push = getIntent().getStringExtra("push");
            pushExtra = push;
            richAction = getIntent().getStringExtra("RichAction");
            communicationFrom = getIntent().getStringExtra("communicationFrom");
            spinPosition = getIntent().getStringExtra("spinPosition");
            action = getIntent().getIntExtra("action", 0);
            String actionFor = getIntent().getStringExtra("actionFor");
            pushMsgType = getIntent().getStringExtra("pushMsgType");
            messageAction = getIntent().getStringExtra("MessageAction");
            commTabPos=getIntent().getIntExtra("commTabPos",0);

            fromQuick= getIntent().getBooleanExtra("fromquick",false);
            if(getIntent().hasExtra("fromDashboardPage")){
                fromDashboardPage = getIntent().getStringExtra("fromDashboardPage");
            }

            // Mail and push-alert values are read only when extras exist. Any missing key leaves
            // its field null, and the push-alert branches then treat it as absent.
            Bundle extras = getIntent().getExtras();
            String moduleTitle = "";
            String LoginUserId= "";
            if (extras != null) {
                moduleTitle = extras.getString("ModuleTitle");
                mailerType = extras.getString("MailerType");
                sourceType = extras.getString("SourceType");
                moduleType = extras.getString("ModuleType");
                mailDate = extras.getString("MailDate");
                matchesCount = extras.getString("MatchesCount");
                excludeMatriId = extras.getString("ExcludeMatriId");
                matchesId = extras.getString("MatchesId");
                LoginUserId = extras.getString("LoginId");
            }
            // Keeps this instance's own source, because the static from can be overwritten by
            // another instance before onResume restores it.
            originalFrom = from;
            initalPosition = selectedItemPos;
            // Multi-profile sources get empty block/ignore tracking lists, and the list screen's
            // last visible position starts at the opened profile.
            if (from != null && !from.equalsIgnoreCase("searchbyid") && !from.equalsIgnoreCase("DailyMatches")) {
                Constants.blockedIgnoredProfilesFromViewProfile = new ArrayList<>();
                Constants.blockedIgnoredProfilesFromViewProfilePosition = new ArrayList<>();
                Constants.lastVisiItmPosListOrGrid = selectedItemPos;
            }


            // Push and deep-link launches show a notification popup labelled with their source.
            if (push != null && (push.equalsIgnoreCase("frompush") || from.equalsIgnoreCase("deeplinking"))) {

                if (from.equalsIgnoreCase("deeplinking")) {

                    CommonUtilities.getInstance().showNotificationPaymentPopup(this, getApplicationContext().getResources().getString(R.string.label_View_Profile),getResources().getString(R.string.label_mailer));

                } else {
                    CommonUtilities.getInstance().showNotificationPaymentPopup(this, getApplicationContext().getResources().getString(R.string.label_View_Profile),getResources().getString(R.string.label_push));

                }

            }

            if (push != null && push.equalsIgnoreCase("frompush")) {
                Constants.isFromPush = true;
            }

            if (actionFor != null && !actionFor.isEmpty() && actionFor.equalsIgnoreCase("edit")) {
                Constants.isSelfProfile = true;
            }
            CommonUtilities.getInstance().getSignalStrengthAndCarrier(this);

            if (InboxState.vpFlag == true) {
                InboxState.vpFlag = false;
            }
            if (InboxState.focusFlag == true) {
                InboxState.focusFlag = false;
            }

            // The layout has to be set before findViewById can return the pager.
            setContentView(R.layout.viewprofile);

            viewPager = (ViewPager) findViewById(R.id.view_profile_pager);


            if (moduleTitle != null && moduleTitle.trim().length() != 0) {
                Constants.isSelfProfile = false;
            }

            // List-based sources share one page listener that does analytics, paging and tracking
            // of the list screen's position. The reflection errors caught below only stop the
            // scroller swap.
            if (from.equalsIgnoreCase("listorgrid") || from.equalsIgnoreCase("deeplinking") || from.equalsIgnoreCase("inAppNoti")) {
                try {
                    if (from.equalsIgnoreCase("deeplinking")) {
                        Constants.DeepLinkAvailable = true;
                        Constants.trkReferrer = getResources().getString(R.string.trkDeepLinking);
                        Constants.trkModule = getResources().getString(R.string.trkViewprofile);
                        Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

                        // A deep link with an empty shared list gets a single placeholder entry
                        // holding the linked id, so the pager has something to show.
                        if (Constants.alllistdata != null && Constants.alllistdata.size() == 0) {
                            SearchResultsModel.PROFILE details = new SearchResultsModel.PROFILE();
                            details.MATRIID = matriId;
                            details.MASKEDMATRIID = "";
                            Constants.alllistdata.add(details);
                        }

                    }

                    //push alert case start
                    if (push != null && push.equalsIgnoreCase("frompush") && mailerType != null && mailerType.trim().length() != 0) {

                        // A push mail alert replaces the list with the ids joined by "~" in
                        // excludeMatriId. For example, "A~B" gives two entries. With just one id,
                        // the next page is requested at once.
                        Constants.alllistdata.clear();
                        String excludeMshtId[] = excludeMatriId.split("~");
                        for (int index = 0; index < excludeMshtId.length; index++) {
                            SearchResultsModel.PROFILE details = new SearchResultsModel.PROFILE();
                            details.MATRIID = excludeMshtId[index];
                            details.MASKEDMATRIID = "";
                            Constants.alllistdata.add(details);
                        }

                        if (!from.equalsIgnoreCase("searchbyid") && !from.equalsIgnoreCase("deeplinking") && !from.equalsIgnoreCase("DailyMatches")) {
                            if (action != 1) {
                                if (Constants.alllistdata != null && Constants.alllistdata.size() == 1) {
                                    loadNextPage();
                                }
                            }
                        }

                    }
                    //push alert case end

                    if (push != null && push.equalsIgnoreCase("frompush") && from.equalsIgnoreCase("inAppNoti")) {

                        Constants.alllistdata.clear();
                        String excludeMshtId[] = excludeMatriId.split("~");
                        for (int index = 0; index < excludeMshtId.length; index++) {
                            SearchResultsModel.PROFILE details = new SearchResultsModel.PROFILE();
                            details.MATRIID = excludeMshtId[index];
                            details.MASKEDMATRIID = "";
                            Constants.alllistdata.add(details);
                        }

                        if (!from.equalsIgnoreCase("searchbyid") && !from.equalsIgnoreCase("deeplinking") && !from.equalsIgnoreCase("DailyMatches")
                                && action != 1) {
                            if (Constants.alllistdata != null && Constants.alllistdata.size() == 1) {
                                loadNextPage();
                            }
                        }

                    }

                    // Fires analytics and paging on each page change, but only when the network is
                    // available and the source is not search by id or a deep link with action 1.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (CommonUtilities.getInstance().isNetAvailable(ViewProfileActivity.this)) {
                                if (from != null && !from.equalsIgnoreCase("searchbyid") && !from.equalsIgnoreCase("deeplinking") && action != 1) {
                                    FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(ViewProfileActivity.this, getResources().getString(R.string.screen_viewprofile));
                                    if ((Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.latestMatches)))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.allMatches))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.premium))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.mutual))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefprofession))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefeducation))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefstar))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.preflocation))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.nearmatches))
                                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.lookingForMe)) || (push != null && push.equalsIgnoreCase("frompush"))) {
                                        CommonServiceCodes.getInstance().commonFATrack(ViewProfileActivity.this, "VIEWPROFILE", fromPage, "VIEWPROFILE");
                                        fromSwipe = false;
                                        currentPosition = position;
                                        // Reaching the last loaded item requests the next page.
                                        // For example, a list of 10 triggers loadNextPage at
                                        // position 9.
                                        if (Constants.alllistdata != null && position >= Constants.alllistdata.size() - 1) {
                                            loadNextPage();
                                        }
                                    }
                                    // The first selection sets the list screen's position to the
                                    // page itself. After that, each swipe moves it by one in the
                                    // swipe's direction unless the page is a blocked or ignored
                                    // one, and it never goes below 0.
                                    if (originalFrom != null && !originalFrom.equalsIgnoreCase("searchbyid") && !originalFrom.equalsIgnoreCase("DailyMatches")) {
                                        if (hasScrolled) {
                                            if (previousPosition > position && Constants.blockedIgnoredProfilesFromViewProfilePosition != null && !Constants.blockedIgnoredProfilesFromViewProfilePosition.contains(position)) {
                                                if (Constants.lastVisiItmPosListOrGrid != 0)
                                                    Constants.lastVisiItmPosListOrGrid = Constants.lastVisiItmPosListOrGrid - 1;
                                            }
                                            if (previousPosition < position && Constants.blockedIgnoredProfilesFromViewProfilePosition != null && !Constants.blockedIgnoredProfilesFromViewProfilePosition.contains(position)) {
                                                Constants.lastVisiItmPosListOrGrid = Constants.lastVisiItmPosListOrGrid + 1;
                                            }
                                            previousPosition = position;
                                        } else {
                                            previousPosition = position;
                                            Constants.lastVisiItmPosListOrGrid = position;
                                            hasScrolled = true;
                                        }
                                    }
                                }

                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // The pager is built with the shared list after the listener is attached.
                    setupPager(selectedItemPos, Constants.alllistdata);
                    // Replaces the pager's scroller through reflection.
                    AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
                    Field mScroller;
                    // Puts a FixedDurationScroller into ViewPager's private mScroller field so
                    // smooth scrolls use that scroller. If the field is not found, the exception
                    // is logged and the default scroller stays.
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), sInterpolator);
                    mScroller.set(viewPager, scroller);
                } catch (NoSuchFieldException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                } catch (IllegalArgumentException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                } catch (IllegalAccessException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            } else if (from.equalsIgnoreCase("searchbyid") || from.equalsIgnoreCase("DailyMatches")) {
                // Search by id and daily matches show one profile. From the gallery, the current
                // list is saved before it is cleared, so onBackPressed can restore it from
                // "saveMatchesResult".
                singleProfilePager = (ViewPager) findViewById(R.id.view_profile_pager);
                Constants.isSingleProfile = true;
                if (Constants.alllistdata == null) {
                    Constants.alllistdata = new ArrayList<SearchResultsModel.PROFILE>();
                } else {
                    if(isFromGallery) {
                        SharedPreferenceData.getInstance().saveRefineMatchArray(this, Constants.alllistdata, "saveMatchesResult");
                    }
                    Constants.alllistdata.clear();
                }

                singleProfile = new SearchResultsModel.PROFILE();
                singleProfile.MATRIID = matriId;
                // The masked id comes from the intent or is empty. A push launch always blanks it.
                singleProfile.MASKEDMATRIID = getIntent().getStringExtra("maskedMatriId") != null ? getIntent().getStringExtra("maskedMatriId") : "";
                if (push != null && push.equalsIgnoreCase("frompush")) {
                    singleProfile.MASKEDMATRIID= "";
                }
                Constants.alllistdata.add(singleProfile);

                // Push message type "58" turns the single-profile view into a paged communication
                // list, starting at page 1 and moving to the next page on the last item.
                if (pushMsgType != null && pushMsgType.equalsIgnoreCase("58")) {
                    page = 1;
                    fetchCommunicationProfiles("EIPM");
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (CommonUtilities.getInstance().isNetAvailable(getApplicationContext())) {
                                currentPosition = position;
                                if (Constants.alllistdata != null && position >= Constants.alllistdata.size() - 1) {
                                    page++;
                                    fetchCommunicationProfiles("EIPM");
                                }
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    setupPager(selectedItemPos, Constants.alllistdata);
                    AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
                    Field mScroller;
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    FixedDurationScroller scroller = new FixedDurationScroller(viewPager
                            .getContext(), sInterpolator);
                    mScroller.set(viewPager, scroller);
                } else {
                    // With no paging, the adapter is set directly, so neither savedViewPager nor
                    // the page listener is set up.
                    pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), ViewProfileActivity.this, Constants.alllistdata,singleProfilePager);
                    singleProfilePager.setAdapter(pagerAdapter);
                    singleProfilePager.setCurrentItem(selectedItemPos, true);
                }
            } else if (from != null && (from.equalsIgnoreCase("communication") || from.equalsIgnoreCase("smsActivity"))) {
                // Communication sources resume from the page the caller passed and show a copy of
                // the caller's list holding just the id, mask flag and masked id of each entry.
                page = getIntent().getIntExtra("page",page);
                communicationProfileList = new ArrayList<SearchResultsModel.PROFILE>();
                for (int index = 0; index < Constants.communicationList.size(); index++) {
                    SearchResultsModel.PROFILE details = new SearchResultsModel.PROFILE();
                    details.MATRIID = Constants.communicationList.get(index).MATRIID;
                    details.ISMASK = Constants.communicationList.get(index).ISMASK;
                    details.MASKEDMATRIID = Constants.communicationList.get(index).MASKEDMATRIID;
                    communicationProfileList.add(details);
                }
                // The existing shared list object is refilled rather than replaced, so every
                // holder of it sees the new contents.
                if (Constants.alllistdata != null) {
                    Constants.alllistdata.clear();
                    Constants.alllistdata.addAll(communicationProfileList);
                }
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (CommonUtilities.getInstance().isNetAvailable(getApplicationContext())) {
                            // Request tabs never page. Other tabs stop once the loaded count
                            // equals the fragment's reported total.
                            if ( communicationFrom != null && (communicationFrom.equalsIgnoreCase("Comm_Req_Receive") ||
                                    communicationFrom.equalsIgnoreCase("Comm_Req_Sent") || (Constants.alllistdata != null && CommunicationFragment.totalResults == Constants.alllistdata.size())))
                                return;
                            currentPosition = position;
                            // On the last item, SMS sources request the next page of SMS profiles
                            // and others request communication profiles.
                            if (Constants.alllistdata != null && position >= Constants.alllistdata.size() - 1) {
                                page++;
                                if (from != null && from.equalsIgnoreCase("smsActivity")) {
                                    fetchCommunicationProfiles("smsActivity");
                                } else {
                                    fetchCommunicationProfiles("EIPM");
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The pager starts with the local copy. Later replies pass Constants.alllistdata
                // to setProfiles instead.
                setupPager(selectedItemPos, communicationProfileList);
                AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                FixedDurationScroller scroller = new FixedDurationScroller(viewPager
                        .getContext(), sInterpolator);
                mScroller.set(viewPager, scroller);
            }
            // Records a view-profile analytics event once per creation, for every source.
            CommonServiceCodes.getInstance().commonFATrack(this, "VIEWPROFILE", fromPage, "VIEWPROFILE");
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    /**
     * The toolbar home button takes the same exit path as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Required by OnItemSelectedListener. No action is taken.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds a new adapter over the given list each time and stores it in the static pagerAdapter.
     * It records this pager in savedViewPager for onResume, then smooth-scrolls to the requested
     * item.
     */
    public final void setupPager(int selectedItemPos, ArrayList<SearchResultsModel.PROFILE> alllistdata) {
        try {
            pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), ViewProfileActivity.this, alllistdata,viewPager);
            pagerAdapter.viewPager = viewPager;
            viewPager.setAdapter(pagerAdapter);
           savedViewPager=viewPager;
            viewPager.setCurrentItem(selectedItemPos, true);
            viewPager.setOffscreenPageLimit(0);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Routes each reply by the code it was enqueued with, not by the URL code. That is why 20074
     * replies arrive as 20073, and 50 and 20124 replies arrive as 45. Every successful branch
     * appends to Constants.alllistdata and then builds or refreshes the pager.
     */
    @Override
    public void onReceiveResult(int requestCode, Response result) {
        switch (requestCode) {
            // A push-alert paging reply comes back as a raw JSON string, and only a "200"
            // RESPONSECODE adds profiles.
            case 20020:
                try {
                    String responseString = (String) result.body();
                    JSONObject responseObject = CommonUtilities.getInstance().convertToJsonObject(responseString);
                    if (responseObject != null && responseObject.getString("RESPONSECODE").equalsIgnoreCase("200")) {
                        // The passed exclude list is used only for the first request. Clearing it
                        // makes later pages build their exclude list from the last two loaded ids.
                        if (excludeMatriId != null && excludeMatriId.trim().length() != 0) {
                            excludeMatriId = "";
                        }
                        // EIP and PMP mailers list profiles under PROFILEDETAILS. Other replies
                        // use RESULT.MEMBERID. Every new entry starts with MARKASVIEWED "0".
                        if (mailerType != null && (mailerType.equalsIgnoreCase("EIP") || mailerType.equalsIgnoreCase("PMP")) && responseObject.has("PROFILEDETAILS")) {
                            for (int index = 0; index < responseObject.getJSONArray("PROFILEDETAILS").length(); index++) {
                                SearchResultsModel.PROFILE details = new SearchResultsModel.PROFILE();
                                details.MATRIID = responseObject.getJSONArray("PROFILEDETAILS").getJSONObject(index).getString("MATRIID");
                                details.NAME = responseObject.getJSONArray("PROFILEDETAILS").getJSONObject(index).getString("NAME");
                                details.MARKASVIEWED = "0";
                                Constants.alllistdata.add(details);
                            }
                        } else if (responseObject.has("RESULT")) {
                            for (int index = 0; index < responseObject.getJSONObject("RESULT").getJSONArray("MEMBERID").length(); index++) {
                                SearchResultsModel.PROFILE details = new SearchResultsModel.PROFILE();
                                details.MATRIID = responseObject.getJSONObject("RESULT").getJSONArray("MEMBERID").getJSONObject(index).getString("MATRIID");
                                details.NAME = responseObject.getJSONObject("RESULT").getJSONArray("MEMBERID").getJSONObject(index).getString("NAME");
                                details.MARKASVIEWED = "0";
                                Constants.alllistdata.add(details);
                            }
                        }
                        if (responseObject.has("PAGE")) {
                            // An empty PAGE value resets the page to 1, and any other value must
                            // parse as an integer.
                            page = responseObject.getString("PAGE").length() != 0 ? Integer.parseInt(responseObject.getString("PAGE")) : 1;
                        }
                        if (responseObject.has("MODULETYPE")) {
                            moduleType = responseObject.getString("MODULETYPE");
                        }
                        if (pagerAdapter == null) {
                            setupPager(currentPosition, Constants.alllistdata);
                        } else {
                            pagerAdapter.setProfiles(Constants.alllistdata);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, result);
                } finally {
                    // Runs even after a parse error, so paging is not stuck waiting for a reply
                    // that has already arrived.
                    isLoading = false;
                }
                break;
            // Codes for the matches tabs, all of which carry a SearchResultsModel reply.
            case 45:
            case 60:
            case 20073:
            case 20083:
            case 20084:
            case 20094:
            case 20095:
                try {
                    SearchResultsModel finalResult = RetrofitConnect.getInstance().dataConvertor(result, SearchResultsModel.class);
                    // A reply counts only with code "200" and a TOTALRESULTS above zero. Zero
                    // results falls through without appending anything.
                    if (finalResult.RESPONSECODE.equalsIgnoreCase("200") && Integer.parseInt(finalResult.TOTALRESULTS) > 0) {
                        if (communicationProfileList == null) {
                            communicationProfileList = new ArrayList<SearchResultsModel.PROFILE>();
                        }
                        // The local list is reused as a per-reply buffer and cleared first, so
                        // only this batch is appended to the shared list.
                        communicationProfileList.clear();
                        if (finalResult.SEARCHRES.PROFILE != null) {
                            communicationProfileList.addAll(finalResult.SEARCHRES.PROFILE);
                        }

                        if (Constants.alllistdata != null) {
                            Constants.alllistdata.addAll(communicationProfileList);
                        }
                        SharedPreferenceData.getInstance().saveRefineMatchArray(getApplicationContext(), Constants.alllistdata, "saveMatchesResult");

                        // Extended-match replies store their own total. The toast appears once,
                        // when the regular total is smaller than the extended one.
                        if (requestCode == 20073) {
                            InboxState.extendedTotalResults = Integer.parseInt(finalResult.TOTALRESULTS);
                            if (LatestMatchesFragment.totalResults < InboxState.extendedTotalResults && showExtendedToast) {
                                showExtendedToast = false;
                                CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.extended_matches_toast), ViewProfileActivity.this);
                            }
                        } else {
                            // Replies for the regular tabs update the regular total. Filtered
                            // replies are also saved under their own key.
                            LatestMatchesFragment.totalResults = Integer.parseInt(finalResult.TOTALRESULTS);
                            if(requestCode == 20083){
                                SharedPreferenceData.getInstance().saveRefineMatchArray(ViewProfileActivity.this, Constants.alllistdata, "saveRefineMatch");
                            } else if(requestCode == 20084){
                                SharedPreferenceData.getInstance().saveRefineMatchArray(ViewProfileActivity.this, Constants.alllistdata, "saveRefineLatestMatch");
                            }
                        }

                        if (pagerAdapter == null) {
                            setupPager(currentPosition, Constants.alllistdata);
                        } else {
                            pagerAdapter.setProfiles(Constants.alllistdata);
                        }

                    }else if(finalResult.RESPONSECODE.equalsIgnoreCase("613") && push == null && mailerType == null){
                        // Code "613" for a plain, non-push session on a tab outside this list
                        // switches to all matches from page 1. isLoading is cleared first, because
                        // otherwise loadNextPage would do nothing.
                        if(Constants.selectedTabName == null || !(Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.allMatches)) ||
                                Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.lookingForMe)) ||
                                Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.nearmatches)) ||
                                Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.premium)) ||
                                Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.mutual)) ||
                                Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefprofession)) ||
                                Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefeducation)) ||
                                Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefstar)) ||
                                Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.preflocation)))) {

                            LatestMatchesFragment.currentPage = 1;
                            Constants.selectedTabName = getResources().getString(R.string.allMatches);

                            isLoading = false;
                            loadNextPage();
                            return;
                        }
                    }

                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, result);
                }finally {
                    isLoading = false;
                }
                break;
            case 19:
            case 20098:
                try {
                    CommunicationModel finalResult = RetrofitConnect.getInstance().dataConvertor(result, CommunicationModel.class);
                    // Code 19 (communication) and code 20098 (SMS) replies add profiles that carry
                    // only an id.
                    if (finalResult != null && finalResult.RESPONSECODE.equalsIgnoreCase("200") && finalResult.PROFILEDETAILS.size() > 0) {
                        if (communicationProfileList == null) {
                            communicationProfileList = new ArrayList<SearchResultsModel.PROFILE>();
                        }
                        communicationProfileList.clear();
                        for (int index = 0; index < finalResult.PROFILEDETAILS.size(); index++) {
                            SearchResultsModel.PROFILE details = new SearchResultsModel.PROFILE();
                            details.MATRIID = finalResult.PROFILEDETAILS.get(index).MATRIID;
                            communicationProfileList.add(details);
                        }
                        if (Constants.alllistdata != null) {
                            Constants.alllistdata.addAll(communicationProfileList);
                        }
                        // Received and SMS lists also grow the caller's communication list, so
                        // returning keeps both lists in step.
                        if ((communicationFrom != null && (communicationFrom.equalsIgnoreCase("SMSREC") || communicationFrom.equalsIgnoreCase("Comm_Receive"))) || (from != null && from.equalsIgnoreCase("SMSSENT"))) {
                            Constants.communicationList.addAll(finalResult.PROFILEDETAILS);
                        }
                        if (pagerAdapter == null) {
                            setupPager(currentPosition, Constants.alllistdata);
                        } else {
                            pagerAdapter.setProfiles(Constants.alllistdata);
                        }
                    } else {
                        // An empty or failed reply ends paging for communication and SMS sources.
                        // Other sources fall back to matches from page 1 through
                        // fetchCommunicationProfiles.
                        if(from != null && (from.equalsIgnoreCase("communication") || from.equalsIgnoreCase("smsActivity"))){
                            return;
                        }
                        page = 1;
                        fetchCommunicationProfiles("Matches");
                    }

                } catch (IOException e) {
                    // Only IOException is caught here, but the progress dialog is always
                    // dismissed.
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, result);
                }finally {
                    CommonUtilities.getInstance().cancelProgressDialog(ViewProfileActivity.this);
                }
                break;
            case 5:
                try {
                    // Stores the decoded profile info in HomeScreenActivity's static field. A
                    // decode failure is reported along with the reply.
                    HomeScreenActivity.profileInfo = RetrofitConnect.getInstance().dataConvertor(result, ProfileInfoModel.class);
                } catch (Exception e) {
                    ViewHelper.trackResponseError("", requestCode, ExceptionTrack.getInstance(), e, result);
                }
        }
    }

    /**
     * Sends one of three requests. "EIPM" sends a communication list, "smsActivity" sends an SMS
     * list, and any other type sends a regular matches page. Each reply comes back to
     * onReceiveResult.
     */
    public final void fetchCommunicationProfiles(String type) {
        try {
            // Parameter order: user id, gender, page, the optional action, "1,2", sort order and
            // "1". getRetroFitParameters is told the request is code 19.
            if (type != null && type.equalsIgnoreCase("EIPM")) {
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(Constants.MATRIID);
                arrayList.add(Constants.USER_GENDER);
                arrayList.add(page + "");//page number

                // For communication sources the action from the launch intent is sent. The URL
                // code is 18 only for the sent box. For example, "Comm_Receive" gives 17.
                if (communicationFrom != null && from != null && from.equalsIgnoreCase("communication")) {
                    arrayList.add(messageAction);
                    pushRequestCode = !communicationFrom.equalsIgnoreCase("Comm_Receive") && communicationFrom.equalsIgnoreCase("Comm_Sent") ? 18 : 17;
                } else if (pushMsgType != null && pushMsgType.equalsIgnoreCase("58")) {
                    arrayList.add("RMPENDING");
                    pushRequestCode = 17;
                }

                arrayList.add("1,2");
                if (communicationFrom != null && communicationFrom.equalsIgnoreCase("Comm_Receive")) {
                    // The sort order depends on the inbox or sent box tab index passed at launch.
                    // Other sources sort by date received, newest first.
                    arrayList.add(Constants.inbox_orderBy[commTabPos]); //OrderBy
                } else if (communicationFrom != null && communicationFrom.equalsIgnoreCase("Comm_Sent")) {
                    arrayList.add(Constants.sentbox_orderBy[commTabPos]); //OrderBy
                } else {
                    arrayList.add("Date_Received DESC"); //OrderBy
                }
                arrayList.add("1");
                Call<CommunicationModel> call = apiServices.getCommunicationProfiles(
                        UrlGenerator.getRetrofitRequestUrlForPost(pushRequestCode),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, 19));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 19);
            }else if (type != null && type.equalsIgnoreCase("smsActivity")) { //Requesting the SMS received/sent profiles of the next page
                // Parameter order: page, user id, community id, gender, then "Received" for
                // received SMS or "Send" otherwise. The reply code is 20098.
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(page + "");
                arrayList.add(Constants.MATRIID);
                arrayList.add(Constants.COMMUNITYID);
                arrayList.add(Constants.USER_GENDER);
                if(communicationFrom != null && communicationFrom.equalsIgnoreCase("SMSREC")){
                    arrayList.add("Received");
                } else {
                    arrayList.add("Send");
                }

                Call<CommunicationModel> call = apiServices.getCommunicationProfiles(
                        UrlGenerator.getRetrofitRequestUrlForPost(20098),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, 20098));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20098);

            } else {
                // Any other type fetches a matches page routed as code 45.
                fetchMatches(page,45, 45);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * A failed request only dismisses the progress dialog.
     */
    @Override
    public void onReceiveError(int requestCode, String errorMsg) {
        CommonUtilities.getInstance().cancelProgressDialog(ViewProfileActivity.this);

    }

    /**
     * Restores this instance's pager and source over whatever another instance left in the
     * statics. It also takes over the list a ViewProfileFragment loaded while paging further.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(ViewProfileActivity.this);
        if(savedViewPager!=null){

            viewPager=savedViewPager;

        }
        if(originalFrom != null) {
            from = originalFrom;
            if(originalFrom.equalsIgnoreCase("searchbyid") || originalFrom.equalsIgnoreCase("DailyMatches")){
                Constants.isSingleProfile = true;
            } else {
                Constants.isSingleProfile = false;
            }
            // The shared list's old contents are cleared and then replaced by the fragment's list.
            // Nulling the handoff fields makes sure it is taken only once.
            if(!originalFrom.equalsIgnoreCase("searchbyid") && ViewProfileFragment.profileList != null && ViewProfileFragment.isLoadingMore){
                if(Constants.alllistdata != null && Constants.alllistdata.size() > 0){
                    Constants.alllistdata.clear();
                }
                Constants.alllistdata = ViewProfileFragment.profileList;
                ViewProfileFragment.profileList = null;
                ViewProfileFragment.isLoadingMore = false;
            }

        }
    }

    /**
     * Resets the statics this screen uses so the next instance starts clean, and drops the adapter
     * and the local communication list.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        loadOffset = 0;
        from = "";
        shortListStatus = "";
        isFromGallery = false;
        galSelPos = 0;
        page = 1;
        isRefresh = false;
        if(Constants.EditProfileActivity != null){
            Constants.EditProfileActivity = null;
        }
        Constants.isSelfProfile = false;

        if(pagerAdapter != null){
            pagerAdapter = null;
        }

        if(communicationProfileList != null){
            communicationProfileList.clear();
        }

        quickCheckSuccess = false; //Refreshing the activity level flag as false

        ViewProfileFragment.activityProfileId = "";
        Constants.regCountryKey = "";
        CommunicationFragment.totalResults = 0;
    }

    /**
     * Synchronized, and guarded by isLoading, so only one page request is sent at a time.
     * isLoading is set before a request and cleared by the reply handler. Branches that send no
     * request clear it themselves. Plain sessions pick the request from the current tab, while
     * push mail alerts send their own paged request.
     */
    public final synchronized void loadNextPage() {
        try{
            if(!isLoading){
                isLoading = true;

                if (push == null && mailerType == null) {
                    // The shared page counter is advanced before the request is chosen, so the
                    // fetch below asks for the next page.
                    LatestMatchesFragment.currentPage++;
                    if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.allMatches)) && InboxState.extendedTotalResults == 0) {
                        // With fewer than 50 total matches and all of them loaded, paging switches
                        // to extended matches from page 1. For example, a total of 30 with 30
                        // loaded sends 20073 for page 1.
                        if (LatestMatchesFragment.totalResults < 50 && LatestMatchesFragment.totalResults == Constants.alllistdata.size()) {
                            LatestMatchesFragment.currentPage = 1;
                            fetchMatches(LatestMatchesFragment.currentPage, 20073, 20073);
                        } else {
                            // Otherwise the next page is filtered when the user has a filter on,
                            // and plain otherwise.
                            if (SharedPreferenceData.getInstance().getApplyFilterStatus(this)) {
                                fetchMatches(LatestMatchesFragment.currentPage, 20083, 20083);
                            } else {
                                fetchMatches(LatestMatchesFragment.currentPage, 45, 45);
                            }
                        }
                    } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.latestMatches)) && InboxState.extendedTotalResults == 0) {
                        // Latest matches follow the same rule, but the extended request is 20074
                        // routed as 20073, and the plain request is 50 routed as 45.
                        if (LatestMatchesFragment.totalResults < 50 && LatestMatchesFragment.totalResults == Constants.alllistdata.size()) {
                            LatestMatchesFragment.currentPage = 1;
                            fetchMatches(LatestMatchesFragment.currentPage, 20074, 20073);
                        } else {
                            if (SharedPreferenceData.getInstance().getApplyFilterStatus(this)) {
                                fetchMatches(LatestMatchesFragment.currentPage, 20084, 20084);
                            } else {
                                fetchMatches(LatestMatchesFragment.currentPage, 50, 45);
                            }
                        }
                    } else if (Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.nearmatches)) && InboxState.extendedTotalResults == 0) {
                        // Near matches use 20095 when filtered and 20094 otherwise. Both are sent
                        // with the stored latitude and longitude.
                        if (SharedPreferenceData.getInstance().getApplyFilterStatus(this)) {
                            fetchMatches(LatestMatchesFragment.currentPage, 20095, 20095);
                        } else {

                            fetchMatches(LatestMatchesFragment.currentPage, 20094, 20094);
                        }
                    } else if (Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefprofession))) {
                        // These partial-match tabs all send request 60. fetchMatches then picks
                        // the filter field from the current tab.
                        fetchMatches(LatestMatchesFragment.currentPage, 60, 60);
                    } else if (Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefeducation))) {
                        fetchMatches(LatestMatchesFragment.currentPage, 60, 60);
                    } else if (Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefstar))) {
                        fetchMatches(LatestMatchesFragment.currentPage, 60, 60);
                    } else if (Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.preflocation))) {
                        fetchMatches(LatestMatchesFragment.currentPage, 60, 60);
                    } else if (Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.premium))) {
                        fetchMatches(LatestMatchesFragment.currentPage, 60, 60);
                    } else if (Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.mutual))) {
                        fetchMatches(LatestMatchesFragment.currentPage, 60, 60);
                    } else if(from != null && from.equalsIgnoreCase("smsActivity")){
                        // SMS sources page with request 20098.
                        fetchMatches(LatestMatchesFragment.currentPage, 20098, 20098);
                    } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.allMatches)) && InboxState.extendedTotalResults > 0) {
                        // Once an extended total is known, the all and latest tabs keep paging
                        // through extended matches.
                        fetchMatches(LatestMatchesFragment.currentPage, 20073, 20073);
                    } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.latestMatches)) && InboxState.extendedTotalResults > 0) {
                        fetchMatches(LatestMatchesFragment.currentPage, 20074, 20073);
                    } else if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.lookingForMe))) {
                        // Request 20124 is handled as a regular matches reply (code 45).
                        fetchMatches(LatestMatchesFragment.currentPage, 20124, 45);

                    } else {
                        isLoading = false;
                    }
                } else if (push != null && push.equalsIgnoreCase("frompush") && mailerType.length() != 0) {
                    //Paging in push alert case..
                    ArrayList<String> arrayList = new ArrayList<String>();

                    // Parameter order: user id, community id, the id on the current page, gender,
                    // tracking id, the mail values, the exclude list and finally the page.
                    arrayList.add(Constants.MATRIID);
                    arrayList.add(Constants.COMMUNITYID);
                    // currentPosition has to index a loaded profile, or this throws and the catch
                    // below clears isLoading.
                    arrayList.add(Constants.alllistdata.get(currentPosition).MATRIID);
                    arrayList.add(Constants.USER_GENDER);
                    arrayList.add(Constants.trkUniqId);
                    arrayList.add(sourceType);
                    arrayList.add(moduleType);
                    arrayList.add(mailerType);
                    arrayList.add(mailDate);
                    arrayList.add(matchesCount);
                    arrayList.add(matchesId);
                    // Without a passed exclude list, the last two loaded ids are sent, last first.
                    // For example, [A,B,C] sends "C~B", and a single-item list sends its only id.
                    if (excludeMatriId == null || excludeMatriId.trim().length() == 0) {
                        if (Constants.alllistdata.size() >= 2) {
                            arrayList.add(Constants.alllistdata.get(Constants.alllistdata.size() - 1).MATRIID + "~" + Constants.alllistdata.get(Constants.alllistdata.size() - 2).MATRIID);
                        } else {
                            arrayList.add(Constants.alllistdata.get(Constants.alllistdata.size() - 1).MATRIID);
                        }
                    } else {
                        arrayList.add(excludeMatriId);
                    }

                    if (push != null && push.equalsIgnoreCase("frompush") && mailerType.length() != 0) {
                        arrayList.add("" + page); // page goes last
                    }

                    Call<String> call = apiServices.getStringData(
                            UrlGenerator.getRetrofitRequestUrlForPost(20020),
                            WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, 20020));
                    pendingCalls.add(call);
                    // The reply is a raw string handled as code 20020.
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20020);

                } else {
                    isLoading = false;
                }
            }
        }catch (Exception e){
            isLoading = false;
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * requesttype decides which parameters and URL are used. connectsCall is the code
     * onReceiveResult receives. The page always goes first, and some types add more values after
     * it.
     */
    public final void fetchMatches(int page,int requesttype,int connectsCall){
        try{
            ArrayList arrayList = new ArrayList();
            arrayList.add(page + "");

            // Types 20074 and 50 send a fixed "30" as the second value. Filtered types send the
            // encoded preference value instead.
            if ((requesttype == 20074) || requesttype == 50) {
                arrayList.add("30");
            } else if (requesttype == 20083
                    || requesttype == 20084
                    || requesttype == 20095) {
                arrayList.add(CommonServiceCodes.getInstance().frameEncodePP(""));
            }

            Call<SearchResultsModel> call = null;
            // Both near-match types use the 20094 URL and add the stored latitude and longitude
            // after any filter value.
            if (requesttype == 20094 || requesttype == 20095) {
                arrayList.add(LatestMatchesFragment.nearbyLatitude);
                arrayList.add(LatestMatchesFragment.nearbyLongitude);
                call = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(20094), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, requesttype));
            } else {
                // SMS pages send the user id, community id, gender and a received/sent flag.
                if(requesttype == 20098){
                    arrayList.add(Constants.MATRIID);
                    arrayList.add(Constants.COMMUNITYID);
                    arrayList.add(Constants.USER_GENDER);
                    if(communicationFrom != null && communicationFrom.equalsIgnoreCase("SMSREC")){
                        arrayList.add("Received");
                    }else {
                        arrayList.add("Send");
                    }
                    call = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(20098),
                            WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, requesttype));

                }else if(requesttype == 60) {

                    // The current tab chooses the filter field name sent with the stored filter
                    // value. Location also sends a second value.
                    if( Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefprofession))) {
                        arrayList.add("Occupation");
                        arrayList.add(LatestMatchesFragment.partialFilterValue);
                        call = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(60), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, requesttype));
                    }
                    else if( Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefstar))) {
                        arrayList.add("star");
                        arrayList.add(LatestMatchesFragment.partialFilterValue);
                        call = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(60), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, requesttype));


                    }
                    else if( Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.preflocation))) {
                        arrayList.add("Residing_District");
                        arrayList.add(LatestMatchesFragment.partialFilterValue);
                        arrayList.add(LatestMatchesFragment.partialFilterExtraValue);
                        call = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(60), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, requesttype));

                    }
                    else if( Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.prefeducation))) {
                        arrayList.add("Education_Category");
                        arrayList.add(LatestMatchesFragment.partialFilterValue);
                        call = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(60), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, requesttype));
                    }
                }else {
                    // Every other type uses URL code 4, with only the page and any value added
                    // above.
                    call = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(4), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, requesttype));
                }
            }

            // The call is recorded and enqueued, and its reply comes back under connectsCall.
            pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, responseListener,connectsCall);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
