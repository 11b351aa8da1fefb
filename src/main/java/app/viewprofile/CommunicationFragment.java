/*
 * Shows one tab of a mailbox screen as a paged RecyclerView of received or sent communications,
 * fetched through Retrofit, and lets the user select rows and delete them in an action mode.
 * onCreateView wires the list and its listeners and calls reloadList. reloadList calls
 * loadCommunications, which builds the parameter list, and requestCommunications enqueues it.
 * onReceiveResult gets each reply by request code and fills the shared Constants.communicationList
 * and the static adapter. When a box list comes back short or empty, communicationType is switched
 * to its request variant and that list is loaded next. The static fields are shared by every
 * instance, so tabs of one pager read and overwrite each other's adapter, type, filter and action
 * mode.
 */
package app.viewprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callback.SpacingItemDecoration;
import app.adapter.CommunicationListAdapter;
import app.api.ResultListener;
import app.search.gesture.RecyclerLongPressDetector;
import app.helpers.ViewHelper;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CommonParser;
import com.brinora.data.model.CommunicationModel;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.helpers.CustomButton;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.MailBox;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.OnMatchItemClickListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the action-mode callback for multi-select delete, the click handler of the timeout view,
 * the ResultListener for its own network calls, and the data and animation listener of the MailBox
 * host. Only the two-argument constructor sets viewPager, which most list logic reads.
 */
