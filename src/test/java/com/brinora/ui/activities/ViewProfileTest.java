package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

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

import java.util.ArrayList;

import app.viewprofile.InboxActionDialog;
import app.viewprofile.ViewProfileFragment;
import stubserver.Request;

/**
 * E1 and E2: from a match list the member opens a profile, pages to the next, sends interests to
 * two members one after the other and shortlists; the other member finds the interest on the
 * sender's profile and accepts it there.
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
        for (String word : new String[]{"Edit", "Edit e-mail", "Edit mobile", "Add horoscope", "Manage photos", "Go back", "Continue"}) {
            ArrayList<View> found = new ArrayList<>();
            ravi.getView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !v.isShown());
            assertTrue(word + " shown on his page", found.isEmpty());
        }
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
        assertEquals("Accept", received.acceptButton.getText().toString());
        received.onClick(received.getView().findViewById(R.id.vp_comm_btn));
        assertTrue(Screens.await(() -> "ACCEPTED".equals(screens.server.store().find("interests", "MSGID",
                received.profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID).get("STATUS").getAsString())));
    }
}
