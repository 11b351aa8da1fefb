package app.viewprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.ui.activities.StrictFilterActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.LocationServices;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.Map;

import app.adapter.PreferenceAdapter;
import app.api.ErrorListener;
import app.api.ResultListener;
import app.dashboard.adapter.MemberViewHolder;
import app.helpers.ViewHelper;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The match list of one home tab (every tab but the dashboard). It asks the matches service for
 * the tab's list a page at a time, keeps the profiles in Constants.alllistdata (which the profile
 * screen pages through), loads the next page when the list is scrolled to its end
 * (MatchLoadRunnable), and shows the empty view when the list has no match. The preferred tabs
 * show the server's preference chips; the filter row opens the refine screen, whose result narrows
 * the list.
 */
public class LatestMatchesFragment extends Fragment implements ResultListener, ErrorListener {

    /** Request code of a further page (MatchLoadRunnable). */
    public static final int NEXT_PAGE = 53;

    // Paging state shared with the profile screen, which goes on paging the same list.
    public static int currentPage = 1;
    public static int pageNumber = 1;
    public static int totalResults = 0;
    public static RecyclerView recyclerView;
    public static Call<SearchResultsModel> matchesCall;
    // The chip chosen on a preferred tab and, for location, its district.
    public static String partialFilterValue = "";
    public static String partialFilterExtraValue = "";
    public static String nearbyLatitude = "";
    public static String nearbyLongitude = "";
    public static int selectedPosition = 0;
    /** Chip taps are ignored while a chip's list is loading. */
    public static boolean selectionLocked = false;

    public Activity activity;
    /** "search"/"searchagain" for a search's result list; "" for a home tab. */
    public String searchType = "";
    /** "whoviewed" or "whoshortlisted" on the masked visitor lists (upgrade promo), else "". */
    public String listType = "";
    public View coordinatorContent;
    public boolean isRequesting = false;
    public boolean isStopped = false;
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /** Address and fields of the current list's request; showPage sets them for a page. */
    public String matchType;
    public Map<String, String> sortOrder;
    public ResultListener responseCallback = this;

    public final int tabPosition;
    public final ViewPager matchesPager;
    public int requestCode;
    public MatchesAdapter adapter;
    public PreferenceAdapter preferenceAdapter;
    public RecyclerView preferenceRecycler;
    public ArrayList<SearchResultsModel.PREFEREDCOUNT> preferences = new ArrayList<>();
    public ProgressBar progressBar;
    public TextView emptyView;
    public TextView resetFilterText;
    public View promoBar;
    public Handler handler = new Handler();

    public LatestMatchesFragment(int tabPosition, ViewPager matchesPager) {
        this.tabPosition = tabPosition;
        this.matchesPager = matchesPager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.latest_matches, container, false);
        coordinatorContent = rootView.findViewById(R.id.latestMatches_layout);
        coordinatorContent.getViewTreeObserver().addOnGlobalLayoutListener(new CoordinatorLayoutSetupListener(this));
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        resetFilterText = (TextView) rootView.findViewById(R.id.reset_filter);
        promoBar = rootView.findViewById(R.id.dvm_promo_bottom);
        promoBar.findViewById(R.id.btnActivate).setOnClickListener(new PaymentPromoClickListener(this));
        rootView.findViewById(R.id.ivFilter).setOnClickListener(v -> openRefine());
        resetFilterText.setOnClickListener(v -> {
            CommonServiceCodes.getInstance().resetFilterRefineData(activity);
            refreshList();
        });