@SuppressLint("ValidFragment")
public class CommunicationFragment extends Fragment implements ActionMode.Callback, View.OnClickListener, ResultListener,
		OnMatchItemClickListener, MailBox.ReturnDataListener, MailBox.SlideAnimationListener {

	/**
	 * Pager that hosts this tab. Its current item picks the status strings, status codes and
	 * request-list branch in loadCommunications, so it must be set before any load runs.
	 */
	public ViewPager viewPager = null;
	/**
	 * Set in onAttach and used as the Context for views, toasts and intents. onActivityCreated
	 * casts it to MailBox.
	 */
	public Activity activity;
	public View rootView = null;
	public RecyclerView recyclerView = null;
	/**
	 * One-based position shown in listPositionText. It is computed in loadMoreIfNeeded by passing
	 * firstVisible + 1 to adapter.adjustPosition.
	 */
	public int listPosition = 0;

	public CommunicationModel communicationModel;
	/**
	 * One adapter is shared by all instances. Each first-page response replaces it, next-page
	 * responses append to it through updateData, and onDestroy of any instance sets it to null.
	 */
	public static CommunicationListAdapter adapter;
	/**
	 * Set true by loadNextPage before its request and by a page of fewer than 10 rows. While true,
	 * loadMoreIfNeeded posts no further load.
	 */
	public boolean isEndReached = false;
	/**
	 * Set only by request-list next-page replies (code 20068), once a page has fewer than 10 rows
	 * or TOTALRESULTS equals the held row count. It then stops loadMoreIfNeeded for good in this
	 * view.
	 */
	public boolean isAllLoaded = false;
	/**
	 * Scroll metrics written by loadMoreIfNeeded: first visible adapter position, attached child
	 * count and total item count.
	 */
	public int firstVisible, visibleCount, totalCount;

	public LinearLayout matchesLayout, listPosLayout;
	public TextView listPositionText = null;
	/**
	 * TOTALRESULTS of the last first-page box reply (code 19). It is reset to 0 on each
	 * onCreateView.
	 */
	public static int totalResults;

	/**
	 * messageAction is the status string last sent for a box list, also passed to the adapter and
	 * to the profile screen. serviceError holds the text after "~" in an ExceptionBlock reply.
	 */
	public String messageAction = "", serviceError = "";

	public ProgressBar progressBar = null;
	public RelativeLayout timeoutLayout = null;
	public TextView timeoutText = null;

	/**
	 * The shown code compares this against "Comm_Receive", "Comm_Sent", "Comm_Req_Receive" and
	 * "Comm_Req_Sent". It is set from the "from" argument, setBoxType and onActivityResult code
	 * 100, and moves to the Req variant when a box list runs out.
	 */
	public static String communicationType = "";
	/**
	 * Filter map taken from onActivityResult code 100. Null means no filter, so the tab position
	 * alone picks the status codes. A key 999 with value "3" makes the tab-0 request send "3"
	 * instead of "0".
	 */
	public static HashMap<Integer, String> checkedIds;

	// <-- Variables for Deleting in Sent / Receive Box-->
	public static ActionMode actionMode;
	/**
	 * Snapshot of adapter.selectedItems taken when delete is tapped. The delete reply (code 20)
	 * removes rows by its keys, so it has to still match list positions when that reply arrives.
	 */
	public SparseBooleanArray checkedItems = null;
	public ProgressDialog deleteDialog = null;

	/**
	 * Row index restored after a first-page load on tab 0 of a received list. It falls back to 0
	 * whenever that restore does not apply.
	 */
	public static int savedPosition = 0;

	/**
	 * Reused by the delete request and by fetchProfileInfo; loadCommunications builds its own
	 * local list instead.
	 */
	public ArrayList<String> requestParams = null;
	public ArrayList<CommunicationModel.PROFILEDETAIL> profileDetails;
	public Snackbar.SnackbarLayout snackbarLayout;
	public OnMatchItemClickListener listener = null;
	/**
	 * pageNumber is sent as the third request parameter. It is 1 after onCreateView and is
	 * incremented by loadNextPage. It is set to 0 before a switch to a request list so that
	 * loadNextPage sends page 1. scrollTarget holds the "loadPos" row from the profile screen.
	 */
	public int pageNumber, scrollTarget = 0;
	public String pageTag = "";
	public LinearLayoutManager layoutManager;
	public Call<CommunicationModel> communicationCall;
	public Bundle savedBundle;
	public JSONObject jsonResponse = null;
	public static int boxType;

	/**
	 * Built once per instance against base URL index 0 and used for every call this fragment
	 * makes.
	 */
	public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
	/**
	 * Points at this fragment, so every enqueued call reports to onReceiveResult with its request
	 * code.
	 */
	public ResultListener apiCallback = this;
	/**
	 * Each call this fragment enqueues is appended here.
	 */
	public List<Call> pendingCalls = new ArrayList<>();

	/**
	 * Both start as the constructor's tab index. reloadList compares tabIndex with the pager,
	 * while status lookups and preferences use tabPosition.
	 */
	public int tabIndex = 0, tabPosition;

	/**
	 * rmStatuses and smStatuses are indexed by tabPosition. statusCodes is indexed by filter: 0 is
	 * for "ALL", 1 for interests only, 2 for both kinds and 3 for messages only. For example, a
	 * received list on tab 2 with no filter sends "RMDECLINED" and "1,2".
	 */
	public String[] rmStatuses = { "RMPENDING", "RMACCEPTED", "RMDECLINED", "RMREPLIED" };
	public String[] smStatuses = { "SMPENDING", "SMACCEPTED", "SMDECLINED", "SMREPLIED" };
	public String[] statusCodes = { "1,2", "2", "1,2", "1" };

	/**
	 * Has one more entry than rmStatuses because the path for users whose ISDVM value is "3" has
	 * an extra leading tab. Tabs 0 and 1 both send "RMPENDING", and tab 4 sends "RMREPLIED".
	 */
	public String[] dvmStatuses = { "RMPENDING", "RMPENDING", "RMACCEPTED", "RMDECLINED", "RMREPLIED" };

	public FrameLayout snackbarContainer;
	public Snackbar promoSnackbar;

	/**
	 * Host activity cast in onAttach; it is told when a profile-info reply (code 5) succeeds.
	 */
	public CommunicationListAdapter.SelectionListener hostCallbacks = null;

	/**
	 * Sent as the last parameter of tab-0 received requests, both box and request lists.
	 */
	public static String statusFilter = "0";
	/**
	 * isDvmUser is recomputed in each onCreateView from the ISDVM cookie value. promoPending
	 * becomes true once the promo conditions hold, and onResume then shows the promo again.
	 */
	public boolean isDvmUser = false, promoPending = false;

	/**
	 * These listeners and the decoration are kept so that onCreateView can detach the previous
	 * ones from a reused recyclerView and pager.
	 */
	private SpacingItemDecoration spacingDecoration;
	private RecyclerView.OnScrollListener scrollListener;
	private RecyclerView.OnItemTouchListener touchListener;
	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * Keeps the hosting pager and stores the tab index both as tabIndex and as tabPosition.
	 */
	@SuppressLint("ValidFragment")
	public CommunicationFragment(ViewPager viewPager, int tabIndex) {
		this.viewPager = viewPager;
		this.tabIndex = tabIndex;
		tabPosition = tabIndex;
	}

	/**
	 * With this constructor viewPager stays null, so reloadList never loads, and the pager calls
	 * in onCreateView end in its catch block.
	 */
	@SuppressLint("ValidFragment")
	public CommunicationFragment() {
	}

	/**
	 * Clearing the shared Constants.communicationList here empties the rows every other tab reads
	 * too, so creating any instance resets them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constants.communicationList != null) {
			Constants.communicationList.clear();
		} else {
			Constants.communicationList = new ArrayList<>();
		}
		profileDetails = new ArrayList<>();
		listener = this;
	}

	/**
	 * Any pageNumber read from the saved state is set back to 1 further down, before reloadList
	 * runs, so each view creation starts from the first page.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation. The listeners added below replace
		// the ones added for the previous view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.matches, container, false);
		}
		if (savedInstanceState != null) {
			pageNumber = savedInstanceState.getInt("page");
		}

		// The user counts as DVM only when the cached profile has cookie info with ISDVM equal to
		// "3". A missing profile or field counts as not DVM.
		if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null
				&& HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM != null
				&& HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM.equals("3")) {
			isDvmUser = true;
		} else {
			isDvmUser = false;
		}

		// Every setup step shares one try. The first exception, for example from a null activity
		// or viewPager, is logged, the remaining wiring is skipped and the partly set up view is
		// still returned.
		try {
			snackbarContainer = (FrameLayout) rootView.findViewById(R.id.frame_layout);
			progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
			timeoutLayout = (RelativeLayout) rootView.findViewById(R.id.connection_timeout_id);
			timeoutLayout.setVisibility(View.GONE);
			timeoutText = (TextView) rootView.findViewById(R.id.connection_timeout);
			listPosLayout = (LinearLayout) rootView.findViewById(R.id.latestMatches_lstpos_layout);
			matchesLayout = (LinearLayout) rootView.findViewById(R.id.latestMatches_layout);
			listPositionText = (TextView) rootView.findViewById(R.id.listItemPosition);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
			// Needs activity, which onAttach sets before this runs.
			matchesLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_grey));

			layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

			recyclerView.setHasFixedSize(true);
			if (spacingDecoration != null) {
				recyclerView.removeItemDecoration(spacingDecoration);
			}
			// A fresh decoration with argument 30 replaces the previous one, so the spacing does
			// not pile up when the view is rebuilt.
			spacingDecoration = new SpacingItemDecoration(30);
			recyclerView.addItemDecoration(spacingDecoration);
			recyclerView.setItemAnimator(null);
			recyclerView.setLayoutManager(layoutManager);
			// Resets paging state so that the load below is treated as a first page.
			pageNumber = 1;
			totalResults = 0;
			isAllLoaded = false;

			if (getArguments() != null) {
				// Because communicationType is static, this argument also changes the type seen by
				// sibling tabs.
				communicationType = getArguments().getString("from");
			}
			timeoutLayout.setOnClickListener(this);
			recyclerView.setClipToPadding(false);
			// With clipToPadding false, rows scroll into the _50sdp bottom padding instead of
			// being cut off there.
			recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen._50sdp));
			if (scrollListener != null) {
				recyclerView.removeOnScrollListener(scrollListener);
			}
			scrollListener = new PaymentScrollListener(this);
			recyclerView.addOnScrollListener(scrollListener);
			if (touchListener != null) {
				recyclerView.removeOnItemTouchListener(touchListener);
			}
			touchListener = new RecyclerLongPressDetector(getActivity(), recyclerView, new CallbackBinder(this));
			recyclerView.addOnItemTouchListener(touchListener);
			if (pageChangeListener != null) {
				viewPager.removeOnPageChangeListener(pageChangeListener);
			}
			pageChangeListener = new ResetOnPageChangeListener(this);
			viewPager.addOnPageChangeListener(pageChangeListener);
			// Requests data only if this tab is the pager's current item and the network is up.
			reloadList();
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
		return rootView;
	}

	/**
	 * Handles one scroll step for the given fragment. It acts only when that fragment is added and
	 * its tab is current. It updates the visible position label and posts a DelayedRefreshTask
	 * when the last row is in view. Example: firstVisible 7 plus 3 visible children equals a total
	 * of 10, so a load is posted unless isEndReached or isAllLoaded is set. With no network it
	 * shows a toast instead.
	 */
	public static void loadMoreIfNeeded(CommunicationFragment communicationInboxSample) {
		try {
			if (communicationInboxSample.isAdded() && communicationInboxSample.viewPager != null
					&& communicationInboxSample.viewPager.getCurrentItem() == communicationInboxSample.tabPosition) {
				if (adapter != null) {
					communicationInboxSample.visibleCount = communicationInboxSample.recyclerView.getChildCount();
					// getItemCount and findFirstVisibleItemPosition values are stored as the total
					// count and the first visible row used below.
					communicationInboxSample.totalCount = communicationInboxSample.layoutManager.getItemCount();
					communicationInboxSample.firstVisible = communicationInboxSample.layoutManager.findFirstVisibleItemPosition();
					// The promo is dismissed as soon as the list has any rows.
					if (communicationInboxSample.totalCount > 0 && communicationInboxSample.promoSnackbar != null
							&& communicationInboxSample.promoSnackbar.isShown()) {
						communicationInboxSample.promoSnackbar.dismiss();
					}
					if (CommonUtilities.getInstance().isNetAvailable(communicationInboxSample.activity)) {
						communicationInboxSample.listPosition = adapter.adjustPosition(communicationInboxSample.firstVisible + 1);
						communicationInboxSample.listPositionText.setText(String.valueOf(communicationInboxSample.listPosition));
						communicationInboxSample.listPositionText.setVisibility(View.GONE);
						// The position label is hidden by default and shown again only when the
						// first visible row's view type is 0.
						if (adapter.getItemViewType(communicationInboxSample.firstVisible) == 0) {
							communicationInboxSample.listPositionText.setVisibility(View.VISIBLE);
						}
						// The sum must equal the total exactly, so an empty list (total 0) never
						// triggers paging.
						if ((communicationInboxSample.firstVisible + communicationInboxSample.visibleCount) == communicationInboxSample.totalCount
								&& communicationInboxSample.totalCount != 0 && !communicationInboxSample.isEndReached
								&& !communicationInboxSample.isAllLoaded) {
							communicationInboxSample.recyclerView.post(new DelayedRefreshTask(communicationInboxSample));
						}
					} else {
						CommonUtilities.getInstance().displayToastMessage(communicationInboxSample.activity.getResources().getString(R
								.string.network_msg), communicationInboxSample.activity);
					}
				}
			}
		} catch(Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Called on the back key release from the listener set in onResume; it ends any selection in
	 * progress.
	 */
	public static void handleBack(CommunicationFragment communicationInboxSample) {
		communicationInboxSample.clearSelection();
	}

	/**
	 * Registers this fragment as MailBox's data and animation listener. The host must be a
	 * MailBox, and the last fragment to reach this step holds both slots.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MailBox) activity).returnDataListener = this;
		((MailBox) activity).slideAnimationListener = this;
	}

	/**
	 * The host must implement CommunicationListAdapter.SelectionListener, or this cast throws.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
		hostCallbacks = (CommunicationListAdapter.SelectionListener) getActivity();
	}

	/**
	 * Tapping the timeout view retries. It sets the current pager item again, clears recycled
	 * views and notifies the pager adapter.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.connection_timeout_id:
				try {
					if (viewPager != null && viewPager.getAdapter() != null) {
						viewPager.setCurrentItem(viewPager.getCurrentItem());
						recyclerView.getRecycledViewPool().clear();
						viewPager.getAdapter().notifyDataSetChanged();
					}
				} catch (Exception e) {
					ExceptionTrack.getInstance().TrackLog(e);
				}
				break;
		}
	}

	/**
	 * Create action mode menu
	 */
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Keeping the mode in the static actionMode lets clearSelection and the delete reply
		// finish it later.
		mode.getMenuInflater().inflate(R.menu.main, menu);
		actionMode = mode;
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework that the menu was not changed.
		return false;
	}

	/**
	 * Handling action item click on action mode menu
	 */
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.delete:
				try {
					// The dialog cannot be cancelled. It is dismissed in the finally block of the
					// delete reply (code 20).
					deleteDialog = new ProgressDialog(activity);
					deleteDialog.setCancelable(false);
					deleteDialog.setIndeterminate(true);
					deleteDialog.setMessage("Deleting...");
					deleteDialog.show();

					// If the adapter is null, checkedItems keeps its previous value, or becomes an
					// empty array when it was never set.
					if (adapter != null) {
						checkedItems = adapter.selectedItems;
					}

					if (checkedItems == null) {
						checkedItems = new SparseBooleanArray();
					}

					requestParams = new ArrayList<>();
					requestParams.add(Constants.MATRIID);
					requestParams.add(Constants.COMMUNITYID);
					// boxType 0, set through setBoxType, sends "R"; every other value sends "S".
					if (boxType == 0) {
						requestParams.add("R");
					} else {
						requestParams.add("S");
					}

					// Builds one entry per selected key, from the highest index down, as
					// OPPOSITE_MATRIID~MSGID~STATUS~MSG_TYPE followed by a comma. For example,
					// selected keys 3 and 5 give the entry for row 5 and then the entry for row 3,
					// each ending in ",".
					StringBuilder append = new StringBuilder();
					for (int i = (checkedItems.size() - 1); i >= 0; i--) {
						StringBuffer stringBuffer = new StringBuffer();
						if (i < checkedItems.size()) {
							// Keys of the selection array are adapter positions and are passed
							// straight to adapter.getItem.
							stringBuffer.append(adapter.getItem(checkedItems.keyAt(i)).COMMUNICATION.OPPOSITE_MATRIID).append("~");
							stringBuffer.append(adapter.getItem(checkedItems.keyAt(i)).COMMUNICATION.MSGID).append("~");
							stringBuffer.append(adapter.getItem(checkedItems.keyAt(i)).COMMUNICATION.STATUS).append("~");
							stringBuffer.append(adapter.getItem(checkedItems.keyAt(i)).COMMUNICATION.MSG_TYPE).append(",").toString();
						} else {
							stringBuffer.append(adapter.getItem(checkedItems.keyAt(i)).COMMUNICATION.OPPOSITE_MATRIID).append("~");
							stringBuffer.append(adapter.getItem(checkedItems.keyAt(i)).COMMUNICATION.MSGID).append("~");
							stringBuffer.append(adapter.getItem(checkedItems.keyAt(i)).COMMUNICATION.STATUS).append("~");
							stringBuffer.append(adapter.getItem(checkedItems.keyAt(i)).COMMUNICATION.MSG_TYPE).toString();
						}
						append.append(stringBuffer);
					}
					requestParams.add(append.toString());

					// Request 20 uses URL index 20 and parameter set 20; its reply is handled in
					// the code 20 case of onReceiveResult.
					Call<CommonParser> commonParserCall = apiService.getCommonAPI(UrlGenerator.getRetrofitRequestUrlForPost(20),
							WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20));
					pendingCalls.add(commonParserCall);
					RetrofitConnect.getInstance().AddToEnqueue(commonParserCall, apiCallback, 20);
				} catch (Exception e) {
					ExceptionTrack.getInstance().TrackLog(e);
				}
				return true;

		}
		return false;
	}

	/**
	 * Ending the mode in any way, including back, clears the adapter selection and drops the
	 * static reference.
	 */
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		clearSelection();
		actionMode = null;
	}

	/**
	 * Builds MATRIID, USER_GENDER and the page number, then appends the parameters of the first
	 * branch whose type and filter match. The first two branches load box lists with parameter set
	 * 19, and the last two load request lists with set 2026. URL 17 is used for received and 18
	 * for sent. Next-page loads use reply codes 20044 and 20068, and first loads reuse 19 and
	 * 2026. If no branch matches, nothing is sent.
	 */
	public final void loadCommunications(boolean isLoadNextPage) {
		try {
			ArrayList<String> requestParams = new ArrayList<String>();
			requestParams.add(Constants.MATRIID);
			requestParams.add(Constants.USER_GENDER);
			requestParams.add(pageNumber + "");
			// Schedules a full redraw 50 ms later so the rows already held are rebound before new
			// ones arrive.
			if (isLoadNextPage) {
				refreshAdapter();
			}
			// The received box branch runs with no filter, or when the filter holds "INTEREST
			// RECEIVED", "MESSAGE RECEIVED" or "ALL". For DVM users on tab 0 it also runs when the
			// filter is only the key 999. A filter holding only "REQUEST RECEIVED" skips this
			// branch and reaches the request branch further down.
			if (communicationType.equalsIgnoreCase("Comm_Receive") && (checkedIds == null || (checkedIds.size() >= 1 &&
					(checkedIds.containsValue("INTEREST RECEIVED") || checkedIds.containsValue("MESSAGE RECEIVED")
							|| checkedIds.containsValue("ALL") || (isDvmUser && checkedIds.size() == 1
							&& tabPosition == 0 && checkedIds.containsKey(999)))))) {
				if (isDvmUser) {
					messageAction = dvmStatuses[tabPosition];
				} else {
					messageAction = rmStatuses[tabPosition];
				}
				requestParams.add(messageAction);
				// With no filter, DVM tabs shift down by one: tab 0 sends statusCodes[1] "2", tab
				// 1 sends statusCodes[3] "1", and tab 3 sends statusCodes[2] "1,2". Other users
				// send statusCodes[tabPosition].
				if (checkedIds == null) {
					if (isDvmUser) {
						if (tabPosition == 0) {
							requestParams.add(statusCodes[1]);
						} else if (tabPosition == 1) {
							requestParams.add(statusCodes[3]);
						} else {
							requestParams.add(statusCodes[tabPosition - 1]);
						}
					} else {
						requestParams.add(statusCodes[tabPosition]);
					}
				} else if (checkedIds.containsValue("ALL")) {
					requestParams.add(statusCodes[0]);
				} else if (checkedIds.containsValue("INTEREST RECEIVED") && checkedIds.containsValue("MESSAGE RECEIVED")) {
					requestParams.add(statusCodes[2]);
				} else if (checkedIds.containsValue("INTEREST RECEIVED")) {
					requestParams.add(statusCodes[1]);
				} else if (checkedIds.containsValue("MESSAGE RECEIVED")) {
					requestParams.add(statusCodes[3]);
				} else if (isDvmUser && checkedIds.size() == 1 && checkedIds.containsKey(999)) {
					requestParams.add(statusCodes[1]);
				}
				// DVM tabs after 0 use the order of the previous index, so DVM tab 2 sends
				// inbox_orderBy[1].
				if (isDvmUser && tabPosition != 0) {
					requestParams.add(Constants.inbox_orderBy[tabPosition - 1]);
				} else {
					requestParams.add(Constants.inbox_orderBy[tabPosition]);
				}
				// Tab 0, and DVM tab 1, add "1" and then "3" or "0", depending on whether the
				// filter maps key 999 to "3".
				if (tabPosition == 0 || (isDvmUser && tabPosition == 1)) {
					requestParams.add("1");
					if (checkedIds == null) {
						requestParams.add("0");
					} else if (checkedIds.get(999) != null && checkedIds.containsKey(999)
							&& checkedIds.get(999).equalsIgnoreCase("3")) {
						requestParams.add("3");
					} else {
						requestParams.add("0");
					}
				}
				if (tabPosition == 0) {
					requestParams.add(statusFilter);
				}
				if (isLoadNextPage) {
					requestCommunications(17, requestParams, 19, 20044);
				} else {
					requestCommunications(17, requestParams, 19, 19);
				}
			} else if (communicationType.equalsIgnoreCase("Comm_Sent") && (checkedIds == null || (checkedIds.size() >= 1 &&
					(checkedIds.containsValue("INTEREST SENT") || checkedIds.containsValue("MESSAGE SENT") ||
							checkedIds.containsValue("ALL"))))) {
				// Sent lists have no DVM shift, so tab n always sends smStatuses[n].
				messageAction = smStatuses[tabPosition];
				requestParams.add(messageAction);
				if (checkedIds == null) {
					requestParams.add(statusCodes[tabPosition]);
				} else if (checkedIds.containsValue("ALL")) {
					requestParams.add(statusCodes[0]);
				} else if (checkedIds.containsValue("INTEREST SENT") && checkedIds.containsValue("MESSAGE SENT")) {
					requestParams.add(statusCodes[2]);
				} else if (checkedIds.containsValue("INTEREST SENT")) {
					requestParams.add(statusCodes[1]);
				} else if (checkedIds.containsValue("MESSAGE SENT")) {
					requestParams.add(statusCodes[3]);
				}
				requestParams.add(Constants.sentbox_orderBy[tabPosition]);
				if (isLoadNextPage) {
					requestCommunications(18, requestParams, 19, 20044);
				} else {
					requestCommunications(18, requestParams, 19, 19);
				}
			} else if ((communicationType.equalsIgnoreCase("Comm_Req_Receive") || communicationType.equalsIgnoreCase("Comm_Receive")) &&
					(checkedIds == null || (checkedIds.size() >= 1 &&
							(checkedIds.containsValue("REQUEST RECEIVED") || checkedIds.containsValue("ALL") ||
									(isDvmUser && checkedIds.size() == 1 && tabPosition == 0 && checkedIds.containsKey(999)))))) {
				// Received request lists load only on the first and the last tab: item 4 for DVM
				// users and item 3 for others. The middle tabs return without a request.
				if ((isDvmUser && (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2 ||
						viewPager.getCurrentItem() == 3)) || (!isDvmUser && (viewPager.getCurrentItem() == 1
						|| viewPager.getCurrentItem() == 2)))
					return;
				// Request-list parameters: "RRALL", "R" and statusCodes[0]. Then come "0" on tab 0
				// or "1,2,3" on the last tab, and the fixed order "RequestDate DESC".
				requestParams.add("RRALL");
				requestParams.add("R");
				requestParams.add(statusCodes[0]);
				if (viewPager.getCurrentItem() == 0) {
					requestParams.add("0");
				} else if ((isDvmUser && viewPager.getCurrentItem() == 4) || (!isDvmUser && viewPager.getCurrentItem() == 3)) {
					requestParams.add("1,2,3");
				}
				requestParams.add("RequestDate DESC");
				if (viewPager.getCurrentItem() == 0) {
					if (checkedIds == null) {
						requestParams.add("0");
					} else if (checkedIds.get(999) != null && checkedIds.containsKey(999)
							&& checkedIds.get(999).equalsIgnoreCase("3")) {
						requestParams.add("3");
					} else {
						requestParams.add("0");
					}
				}
				if (viewPager.getCurrentItem() == 0) {
					requestParams.add(statusFilter);
				}
				if (isLoadNextPage) {
					requestCommunications(17, requestParams, 2026, 20068);
				} else {
					requestCommunications(17, requestParams, 2026, 2026);
				}
			} else if ((communicationType.equalsIgnoreCase("Comm_Req_Sent") || communicationType.equalsIgnoreCase("Comm_Sent")) &&
					(checkedIds == null || (checkedIds.size() >= 1 &&
							(checkedIds.containsValue("REQUEST SENT") || checkedIds.containsValue("ALL"))))) {
				// Sent request lists load only on items 0 and 3. Item 0 adds "0" and item 3 adds
				// "1,2,3".
				if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2)
					return;
				requestParams.add("SRALL");
				requestParams.add("R");
				requestParams.add(statusCodes[0]);
				if (viewPager.getCurrentItem() == 0) {
					requestParams.add("0");
				} else if (viewPager.getCurrentItem() == 3) {
					requestParams.add("1,2,3");
				}
				requestParams.add("RequestDate DESC");
				if (isLoadNextPage) {
					requestCommunications(18, requestParams, 2026, 20068);
				} else {
					requestCommunications(18, requestParams, 2026, 2026);
				}
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Creates a call from the URL index and the parameter set type, keeps it in pendingCalls and
	 * enqueues it with requestCode, which picks the branch in onReceiveResult. For the two box
	 * types it also passes tabPosition and communicationType to SharedPreferenceData.putInt.
	 */
	public final void requestCommunications(int requestUrl, ArrayList<String> requestParams, int requestType, int requestCode) {
		try {
			communicationCall = apiService.getCommunicationProfiles(UrlGenerator.getRetrofitRequestUrlForPost(requestUrl),
					WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, requestType));
			pendingCalls.add(communicationCall);
			RetrofitConnect.getInstance().AddToEnqueue(communicationCall, apiCallback, requestCode);
			if (communicationType.equalsIgnoreCase("Comm_Receive")
					|| communicationType.equalsIgnoreCase("Comm_Sent")) {
				SharedPreferenceData.getInstance().putInt(getActivity(), tabPosition, communicationType);
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Loads the first page only when the network is up and this tab is the pager's current item.
	 * With no network it only shows a toast.
	 */
	public final void reloadList() {
		try {
			if (CommonUtilities.getInstance().isNetAvailable(activity)) {
				if (isAdded() && viewPager != null && viewPager.getCurrentItem() == tabIndex) {
					progressBar.setVisibility(View.VISIBLE);
					loadCommunications(false);
				}
			} else {
				CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.network_msg), activity);
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * isEndReached is set before the request so that further scroll events cannot start a second
	 * load. Starting from pageNumber 0, as set before a switch to a request list, this sends page
	 * 1.
	 */
	public final void loadNextPage() {
		showPromoSnackbar();
		isEndReached = true;
		pageNumber = pageNumber + 1;
		loadCommunications(true);
	}

	/**
	 * Registers the no-data receiver, which onPause unregisters. It also reloads USER_GENDER and
	 * MATRIID from preferences before later requests use them.
	 */
	@Override
	public void onResume() {
		try {
			super.onResume();
			activity.registerReceiver(refreshReceiver, new IntentFilter("start.fragment.callCommunicationNodataView"));
			Constants.USER_GENDER = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Gender");
			Constants.MATRIID = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "UserMatriId");
			// The back-key hook is installed only for box types, not for the two request types.
			if (isAdded() && !communicationType.equalsIgnoreCase("Comm_Req_Receive") &&
					!communicationType.equalsIgnoreCase("Comm_Req_Sent")) {
				View view = getView();
				if (view != null) {
					view.setFocusableInTouchMode(true);
					view.requestFocus();
					view.setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
								handleBack(CommunicationFragment.this);
							}
							// Returning false lets the back key still reach the activity after the
							// selection is cleared.
							return false;
						}
					});
				}
			}
			Constants.isSelfProfile = false;
			// The promo is shown again on return when an earlier showPromoSnackbar marked it
			// pending.
			if (promoPending) {
				showPromoSnackbar();
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Unregisters the receiver registered in onResume and hides the promo that DVM users see on
	 * tab 0.
	 */
	@Override
	public void onPause() {
		super.onPause();
		activity.unregisterReceiver(refreshReceiver);
		if (tabPosition == 0 && isDvmUser) {
			if (promoSnackbar != null && promoSnackbar.isShown()) {
				promoSnackbar.dismiss();
			}
		}
	}

	/**
	 * Clears any selection, resets the page number and detaches the page listener from the pager.
	 * It also sets the shared static adapter to null, which affects every instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (checkedItems != null && checkedItems.size() >= 1) {
			if (adapter != null) {
				adapter.selectedItems.clear();
				adapter.notifySelectionChanged();
			}
		}
		pageNumber = 1;
		if (viewPager != null && pageChangeListener != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
			pageChangeListener = null;
		}
		if (adapter != null) {
			adapter = null;
		}
	}

	/**
	 * Posts a full rebind 50 ms later through a Handler on the calling thread. If the adapter is
	 * null when the task runs, it does nothing.
	 */
	public final void refreshAdapter() {
		try {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						recyclerView.invalidate();
						recyclerView.getRecycledViewPool().clear();
						adapter.notifyDataSetChanged();
					}
				}
			}, 50);
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Clear selected items and finish the action mode
	 */
	public final void clearSelection() {
		// selected is the same object as adapter.selectedItems, so the first checked entry clears
		// it. size() then becomes 0 and the loop stops after that one pass.
		try {
			SparseBooleanArray selected = null;
			if (adapter != null) {
				selected = adapter.selectedItems;
			}

			if (selected != null && selected.size() > 0) {
				for (int i = 0; i < selected.size(); i++) {
					if (selected.valueAt(i)) {
						if (adapter != null) {
							adapter.selectedItems.clear();
							adapter.notifySelectionChanged();
						}
						if (actionMode != null) {
							actionMode.finish();
						}
					}
				}
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * boxType 0 selects received and 1 selects sent. Other values leave communicationType
	 * unchanged. The static boxType also picks "R" or "S" for delete. The list is detached until
	 * the next first-page reply sets a new adapter.
	 */
	public void setBoxType(int boxType) {
		try {
			this.pageNumber = 1;
			CommunicationFragment.boxType = boxType;
			recyclerView.setAdapter(null);
			if (boxType == 0) {
				communicationType = "Comm_Receive";
			} else if (boxType == 1) {
				communicationType = "Comm_Sent";
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the page number under "page", which onCreateView reads back.
		outState.putInt("page", pageNumber);
	}

	/**
	 * Handles replies by request code. The outer finally hides the progress bar after every code,
	 * including ones with no case.
	 */
	@Override
	public void onReceiveResult(int requestId, Response result) {
		try {
			switch (requestId) {
				// First-page replies: 19 for box lists and 2026 for request lists.
				case 2026:
				case 19:
					try {
						showPromoSnackbar();
						communicationModel = RetrofitConnect.getInstance().dataConvertor(result, CommunicationModel.class);
						showMutualEiPopup();
						// A reply that fails the validity check goes to handleEmptyResponse, which
						// may switch to the request list.
						if (!CommonUtilities.getInstance().isServiceResponseValidOrNot(communicationModel.RESPONSECODE,
								communicationModel.ERRORDESC)) {
							isEndReached = false;
							handleEmptyResponse(requestId);
							return;
						}
						// A first page replaces the rows, so both the local list and the shared
						// list are emptied before filling.
						profileDetails.clear();
						Constants.communicationList.clear();
						if (communicationModel == null || communicationModel.PROFILEDETAILS.size() <= 0) {
							isEndReached = false;
							handleEmptyResponse(requestId);
							return;
						}
						listPositionText.setVisibility(View.VISIBLE);
						matchesLayout.setVisibility(View.VISIBLE);
						profileDetails.addAll(communicationModel.PROFILEDETAILS);
						// Fewer than 10 rows marks the end; for example, 7 rows set isEndReached.
						isEndReached = profileDetails.size() < 10;
						Constants.communicationList.addAll(profileDetails);
						refreshAdapter();
						// runOnUiThread runs the block at once when already on the UI thread, and
						// the savedPosition check below reads the adapter that this block creates.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter = new CommunicationListAdapter(activity, communicationType, messageAction, viewPager.getCurrentItem(), CommunicationFragment.this);
								adapter.fragmentManager = ((MailBox) activity).getSupportFragmentManager();
								adapter.itemClickListener = listener;
								recyclerView.setAdapter(adapter);
							}
						});
						// Right after a first page, both lists hold the same rows, so this scrolls
						// by 0 horizontally and by the row count vertically; 10 rows give
						// scrollBy(0, 10).
						recyclerView.scrollBy(Constants.communicationList.size() - profileDetails.size(),
								Constants.communicationList.size());
						// Restores savedPosition only on item 0 of a received list and only when
						// it is within the adapter's range; otherwise it resets it to 0.
						if (savedPosition < adapter.getItemCount() && (communicationType.equalsIgnoreCase("Comm_Receive")
								|| communicationType.equalsIgnoreCase("Comm_Req_Receive")) && viewPager.getCurrentItem() == 0) {
							recyclerView.getLayoutManager().scrollToPosition(savedPosition);
						} else {
							savedPosition = 0;
						}
						if (requestId == 19) {
							totalResults = Integer.parseInt(communicationModel.TOTALRESULTS);
							// A short first page is followed by the request list of the same box
							if (isEndReached) {
								// The chain is skipped on tabs that have no request list: items
								// 1–2 for non-DVM users or sent lists, and items 1–3 for DVM
								// received lists. Otherwise the type moves to its Req variant and
								// loadNextPage requests page 1 as a next page with code 20068.
								if (!((!isDvmUser || communicationType.equalsIgnoreCase("Comm_Sent")) && (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2)) &&
										!(isDvmUser && (communicationType.equalsIgnoreCase("Comm_Receive") &&
												(viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 3)))) {
									pageNumber = 0;
									isEndReached = false;
									if (communicationType.equalsIgnoreCase("Comm_Receive")) {
										communicationType = "Comm_Req_Receive";
									}
									if (communicationType.equalsIgnoreCase("Comm_Sent")) {
										communicationType = "Comm_Req_Sent";
									}
									progressBar.setVisibility(View.VISIBLE);
									loadNextPage();
								}
							}
						}
					} catch (Exception e) {
						ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestId, result);
					}
					return;
				// Next-page replies: 20044 for box lists and 20068 for request lists. New rows are
				// appended to the shared list.
				case 20044:
				case 20068:
					try {
						showPromoSnackbar();
						communicationModel = RetrofitConnect.getInstance().dataConvertor(result, CommunicationModel.class);
						showMutualEiPopup();
						if (communicationModel.RESPONSECODE.equalsIgnoreCase("200")) {
							profileDetails.clear();
							profileDetails.addAll(communicationModel.PROFILEDETAILS);
							Constants.communicationList.addAll(profileDetails);
							// An existing adapter gets the new type and action through updateData.
							// If the adapter is null and the fragment is detached, the reply is
							// dropped.
							if (adapter != null) {
								adapter.updateData(activity, communicationType, messageAction);
								refreshAdapter();
							} else if (getActivity() != null) {
								refreshAdapter();
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adapter = new CommunicationListAdapter(activity, communicationType, messageAction, viewPager.getCurrentItem(), CommunicationFragment.this);
										adapter.fragmentManager = getActivity().getSupportFragmentManager();
										adapter.itemClickListener = listener;
										recyclerView.setAdapter(adapter);
									}
								});
							} else {
								return;
							}
							// A short request-list page ends all paging. A short box page only
							// sets isEndReached, which starts the chain to the request list below.
							if (profileDetails.size() < 10) {
								if (requestId == 20068) {
									isAllLoaded = true;
									isEndReached = false;
								} else {
									isEndReached = true;
								}
								adapter.setLoading(false);
							} else {
								// A full request-list page also ends paging when TOTALRESULTS
								// equals the held rows; for example, 30 and 30.
								if (requestId == 20068) {
									if (Integer.parseInt(communicationModel.TOTALRESULTS) == Constants.communicationList.size()) {
										isAllLoaded = true;
									}
								}
								isEndReached = false;
								adapter.setLoading(false);
							}
						} else {
							adapter.setLoading(false);
						}
						// After the last box page, the same tab rule as for the first page decides
						// whether to chain to the request list or only hide the progress bar.
						if (isEndReached && requestId == 20044) {
							if (!((!isDvmUser || communicationType.equalsIgnoreCase("Comm_Sent")) && (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2)) &&
									!(isDvmUser && (communicationType.equalsIgnoreCase("Comm_Receive") &&
											(viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 3)))) {
								if (communicationType.equalsIgnoreCase("Comm_Receive")) {
									communicationType = "Comm_Req_Receive";
								}
								if (communicationType.equalsIgnoreCase("Comm_Sent")) {
									communicationType = "Comm_Req_Sent";
								}
								pageNumber = 0;
								isEndReached = false;
								progressBar.setVisibility(View.VISIBLE);
								loadNextPage();
							} else {
								if (progressBar == null)
									return;
								progressBar.setVisibility(View.GONE);
							}
						}
					} catch (Exception e) {
						ExceptionTrack.getInstance().TrackLog(e);
					} finally {
						if (progressBar == null)
							return;
						progressBar.setVisibility(View.GONE);
					}
					return;
				// Handles a raw string body. An "ExceptionBlock" reply shows the text after "~";
				// without a "~" the index throws and the catch logs it. A "200" JSON reply with
				// non-zero TOTALRESULTS gets a fresh adapter.
				case 20052:
					try {
						String response = (String) result.body();
						if (response.isEmpty())
							return;
						if (response.contains("ExceptionBlock")) {
							serviceError = response.split("~")[1];
							if (!serviceError.isEmpty()) {
								CommonUtilities.getInstance().serviceException(activity, serviceError);
							}
							return;
						}
						jsonResponse = new JSONObject(response);
						if (jsonResponse.getString("RESPONSECODE").equals("200")) {
							if (Integer.parseInt(jsonResponse.getString("TOTALRESULTS")) != 0) {

								if (isAdded() && viewPager != null) {
									refreshAdapter();
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											adapter = new CommunicationListAdapter(activity, communicationType, messageAction, viewPager.getCurrentItem(), CommunicationFragment.this);
											recyclerView.setAdapter(adapter);
										}
									});
								}
								return;
							}
						}
					} catch (Exception e) {
						ExceptionTrack.getInstance().TrackLog(e);
					} finally {
						if (progressBar == null)
							return;
						progressBar.setVisibility(View.GONE);
					}
					return;
				// Handles the delete reply. Keys of the selection array come in ascending order,
				// so the loop removes from the highest position down and earlier removals do not
				// shift the rows still to be removed; keys 3 and 5 remove 5 and then 3.
				case 20:
					try {
						CommonParser commonParser = RetrofitConnect.getInstance().dataConvertor(result, CommonParser.class);
						if (commonParser.RESPONSECODE.equalsIgnoreCase("200")) {
							for (int i = (checkedItems.size() - 1); i >= 0; i--) {
								Constants.communicationList.remove(checkedItems.keyAt(i));
							}
							if (communicationType.equalsIgnoreCase("Comm_Receive") || communicationType
									.equalsIgnoreCase("Comm_Req_Receive")) {
								// Plural wording: one row gives " is", more rows give "s are". The
								// box name is "inbox" for received types and "sentbox" otherwise.
								CommonUtilities.getInstance().displayToastMessage(String.format(getString(R.string.delete_communication)
										, checkedItems.size() <= 1 ? " is" : "s are", "inbox"), activity);
							} else {
								CommonUtilities.getInstance().displayToastMessage(String.format(getString(R.string.delete_communication)
										, checkedItems.size() <= 1 ? " is" : "s are", "sentbox"), activity);
							}

							if (actionMode != null) {
								actionMode.finish();
							}
							refreshAdapter();
							if (communicationType.equalsIgnoreCase("Comm_Receive") && activity != null && activity instanceof
									HomeScreenActivity) {
								Constants.isInboxActionDone = true;
								((HomeScreenActivity) activity).refreshCurrentTab();
							}
							// Fetches profile info again after a delete so that counts are updated
							// through the code 5 reply.
							fetchProfileInfo(false);
						} else {
							CommonUtilities.getInstance().displayToastMessage("Records are not deleted", activity);
						}
					} catch (Exception e) {
						ExceptionTrack.getInstance().TrackLog(e);
					} finally {
						if (deleteDialog != null && deleteDialog.isShowing()) {
							deleteDialog.dismiss();
						}
					}
					return;
				// Stores the profile globally and defaults null ISDVM and mask fields to "0".
				// COMM_PENDING_COUNT is read plus unread received messages, so "4" and "2" give 6.
				// A non-numeric count throws and the catch logs it.
				case 5:
					try {
						ProfileInfoModel profileInfo = RetrofitConnect.getInstance().dataConvertor(result, ProfileInfoModel.class);
						HomeScreenActivity.profileInfo = profileInfo;
						if (HomeScreenActivity.profileInfo != null) {
							if (HomeScreenActivity.profileInfo.RESPONSECODE.equalsIgnoreCase("200")) {
								if (HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM == null) {
									HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM = "0";
								}
								if (HomeScreenActivity.profileInfo.COOKIEINFO.WVMP_MASK == null) {
									HomeScreenActivity.profileInfo.COOKIEINFO.WVMP_MASK = "0";
								}
								if (HomeScreenActivity.profileInfo.COOKIEINFO.WSMP_MASK == null) {
									HomeScreenActivity.profileInfo.COOKIEINFO.WSMP_MASK = "0";
								}
								Constants.COMM_PENDING_COUNT = Integer.parseInt(HomeScreenActivity.profileInfo.COOKIEINFO.MESSAGEREADREC)
										+ Integer.parseInt(HomeScreenActivity.profileInfo.COOKIEINFO.MESSAGEUNREADREC);
								if (adapter != null) {
									refreshAdapter();
								}
								if (hostCallbacks != null) {
									hostCallbacks.onProfileInfoLoaded();
								}
							}
						}
					} catch (Exception e) {
						ExceptionTrack.getInstance().TrackLog(e);
					}
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		} finally {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Enqueues the profile-info call with reply code 5 and stores tab and type in preferences.
	 * When isChooseTab is true, it also brings this tab to the front and reloads its first page.
	 */
	public final void fetchProfileInfo(boolean isChooseTab) {
		try {
			requestParams = new ArrayList<String>();
			requestParams.add(Constants.MATRIID);
			requestParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));

			Call<ProfileInfoModel> profileInfoModelCall = apiService.getProfileInfo(UrlGenerator.getRetrofitRequestUrlForPost(5),
					WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 5));
			pendingCalls.add(profileInfoModelCall);
			RetrofitConnect.getInstance().AddToEnqueue(profileInfoModelCall, apiCallback, 5);
			SharedPreferenceData.getInstance().putInt(getActivity(), tabPosition, communicationType);
			if (isChooseTab) {
				try {
					if (viewPager != null) {
						viewPager.setCurrentItem(tabPosition);
						progressBar.setVisibility(View.VISIBLE);
						progressBar.bringToFront();
						loadCommunications(false);
					}
				} catch (Exception e) {
					ExceptionTrack.getInstance().TrackLog(e);
				}
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Does nothing, so failed calls leave the list and the progress bar as they are.
	 */
	@Override
	public void onReceiveError(int code, String errorMsg) {
	}

	/**
	 * On the "start.fragment.callCommunicationNodataView" broadcast, shows the no-data layout in
	 * place of the list and keeps the current text. It is active between onResume and onPause.
	 */
	public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			timeoutLayout.setOnClickListener(null);
			timeoutLayout.setVisibility(View.VISIBLE);
			timeoutLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.searchbotomlightgray));
			matchesLayout.setVisibility(View.GONE);
			listPosLayout.setVisibility(View.GONE);
			listPositionText.setVisibility(View.GONE);
		}
	};

	/**
	 * Code 101 comes back from the profile screen started by openProfile. Code 100 brings a new
	 * type and filter, clears the shared rows and shows the progress bar, but sends no request
	 * here. Code 1001 refreshes the pager.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (data != null && requestCode == 101) {
				adapter.notifyDataSetChanged();
				// The first scroll brings the row into view, and the one run 50 ms later aligns
				// its top with offset 0 after the rebind.
				scrollTarget = data.getIntExtra("loadPos", 0);
				recyclerView.scrollToPosition(scrollTarget);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						layoutManager.scrollToPositionWithOffset(scrollTarget, 0);
					}
				}, 50);
			} else if (data != null && requestCode == 100) {
				savedPosition = 0;
				if (data.getExtras() != null) {
					communicationType = data.getExtras().getString("from");
					// The "CheckedId" extra must be a HashMap<Integer, String>; any other type
					// makes this cast throw into the catch.
					checkedIds = (HashMap<Integer, String>) data.getExtras().get("CheckedId");
				}
				Constants.communicationList.clear();
				progressBar.setVisibility(View.VISIBLE);
				progressBar.bringToFront();
			} else if (requestCode == 1001) {
				refreshProgress();
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Refresh communication list
	 */
	public void refreshProgress() {
		try {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.bringToFront();
			if (viewPager.getAdapter() != null)
				viewPager.getAdapter().notifyDataSetChanged();
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Handles MailBox actions. Codes 906, 903 and 902 remove the row at position; 905 only shows a
	 * toast. Each of these sets the activity result and fetches profile info again.
	 * isInboxActionDone is set for every code, including unknown ones.
	 */
	@Override
	public void returnData(int actionType, int position) {
		Constants.isInboxActionDone = true;
		switch (actionType) {
			case 906:
				try {
					if (getActivity() != null) {
						getActivity().setResult(Constants.MAILBOX_REQUEST, new Intent());
					}
					fetchProfileInfo(false);
					Constants.communicationList.remove(position);
					refreshAdapter();
				} catch (Exception e) {
					ExceptionTrack.getInstance().TrackLog(e);
				}
				break;
			case 905:
				try {
					Toast.makeText(activity, "Message sent successfully", Toast.LENGTH_LONG).show();
					if (getActivity() != null) {
						getActivity().setResult(Constants.MAILBOX_REQUEST, new Intent());
					}
					fetchProfileInfo(false);
					refreshAdapter();
				} catch (Exception e) {
					ExceptionTrack.getInstance().TrackLog(e);
				}
				break;
			case 903:
			case 902:
				try {
					if (getActivity() != null) {
						getActivity().setResult(Constants.MAILBOX_REQUEST, new Intent());
					}
					fetchProfileInfo(false);
					Constants.communicationList.remove(position);
					refreshAdapter();
				} catch (Exception e) {
					ExceptionTrack.getInstance().TrackLog(e);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the source tag from "MBR" for Comm_Receive or "MBS" for any other type, plus a tab
	 * suffix. For example, received tab 1 joins "MBR" and "ACC". Tabs above 3 leave the tag empty.
	 */
	public void openProfile(int position) {
		String fromPage = "";
		String communicationRoleToken = "";
		if (communicationType.equals("Comm_Receive")) {
			communicationRoleToken = "MBR";
		} else {
			communicationRoleToken = "MBS";
		}
		if (tabPosition == 0) {
			fromPage = ViewHelper.concatStrings(communicationRoleToken, "PEN");
		} else if (tabPosition == 1) {
			fromPage = ViewHelper.concatStrings(communicationRoleToken, "ACC");
		} else if (tabPosition == 2) {
			fromPage = ViewHelper.concatStrings(communicationRoleToken, "DEC");
		} else if (tabPosition == 3) {
			fromPage = ViewHelper.concatStrings(communicationRoleToken, "REP");
		}
		// The profile opens only for an index within the shared list. PROFILESTATUS must be "1",
		// or "1" or "MNV" when isGlobalMatrimony is true.
		if (Constants.communicationList.size() > 0 && Constants.communicationList.size() > position) {
			if (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1") &&
					!CommonUtilities.isGlobalMatrimony() || (CommonUtilities.isGlobalMatrimony() && ((Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1")) || (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("MNV"))))) {
				Intent profileIntent = new Intent(activity, ViewProfileActivity.class);
				profileIntent.putExtra("from", "communication");
				profileIntent.putExtra("frompage", fromPage);
				profileIntent.putExtra("callFrom", "Mailbox");
				profileIntent.putExtra("MessageAction", messageAction);
				profileIntent.putExtra("selecteditem", position);
				profileIntent.putExtra("communicationFrom", communicationType);
				profileIntent.putExtra("spinPosition", "0");
				profileIntent.putExtra("commTabPos", viewPager.getCurrentItem());
				profileIntent.putExtra("page", pageNumber);
				startActivityForResult(profileIntent, 101);
			}
		}
	}

	/**
	 * Runs 600 ms later so that the list state has settled. On tab 0 of a received list for a DVM
	 * user, it builds the indefinite promo the first time or shows the existing one again. In
	 * every other case it dismisses a showing promo.
	 */
	public final void showPromoSnackbar() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (tabPosition == 0 && isAdded() && (communicationType.equals("Comm_Receive") ||
							communicationType.equalsIgnoreCase("Comm_Req_Receive")) && isDvmUser) {
						promoPending = true;
						if (promoSnackbar == null && isAdded()) {
							promoSnackbar = Snackbar.make(snackbarContainer, "", Snackbar.LENGTH_INDEFINITE);
							snackbarLayout = (Snackbar.SnackbarLayout) promoSnackbar.getView();
							LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final View view = layoutInflater.inflate(R.layout.dvm_promo_bottom, null);
							Button activateButton = (CustomButton) view.findViewById(R.id.btnActivate);
							TextView promoMessage = (TextView) view.findViewById(R.id.textView);
							promoMessage.setText(getString(R.string.unlock_interest));
							activateButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getResources().getString(R
													.string.dvm_payment_promo), activity.getResources().
													getString(R.string.mailbox),
											activity.getResources().getString(R.string.upgrade_now), 1L);
									if (CommonUtilities.getInstance().isNetAvailable(activity)) {
										activity.startActivity(new Intent(activity, PaymentOffersActivityNew.class).putExtra("paymentPack", 1));
									} else {
										CommonUtilities.getInstance().displayToastMessage(activity
												.getResources().getString(R.string.network_msg), activity);
									}
								}
							});
							snackbarLayout.setBackgroundResource(R.drawable.refine_background);
							// Index 0 puts the promo layout ahead of the snackbar's own views.
							snackbarLayout.addView(view, 0);
							promoSnackbar.show();
						} else {
							promoSnackbar.getView().setPadding(0, 0, 0, 0);
							if (!promoSnackbar.isShown()) {
								promoSnackbar.show();
							}
							// The no-swipe behavior is set after the next layout, when the
							// snackbar's LayoutParams are CoordinatorLayout's. The listener
							// removes itself so that it runs only once.
							snackbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
									.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									ViewGroup.LayoutParams layoutParams = snackbarLayout.getLayoutParams();
									if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
										CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;

										// Behavior that keeps the promo from being swiped away
										SwipeDismissBehavior behavior = new SnackbarSwipeBehavior();
										params.setBehavior(behavior);
										snackbarLayout.setLayoutParams(params);
									}
									snackbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								}
							});
						}
					} else {
						if (promoSnackbar != null && promoSnackbar.isShown()) {
							promoSnackbar.dismiss();
						}
					}
				} catch (Exception e) {
					ExceptionTrack.getInstance().TrackLog(e);
				}

			}
		}, 600);
	}

	/**
	 * Returning false for every view means the promo snackbar cannot be swiped away.
	 */
	public class SnackbarSwipeBehavior extends SwipeDismissBehavior<Snackbar.SnackbarLayout> {
		@Override
		public boolean canSwipeDismissView(View child) {
			return false;
		}
	}

	/**
	 * Does nothing here; the host's slide requests have no effect on this tab.
	 */
	@Override
	public void slideUpAnimation(boolean hideAnim, boolean isPromo) {
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu, boolean unused) {
		// Returns false, the same as the two-argument version.
		return false;
	}

	/**
	 * Show no data for empty response
	 */
	public final void showNoData() {
		try {
			// Show the no data view instead of the list
			timeoutLayout.setVisibility(View.VISIBLE);

			// No click action is needed on the no data view
			timeoutLayout.setOnClickListener(null);

			// Background color for empty view
			timeoutLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.searchbotomlightgray));

			// This general text stays only when showEmptyMessage has no match for the type and
			// current item.
			timeoutText.setText(activity.getResources().getString(R.string.communication_nodata_desc));
			showEmptyMessage();
			//  and hide other objects
			matchesLayout.setVisibility(View.GONE);
			listPosLayout.setVisibility(View.GONE);
			listPositionText.setVisibility(View.GONE);
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);

		}
	}

	/**
	 * Picks the empty-state text from the receive or sent group and the current pager item 0–3.
	 * Other items keep the text already set.
	 */
	public final void showEmptyMessage() {
		try {
			if (communicationType.equalsIgnoreCase("Comm_Receive") || communicationType.equalsIgnoreCase("Comm_Req_Receive")) {
				switch (viewPager.getCurrentItem()) {
					case 0: {
						timeoutText.setText(activity.getResources().getString(R.string.communication_rec_pending_nodata_desc));
					}
					break;
					case 1: {
						timeoutText.setText(activity.getResources().getString(R.string.communication_rec_accepted_nodata_desc));
					}
					break;
					case 2: {
						timeoutText.setText(activity.getResources().getString(R.string.communication_rec_declined_nodata_desc));
					}
					break;
					case 3: {
						timeoutText.setText(activity.getResources().getString(R.string.communication_rec_replied_nodata_desc));
					}
				}
			} else if (communicationType.equalsIgnoreCase("Comm_Sent") || communicationType.equalsIgnoreCase("Comm_Req_Sent")) {
				switch (viewPager.getCurrentItem()) {
					case 0: {
						timeoutText.setText(activity.getResources().getString(R.string.communication_sent_pending_nodata_desc));
					}
					break;
					case 1: {
						timeoutText.setText(activity.getResources().getString(R.string.communication_sent_accepted_nodata_desc));
					}
					break;
					case 2: {
						timeoutText.setText(activity.getResources().getString(R.string.communication_sent_declined_nodata_desc));
					}
					break;
					case 3: {
						timeoutText.setText(activity.getResources().getString(R.string.communication_sent_replied_nodata_desc));
					}
				}
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Shows the popup only when MUTUALEI parses to a positive number, such as "2". A non-numeric
	 * value throws NumberFormatException to the caller's catch.
	 */
	public final void showMutualEiPopup() {
		if(communicationModel.MUTUALEI != null && !communicationModel.MUTUALEI.equalsIgnoreCase(""))
		{
			if(Integer.valueOf(communicationModel.MUTUALEI) > 0)
			{
				CommonUtilities.getInstance().mutualEIPopup(activity,"",0,communicationModel.MUTUALEI);
			}
		}
	}

	/**
	 * Shows the no data view, or loads the request list when the first page of the box is empty
	 */
	public final void handleEmptyResponse(int requestCode) {
		// Only code 19, an empty box list, can fall back to the request list; code 2026 and every
		// other code show no data.
		switch (requestCode) {
			case 19:
				showPromoSnackbar();
				// Tabs without a request list show no data at once: items 1–2 for non-DVM users or
				// sent lists, and items 1–3 for DVM received lists.
				if ((!isDvmUser || communicationType.equalsIgnoreCase("Comm_Sent")) && (viewPager.getCurrentItem() == 1 ||
						viewPager.getCurrentItem() == 2) || (isDvmUser && communicationType
						.equalsIgnoreCase("Comm_Receive") && (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2
						|| viewPager.getCurrentItem() == 3))) {
					showNoData();
					return;
				} else if (checkedIds != null && (checkedIds.size() == 1 && (checkedIds.containsValue("INTEREST RECEIVED")
						|| checkedIds.containsValue("MESSAGE RECEIVED") || checkedIds.containsValue("INTEREST SENT")
						|| checkedIds.containsValue("MESSAGE SENT")) || checkedIds.size() >= 1 && ((checkedIds
						.containsValue("INTEREST RECEIVED") && checkedIds.containsValue("MESSAGE RECEIVED")) ||
						(checkedIds.containsValue("INTEREST SENT") && checkedIds.containsValue("MESSAGE SENT")) ||
						(checkedIds.containsValue("MESSAGE RECEIVED") && (checkedIds.containsValue("0") ||
								checkedIds.containsValue("3"))) || (checkedIds.containsValue("INTEREST RECEIVED") &&
								(checkedIds.containsValue("0") || checkedIds.containsValue("3"))) ||
						(checkedIds.containsValue("REQUEST RECEIVED") && (checkedIds.containsValue("0") ||
								checkedIds.containsValue("3")))))) {
					// Filters limited to interests or messages, alone or together with "0" or "3"
					// values, or a "REQUEST RECEIVED" with those values, end in no data without
					// trying the request list.
					showNoData();
					return;
				}
				// Otherwise the type moves to its Req variant and loads page 1 as a first page
				// (code 2026). isEndReached is set so that scrolling does not page until that
				// reply arrives.
				pageNumber = 1;
				isEndReached = true;
				if (communicationType.equalsIgnoreCase("Comm_Receive")) {
					communicationType = "Comm_Req_Receive";
				}
				if (communicationType.equalsIgnoreCase("Comm_Sent")) {
					communicationType = "Comm_Req_Sent";
				}
				progressBar.setVisibility(View.VISIBLE);
				progressBar.bringToFront();
				loadCommunications(false);
				break;
			default:
				showNoData();
				break;
		}
	}
}
