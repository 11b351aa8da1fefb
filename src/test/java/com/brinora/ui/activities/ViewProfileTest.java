package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.utils.Constants;
import com.brinora.view.login.LoginScreens;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.viewprofile.InboxActionDialog;
import app.viewprofile.LatestMatchesFragment;
import app.viewprofile.ViewProfileFragment;
import stubserver.Request;

/**
 * From a match list the member opens a profile, pages to the next, sends interests to
 * two members one after the other and shortlists; the other member finds the interest on the
 * sender's profile and accepts it there. A member she blocked shows her only the way to take the
 * block off, or to go back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class ViewProfileTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    private static SearchResultsModel.PROFILE match(String matriId, String name) {
        SearchResultsModel.PROFILE profile = new SearchResultsModel.PROFILE();
        profile.MATRIID = matriId;
        profile.MASKEDMATRIID = matriId;
        profile.OPPOSITEMATRIID = matriId;
        profile.NAME = name;
        profile.MSGINT = "0";
        profile.PROFILESHORTLISTED = "N";
        return profile;
    }

    /** What a match list does on a tap (LatestMatchesFragment.openProfile): the list is shared and the pager opens on the row. */
    private ViewProfileActivity openFromMatches(int row) throws InterruptedException {
        Constants.alllistdata = new ArrayList<>();
        Constants.alllistdata.add(match("M100002", "Ravi"));
        Constants.alllistdata.add(match("M100003", "Karthik"));
        Constants.alllistdata.add(match("M100008", "Arun"));
        Intent open = new Intent(screens.app, ViewProfileActivity.class).putExtra("selecteditem", row).putExtra("from", "listorgrid");
        return Robolectric.buildActivity(ViewProfileActivity.class, open).setup().get();
    }

    /** The page shown, once its profile has arrived. */
    private ViewProfileFragment page(ViewProfileActivity activity) throws InterruptedException {
        ViewProfileFragment[] shown = new ViewProfileFragment[1];
        assertTrue(Screens.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ViewProfileFragment && f.isAdded() && ((ViewProfileFragment) f).profileModel != null
                        && ((ViewProfileFragment) f).currentPosition == ViewProfileActivity.viewPager.getCurrentItem()) {
                    shown[0] = (ViewProfileFragment) f;
                    return true;
                }
            }
            return false;
        }));
        return shown[0];
    }

    private static void assertNotShown(ViewProfileFragment page, String... words) {
        for (String word : words) {
            ArrayList<View> found = new ArrayList<>();
            page.getView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !v.isShown());
            assertTrue(word + " shown on his page", found.isEmpty());
        }
    }

    private boolean profileAsked(String viewer, String member) {
        for (Request r : screens.server.received()) {
            if (r.path().equals("profile/viewprofile") && r.field("MatriId").equals(viewer) && r.field("OppMatriId").equals(member)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMemberOpensAProfilePagesOnSendsAnInterestAndShortlists() throws Exception {
        ViewProfileActivity profiles = openFromMatches(0);
        assertTrue(Screens.await(() -> profileAsked("M100001", "M100002")));
        ViewProfileFragment ravi = page(profiles);
        assertEquals("Ravi", ravi.nameText.getText().toString().strip());
        // none of her own-profile links, nor the ignore block, on his page; his phone link offers her the upgrade
        assertNotShown(ravi, "Edit", "Edit e-mail", "Edit mobile", "Add horoscope", "Manage photos", "Go back", "Continue");
        Screens.tap(ravi.getView(), "View phone number");
        assertTrue(Screens.await(() -> profiles.getSupportFragmentManager().findFragmentByTag("contextual_promo") != null));

        // the next profile of the list
        ViewProfileActivity.viewPager.setCurrentItem(1);
        assertTrue(Screens.await(() -> profileAsked("M100001", "M100003")));
        // Karthik accepted Asha's interest earlier
        ViewProfileFragment karthik = page(profiles);
        assertEquals("Your interest was accepted by him on 29 Nov 2025. Don't wait, contact him now!", karthik.aboutMeText.getText().toString());
        assertEquals("Male", ViewProfileModelNew.fetchValue(karthik.genderValue));
        assertFalse(karthik.getTrustButton.isShown());

        ViewProfileActivity.viewPager.setCurrentItem(0);
        ViewProfileFragment back = page(profiles);
        back.onClick(back.getView().findViewById(R.id.send_yes_interest_btn));
        assertTrue(Screens.await(() -> screens.server.store().count("interests", "FROM", "M100001", "TO", "M100002") == 1));

        back.onClick(back.getView().findViewById(R.id.shortlist));
        assertTrue(Screens.await(() -> screens.server.store().count("shortlists", "FROM", "M100001", "TO", "M100002") == 1));
        assertTrue(Screens.await(() -> profiles.getSupportFragmentManager().findFragmentByTag("shortlist_or_delete") instanceof InboxActionDialog));

        // the next interest, to another member, goes too
        ViewProfileActivity.viewPager.setCurrentItem(2);
        ViewProfileFragment arun = page(profiles);
        // no interest between them yet: his profile offers hers
        assertTrue(arun.getView().findViewById(R.id.send_yes_interest_btn).isShown());
        arun.onClick(arun.getView().findViewById(R.id.send_yes_interest_btn));
        assertTrue(Screens.await(() -> screens.server.store().count("interests", "FROM", "M100001", "TO", "M100008") == 1));
        assertTrue(Screens.await(() -> {
            Fragment sent = profiles.getSupportFragmentManager().findFragmentByTag("sendinterest");
            return sent instanceof InboxActionDialog && sent.getView() != null && "M100008".equals(sent.requireArguments().getString("shortlistmatriid"));
        }));
        profiles.finish();

        // Ravi (signed in on this device after Asha) finds the interest on Asha's profile, with
        // "Accept" to answer it.
        screens.app.deleteDatabase(DatabaseConnectionHelper.MYDATABASE);
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(screens.app, "UserMatriId", "");
        SignedIn.as(screens.app, "M100002", "secret2");
        Intent search = new Intent(screens.app, ViewProfileActivity.class).putExtra("matriId", "M100001").putExtra("from", "searchbyid");
        ViewProfileActivity asha = Robolectric.buildActivity(ViewProfileActivity.class, search).setup().get();
        ViewProfileFragment received = page(asha);
        assertEquals("MsgRec", received.profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGSENTREC);
        assertEquals("Accept", received.commPrimaryText.getText().toString());
        received.onClick(received.getView().findViewById(R.id.vp_comm_btn));
        assertTrue(Screens.await(() -> "ACCEPTED".equals(screens.server.store().find("interests", "MSGID",
                received.profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID).get("STATUS").getAsString())));
    }

    /** The mailbox that the home screen's bottom bar opens. */
    private static MailBox mailBox(HomeScreenActivity home) throws InterruptedException {
        Screens.tapItem(home.bottomNavigation, "Mailbox");
        return Robolectric.buildActivity(MailBox.class, Screens.nextStarted(home)).setup().get();
    }

    /** The profile that her All Matches tab's row showing the name opens, the tab opened from the home screen's tab strip. */
    private static ViewProfileActivity openMatch(HomeScreenActivity home, String name) throws InterruptedException {
        Screens.tapItem(home.tabLayout, home.getString(R.string.allMatches));
        assertTrue(Screens.await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LatestMatchesFragment
                && f.getView() != null && !((LatestMatchesFragment) f).isRequesting)));
        Screens.tapItem(HomeScreenActivity.matchesPager, name);
        return Robolectric.buildActivity(ViewProfileActivity.class, Screens.nextStarted(home)).setup().get();
    }

    /** The profile that the mailbox row showing the name opens, scrolled to as a member scrolls down to it. */
    private static ViewProfileActivity openRow(MailBox mailBox, String name) throws InterruptedException {
        View list = mailBox.findViewById(R.id.mailbox_pager);
        assertTrue(Screens.await(() -> {
            ArrayList<View> rows = new ArrayList<>();
            list.findViewsWithText(rows, name, View.FIND_VIEWS_WITH_TEXT);
            rows.removeIf(row -> !row.isShown());
            RecyclerView scrolled = list.findViewById(R.id.recyclerview);
            if (rows.isEmpty() && scrolled != null) {
                scrolled.scrollBy(0, scrolled.getHeight() / 2);
            }
            return !rows.isEmpty();
        }));
        Screens.tapItem(list, name);
        return Robolectric.buildActivity(ViewProfileActivity.class, Screens.nextStarted(mailBox)).setup().get();
    }

    /**
     * She blocks Ravi from his page's menu, opened from her matches (which then drop him); his
     * interest, still in her mailbox, opens his page again, where she takes the block off.
     */
    @Test
    public void aMemberBlocksAProfileAndTakesTheBlockOffOnHisPage() throws Exception {
        Constants.selectedTabName = "";
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", screens.login)).setup().get();
        assertTrue(Screens.await(() -> HomeScreenActivity.profileInfo != null));
        ViewProfileActivity profiles = openMatch(home, "Ravi");
        ViewProfileFragment ravi = page(profiles);
        Screens.tap(ravi.getView(), "More");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < more.getMenu().size(); i++) {
            if ("Block".contentEquals(more.getMenu().getItem(i).getTitle())) {
                shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().getItem(i));
            }
        }
        assertTrue(Screens.await(() -> screens.server.store().count("blocks", "FROM", "M100001", "TO", "M100002", "TYPE", "block") == 1));
        profiles.onBackPressed();

        // his interest is still in her mailbox
        ViewProfileActivity again = openRow(mailBox(home), "Ravi");
        ViewProfileFragment blocked = page(again);
        // only the way to take the block off, or to go back: none of his details or actions
        assertNotShown(blocked, "His Basic Details", "His Family Details", "Shortlist", "View phone number", "More");
        Screens.tap(blocked.getView(), "Remove from block list");
        assertTrue(Screens.await(() -> screens.server.store().count("blocks", "FROM", "M100001", "TO", "M100002") == 0));
        assertTrue(Screens.await(() -> "Unblocked M100002".equals(ShadowToast.getTextOfLatestToast())));
        Screens.tap(blocked.getView(), "Go back");
        assertTrue(again.isFinishing());
    }
}