        preferenceRecycler = (RecyclerView) rootView.findViewById(R.id.activity_recycle_prefprof);
        preferenceRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        preferenceAdapter = new PreferenceAdapter(activity, preferences, this);
        preferenceRecycler.setAdapter(preferenceAdapter);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MatchesAdapter();
        Constants.searchProfileAdapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // The next page is asked for once the last row shows, while more results remain.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (manager != null && !isRequesting && Constants.alllistdata.size() < totalResults
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    handler.post(new MatchLoadRunnable(LatestMatchesFragment.this));
                }
            }
        });

        if (ViewHelper.equalsResourceIgnoreCaseActivity(activity, R.string.whoViewedMyProfile, Constants.selectedTabName)) {
            listType = "whoviewed";
        } else if (ViewHelper.equalsResourceIgnoreCaseActivity(activity, R.string.whoShortlistedMe, Constants.selectedTabName)) {
            listType = "whoshortlisted";
        }
        refreshList();
        return rootView;
    }

    /**
     * Loads the tab from its first page. The near-matches tab first asks for the device's last
     * known location, which its requests carry.
     */
    public void refreshList() {
        if (matchesCall != null) {
            matchesCall.cancel();
        }
        isStopped = false;
        selectionLocked = false;
        pageNumber = 1;
        currentPage = 1;
        totalResults = 0;
        Constants.alllistdata = new ArrayList<>();
        if (adapter != null) {
            adapter.searchMode = false;
            adapter.refreshItems();
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            resetFilterText.setVisibility(SharedPreferenceData.getInstance().getApplyFilterStatus(activity) ? View.VISIBLE : View.GONE);
        }
        if (isNearby() && nearbyLatitude.length() == 0) {
            requestLocation();
            return;
        }
        showPage(pageNumber, false);
        if (!isNearby()) {
            sendRequest(requestCode);
        }
    }

    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        try {
            LocationServices.getFusedLocationProviderClient(activity).getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    nearbyLatitude = String.valueOf(location.getLatitude());
                    nearbyLongitude = String.valueOf(location.getLongitude());
                }
                showPage(pageNumber, false);
            }).addOnFailureListener(e -> showPage(pageNumber, false));
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            showPage(pageNumber, false);
        }
    }

    /**
     * Prepares the request of the given page of this tab: its service code, address and fields.
     * The near-matches list sends it at once; the other tabs' senders enqueue it themselves. A
     * refine filter in force switches all matches, latest matches and near matches to their
     * filtered requests, which carry the filter.
     */
    public void showPage(int page, boolean more) {
        ArrayList<String> values = new ArrayList<>();
        values.add(String.valueOf(page));
        boolean filtered = SharedPreferenceData.getInstance().getApplyFilterStatus(activity);
        String filter = CommonServiceCodes.getInstance().frameEncodePP(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, StrictFilterActivity.REFINE_FILTER));
        int urlCode = 4;
        if (isTab(R.string.latestMatches)) {
            requestCode = filtered ? 20084 : 50;
            values.add(filtered ? filter : "30");
        } else if (isNearby()) {
            requestCode = filtered ? 20095 : 20094;
            urlCode = 20094;
            if (filtered) {
                values.add(filter);
            }
            values.add(nearbyLatitude);
            values.add(nearbyLongitude);
        } else if (isTab(R.string.prefprofession) || isTab(R.string.prefeducation) || isTab(R.string.prefstar) || isTab(R.string.preflocation)) {
            requestCode = 60;
            urlCode = 60;
            values.add(isTab(R.string.prefprofession) ? "Occupation" : isTab(R.string.prefeducation) ? "Education_Category"
                    : isTab(R.string.prefstar) ? "star" : "Residing_District");
            values.add(partialFilterValue);
            values.add(partialFilterExtraValue);
        } else if (isTab(R.string.premium)) {
            requestCode = 58;
            urlCode = 58;
        } else if (isTab(R.string.lookingForMe)) {
            requestCode = 20124;
        } else if (isTab(R.string.shortlisted) || isTab(R.string.whoShortlistedMe)) {
            // Contact type 1 lists the members shortlisted, 2 those who shortlisted the member.
            requestCode = 10;
            urlCode = 10;
            values.set(0, isTab(R.string.shortlisted) ? "1" : "2");
            values.add(String.valueOf(page));
        } else if (isTab(R.string.whoViewedMyProfile)) {
            requestCode = 46;
            urlCode = 40;
        } else {
            // All matches, and the mutual and viewed-not-contacted lists, which the matches
            // service narrows by the list named.
            requestCode = filtered && isTab(R.string.allMatches) ? 20083 : 45;
            if (requestCode == 20083) {
                values.add(filter);
            }
        }
        matchType = UrlGenerator.getRetrofitRequestUrlForPost(urlCode);
        sortOrder = WebServiceUrlParameters.getInstance().getRetroFitParameters(values, requestCode);
        if (isTab(R.string.mutual) || isTab(R.string.viewedNotContacted)) {
            sortOrder.put("ListType", isTab(R.string.mutual) ? "MUTUAL" : "VIEWEDNOTCONTACTED");
        }
        if (isNearby()) {
            sendRequest(more ? NEXT_PAGE : requestCode);
        }
    }

    /** Sends the prepared request; its answer arrives in onReceiveResult under the given code. */
    public final void sendRequest(int code) {
        if (!CommonUtilities.getInstance().isNetAvailable(activity)) {
            progressBar.setVisibility(View.GONE);
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), activity);
            return;
        }
        isRequesting = true;
        matchesCall = apiServices.getMatches(matchType, sortOrder);
        RetrofitConnect.getInstance().AddToEnqueue(matchesCall, responseCallback, code);
    }

    /** Asks for the next page of the extended list (20075 all matches, 20082 latest matches). */
    public void requestPage(int code) {
        isRequesting = true;
        pageNumber++;
        ArrayList<String> values = new ArrayList<>();
        values.add(String.valueOf(pageNumber));
        matchType = UrlGenerator.getRetrofitRequestUrlForPost(4);
        sortOrder = WebServiceUrlParameters.getInstance().getRetroFitParameters(values, code);
        matchesCall = apiServices.getMatches(matchType, sortOrder);
        RetrofitConnect.getInstance().AddToEnqueue(matchesCall, responseCallback, NEXT_PAGE);
    }

    /** A page request is on its way: the loading row is showing. */
    public void onLoadStarted() {
        isRequesting = true;
        currentPage = pageNumber;
    }

    /** The tab is left: its requests stop and its paging stops. */
    public void onTabExit() {
        isStopped = true;
        isRequesting = false;
        if (matchesCall != null) {
            matchesCall.cancel();
        }
    }

    public final void openRefine() {
        // Started from the activity, which hands the result back to the list on screen.
        activity.startActivityForResult(new Intent(activity, StrictFilterActivity.class), Constants.FILTER_REFINE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refine applied on the filter screen reloads the list with it; a return from a profile
        // shows the changes made there.
        if (requestCode == Constants.FILTER_REFINE_CODE && resultCode == Activity.RESULT_OK) {
            refreshList();
        } else if (requestCode == 999 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A preference chip was chosen (position, its value): the list of that value is loaded. */
    @Override
    public void onItemSelected(int position, String value) {
        selectedPosition = position;
        preferenceAdapter.selectedIndex = position;
        preferenceAdapter.notifyDataSetChanged();
        partialFilterValue = value;
        partialFilterExtraValue = preferences.get(position).PREFERLOCATION;
        selectionLocked = true;
        refreshList();
        selectionLocked = true;
    }

    /** A request came back: the list takes taps and requests again; false when the view is gone. */
    private boolean requestDone() {
        isRequesting = false;
        selectionLocked = false;
        if (getView() == null) {
            return false;
        }
        progressBar.setVisibility(View.GONE);
        adapter.searchMode = false;
        return true;
    }

    @Override
    public void onReceiveError(int code, String message) {
        if (!requestDone()) {
            return;
        }
        adapter.refreshItems();
        CommonUtilities.getInstance().displayToastMessage(getString("1".equals(message) ? R.string.network_msg : R.string.service_fail), activity);
    }

    @Override
    public void onReceiveResult(int code, Response response) {
        if (!requestDone()) {
            return;
        }
        try {
            SearchResultsModel result = RetrofitConnect.getInstance().dataConvertor(response, SearchResultsModel.class);
            if (result != null && "200".equals(result.RESPONSECODE)) {
                totalResults = Integer.parseInt(result.TOTALRESULTS);
                if (result.SEARCHRES != null && result.SEARCHRES.PROFILE != null) {
                    Constants.alllistdata.addAll(result.SEARCHRES.PROFILE);
                }
                if (code != NEXT_PAGE && result.PREFEREDCOUNT != null && result.PREFEREDCOUNT.size() > 0) {
                    preferences.clear();
                    preferences.addAll(result.PREFEREDCOUNT);
                    preferenceRecycler.setVisibility(View.VISIBLE);
                    preferenceAdapter.notifyDataSetChanged();
                }
                if (code != NEXT_PAGE && partialFilterValue.length() == 0 && preferences.size() > 0 && result.SEARCHRES == null) {
                    // A preferred tab opened without a chip loads its first chip's list.
                    onItemSelected(0, preferences.get(0).VALUE);
                    return;
                }
            } else if (code != NEXT_PAGE) {
                totalResults = 0;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + code, response);
        }
        adapter.refreshItems();
        emptyView.setVisibility(Constants.alllistdata.isEmpty() ? View.VISIBLE : View.GONE);
        boolean masked = listType.length() != 0 && !Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && !Constants.alllistdata.isEmpty();
        promoBar.setVisibility(masked ? View.VISIBLE : View.GONE);
    }

    private boolean isTab(int tabName) {
        return ViewHelper.equalsResourceIgnoreCaseActivity(activity, tabName, Constants.selectedTabName);
    }

    private boolean isNearby() {
        return isTab(R.string.nearmatches);
    }

    /**
     * Hides the upgrade promo while the list is scrolled down and shows it again when it is
     * scrolled up.
     */
    public class ContentBehavior extends CoordinatorLayout.Behavior<View> {
        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTarget,
                                           @NonNull View target, int axes, int type) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                      int dx, int dy, @NonNull int[] consumed, int type) {
            if (listType.length() != 0 && !Constants.alllistdata.isEmpty() && !Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                promoBar.setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * The rows of the list: one card per profile of Constants.alllistdata, and a loading row at
     * the end while the next page is on its way. A tap opens the profile, which pages on through
     * the same list.
     */
    public class MatchesAdapter extends SearchProfileAdapter {
        private static final int PROFILE = 0;
        private static final int LOADING = 1;

        @Override
        public void refreshItems() {
            notifyDataSetChanged();
        }

        @Override
        public int getListPosition(int profilePosition) {
            return profilePosition;
        }

        @Override
        public int getAdjustedPosition(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return Constants.alllistdata.size() + (searchMode ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < Constants.alllistdata.size() ? PROFILE : LOADING;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == LOADING) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dash_adapter_loading, parent, false)) {
                };
            }
            return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_profile_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof MemberViewHolder)) {
                return;
            }
            MemberViewHolder row = (MemberViewHolder) holder;
            SearchResultsModel.PROFILE profile = Constants.alllistdata.get(position);
            row.getUsernameText().setText(profile.NAME);
            row.getMatriIdText().setText(profile.MASKEDMATRIID.length() != 0 ? profile.MASKEDMATRIID : profile.MATRIID);
            StringBuilder desc = new StringBuilder();
            for (String part : new String[]{profile.AGE.length() != 0 ? profile.AGE + " Yrs" : "", profile.HEIGHT, profile.RELIGION,
                    profile.CASTE, profile.EDUCATION, profile.OCCUPATION, profile.CITY}) {
                if (part != null && part.length() != 0) {
                    desc.append(desc.length() == 0 ? "" : ", ").append(part);
                }
            }
            row.getDescText().setText(desc.toString());
            Glide.with(row.getProfileImage()).load(CommonUtilities.getInstance().getimageUrl(profile.THUMBNAME))
                    .placeholder(Constants.USER_GENDER.equals("1") ? R.drawable.add_photo_female : R.drawable.add_photo_male)
                    .into(row.getProfileImage());
            row.itemView.setOnClickListener(v -> openProfile(holder.getAdapterPosition()));
        }
    }

    public final void openProfile(int position) {
        if (position < 0 || position >= Constants.alllistdata.size()) {
            return;
        }
        Constants.selected_list_item_position = position;
        activity.startActivityForResult(new Intent(activity, ViewProfileActivity.class).putExtra("selecteditem", position)
                .putExtra("from", "listorgrid"), 999);
    }
}
