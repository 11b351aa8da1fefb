package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.data.model.CommunicationModel;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.Constants;
import com.brinora.view.login.LoginScreens;
import com.brinora.viewmodel.dashboard.DashboardViewmodel;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.palmatrimony.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import app.dashboard.adapter.DashboardAdapter;
import app.dashboard.adapter.DashboardCommunicationAdapter;
import app.dashboard.adapter.DashboardFragment;
import app.menu.MenuFragment;
import app.viewprofile.LatestMatchesFragment;
import app.viewprofile.MatchLoadRunnable;
import app.viewprofile.RefineSearchFragment;
import stubserver.HomeHandlers;

/**
 * The home screen of a logged-in member against the server stand-in — the dashboard
 * sections, a match list and its paging, refine, the bottom bar and the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class HomeScreenTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    private HomeScreenActivity home;

    @Before
    public void setUp() throws Exception {
        Constants.selectedTabName = "";
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", screens.login));
        home = controller.setup().get();
        assertTrue("the profile did not load", Screens.await(() -> HomeScreenActivity.profileInfo != null));
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private RecyclerView list(Fragment fragment, int id) {
        return (RecyclerView) fragment.getView().findViewById(id);
    }

    private LatestMatchesFragment openTab(int tabName) throws Exception {
        home.showTab(home.getString(tabName));
        assertTrue(Screens.await(() -> fragment(LatestMatchesFragment.class) != null
                && !fragment(LatestMatchesFragment.class).isRequesting));
        return fragment(LatestMatchesFragment.class);
    }

    @Test
    public void theHomeScreenShowsTheDashboardSectionsFromTheServer() throws Exception {
        assertEquals(home.getString(R.string.dashboard), home.tabNames.get(0));
        assertTrue(Screens.await(() -> fragment(DashboardFragment.class) != null
                && list(fragment(DashboardFragment.class), R.id.recyclerView).getAdapter().getItemCount() >= 3));
        assertEquals("M100001", screens.server.last("profile/profileinfo").field("MatriId"));
        // The first sections load at once (who viewed the member is one of them); the rest on scroll.
        assertTrue(Screens.await(() -> screens.server.last("search/viewedmyprofile") != null));
        // Laid out, the accepted-interest section shows its communication row.
        DashboardAdapter sections = (DashboardAdapter) list(fragment(DashboardFragment.class), R.id.recyclerView).getAdapter();
        assertTrue(Screens.await(() -> sections.getDashboardList().get(DashboardViewmodel.Companion.getAcceptedId() - 1).list.size() > 0));
        View screen = home.getWindow().getDecorView();
        screen.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        ArrayList<View> shown = new ArrayList<>();
        screen.findViewsWithText(shown, "Karthik", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.size() > 0);
    }

    @Test
    public void inADashboardRowOnlyTheViewMoreCardShowsViewMore() throws Exception {
        assertTrue(Screens.await(() -> fragment(DashboardFragment.class) != null
                && list(fragment(DashboardFragment.class), R.id.recyclerView).getAdapter().getItemCount() >= 3));
        RecyclerView sectionList = list(fragment(DashboardFragment.class), R.id.recyclerView);
        DashboardAdapter sections = (DashboardAdapter) sectionList.getAdapter();
        int accepted = DashboardViewmodel.Companion.getAcceptedId();
        assertTrue(Screens.await(() -> sections.getDashboardList().get(accepted - 1).list.size() > 0));
        // the accepted-interest row as the dashboard builds it, with more profiles than the five it shows
        ArrayList<CommunicationModel.PROFILEDETAIL> profiles = new ArrayList<>();
        while (profiles.size() < 6) {
            profiles.addAll(sections.getDashboardList().get(accepted - 1).getList());
        }
        DashboardCommunicationAdapter row = new DashboardCommunicationAdapter(profiles, accepted, true, home, sections, sections.getDashListener());
        assertEquals(6, row.getItemCount());
        assertEquals("", shownTexts(row, sectionList, 0, "View more") + shownTexts(row, sectionList, 0, "View all"));
        assertEquals("View more View all", shownTexts(row, sectionList, 5, "View more") + " " + shownTexts(row, sectionList, 5, "View all"));
    }

    /** The given text as the card at the position shows it, once created and bound as its row does ("" if hidden). */
    private static String shownTexts(RecyclerView.Adapter<RecyclerView.ViewHolder> row, RecyclerView parent, int position, String text) {
        RecyclerView.ViewHolder card = row.createViewHolder(parent, row.getItemViewType(position));
        row.bindViewHolder(card, position);
        ArrayList<View> shown = new ArrayList<>();
        card.itemView.findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
        return shown.isEmpty() ? "" : text;
    }

    @Test
    public void aMatchListLoadsItsFirstPageAndThenTheNext() throws Exception {
        LatestMatchesFragment matches = openTab(R.string.allMatches);
        assertEquals("45", screens.server.last("search/matches").field("RequestType"));
        assertEquals(6, LatestMatchesFragment.totalResults);
        assertEquals(HomeHandlers.PAGE_SIZE, Constants.alllistdata.size());

        new MatchLoadRunnable(matches).run();
        assertTrue(Screens.await(() -> Constants.alllistdata.size() == 6));
        assertEquals("2", screens.server.last("search/matches").field("Page"));
        assertEquals(6, list(matches, R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void refineNarrowsTheListAndNoMatchGivesTheEmptyView() throws Exception {
        LatestMatchesFragment matches = openTab(R.string.allMatches);
        matches.getView().findViewById(R.id.ivFilter).performClick();
        Intent refine = shadowOf(home).getNextStartedActivity();
        assertEquals(StrictFilterActivity.class.getName(), refine.getComponent().getClassName());

        assertEquals(2, refineByAge(refine, "27~29"));
        assertEquals("20083", screens.server.last("search/matches").field("RequestType"));
        assertEquals(View.GONE, matches.getView().findViewById(R.id.empty_view).getVisibility());

        assertEquals(0, refineByAge(refine, "40~45"));
        assertEquals(View.VISIBLE, matches.getView().findViewById(R.id.empty_view).getVisibility());
    }

    /** Refine by height: the from-height picked leaves the heights from it up as the to-heights. */
    @Test
    public void aHeightPickedInRefineLeavesTheTallerHeightsToPickFrom() throws Exception {
        LatestMatchesFragment matches = openTab(R.string.allMatches);
        matches.getView().findViewById(R.id.ivFilter).performClick();
        StrictFilterActivity filter = Robolectric.buildActivity(StrictFilterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View screen = filter.getWindow().getDecorView();
        screen.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Screens.tapItem(screen, filter.getString(R.string.HEIGHT));
        RefineSearchFragment picker = (RefineSearchFragment) filter.getSupportFragmentManager().findFragmentById(R.id.flRefineContainer);
        assertTrue(Screens.await(() -> picker.fromSpinner.getAdapter() != null && picker.fromSpinner.getAdapter().getCount() == 6));
        picker.fromSpinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, picker.toSpinner.getAdapter().getCount());
        assertEquals("5 Ft 2 In", ((RefineSearchCheckBox_ModelClass) picker.toSpinner.getAdapter().getItem(0)).getValue());
    }

    /** Picks an age range on the refine screen, applies it, and returns the list's new size. */
    private int refineByAge(Intent refine, String range) throws Exception {
        StrictFilterActivity filter = Robolectric.buildActivity(StrictFilterActivity.class, refine).setup().get();
        filter.openPicker(0);
        filter.onValueChanged(1, range, range.substring(range.indexOf('~') + 1));
        filter.findViewById(R.id.btnApplyFilter).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        home.onActivityResult(Constants.FILTER_REFINE_CODE, Activity.RESULT_OK, null);
        LatestMatchesFragment matches = fragment(LatestMatchesFragment.class);
        assertTrue(Screens.await(() -> !matches.isRequesting));
        return Constants.alllistdata.size();
    }

    @Test
    public void eachBottomBarTabOpensItsScreen() throws Exception {
        // home opened with nothing caught on the way, its bottom bar's icons sized
        for (ShadowLog.LogItem caught : ShadowLog.getLogsForTag("ExceptionTrack")) {
            assertFalse(caught.msg, Log.getStackTraceString(caught.throwable).contains(HomeScreenActivity.class.getName()));
        }
        ViewGroup items = (ViewGroup) home.bottomNavigation.getChildAt(0);
        assertEquals(4, items.getChildCount());
        assertEquals((int) home.getResources().getDimension(R.dimen._18sdp), items.getChildAt(0).findViewById(com.google.android.material.R.id.icon).getLayoutParams().height);

        home.bottomNavigation.setSelectedItemId(2);
        assertEquals(MailBox.class.getName(), Screens.nextStarted(home).getComponent().getClassName());

        home.bottomNavigation.setSelectedItemId(3);
        assertEquals(PaymentOffersActivityNew.class.getName(), Screens.nextStarted(home).getComponent().getClassName());

        home.bottomNavigation.setSelectedItemId(4);
        assertTrue(Screens.await(() -> fragment(MenuFragment.class) != null));
        assertEquals(View.GONE, HomeScreenActivity.matchesPager.getVisibility());

        home.bottomNavigation.setSelectedItemId(0);
        assertEquals(View.VISIBLE, HomeScreenActivity.matchesPager.getVisibility());
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        home.bottomNavigation.setSelectedItemId(4);
        assertTrue(Screens.await(() -> fragment(MenuFragment.class) != null));
        View menu = fragment(MenuFragment.class).getView();
        Object[][] items = {
                {R.id.ln_inbox, MailBox.class.getName()},
                {R.id.tvMmBazaar, WeddingServices.class.getName()},
                {R.id.txtTermsCondition, "com.brinora.view.webview.WebViewActivity"},
                {R.id.txtupgradenow, PaymentOffersActivityNew.class.getName()},
                {R.id.ln_Services, ExploreActivity.class.getName()},
        };
        for (Object[] item : items) {
            menu.findViewById((Integer) item[0]).performClick();
            Intent next = Screens.nextStarted(home);
            assertNotNull("nothing opened for " + item[1], next);
            assertEquals(item[1], next.getComponent().getClassName());
        }
        // mandaps opens the page of the member's state
        menu.findViewById(R.id.tvMmMandaps).performClick();
        assertNotNull(Screens.nextStarted(home).getStringExtra("landingUrls"));
    }

    @Test
    public void theMenusUpdateEntryStartsTheUpdate() throws Exception {
        // the store has an update, as the web-app home's test has it
        FakeAppUpdateManager store = new FakeAppUpdateManager(screens.app);
        store.setUpdateAvailable(195);
        home.appUpdateManager = store;
        home.bottomNavigation.setSelectedItemId(4);
        assertTrue(Screens.await(() -> fragment(MenuFragment.class) != null));
        View update = fragment(MenuFragment.class).getView().findViewById(R.id.tvNewUpdate);
        assertTrue(Screens.await(() -> update.getVisibility() == View.VISIBLE));
        update.performClick();
        assertTrue(Screens.await(store::isConfirmationDialogVisible));
    }

    @Test
    public void aProfileThatCannotLoadShowsTheRetryBar() throws Exception {
        home.onReceiveError(5, "1");
        assertEquals(View.VISIBLE, home.connectionTimeoutLayout.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
