package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.view.login.LoginScreens;
import com.palmatrimony.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.viewprofile.InboxActionDialog;

/**
 * The rules the profile actions rest on: what the follow-up dialog sends and reports, an action
 * repeated or refused, and a report abuse without a reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class ProfileRulesTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    private FragmentActivity host;
    private final List<int[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InboxActionDialog.listener = null;
    }

    private InboxActionDialog show(String operation, String fromGA) {
        InboxActionDialog dialog = new InboxActionDialog();
        dialog.setResultListener((type, position) -> results.add(new int[]{type, position}));
        Bundle args = new Bundle();
        args.putString("shortlistoperation", operation);
        args.putString("shortlistmatriid", "M100002");
        args.putString("shortlistmatriidname", "Ravi");
        args.putString("fromGA", fromGA);
        args.putBoolean("showEICTA", true);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), operation);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theShortlistDialogSendsTheInterestOrRemovesTheShortlist() throws Exception {
        // After a shortlist from a profile, "Send Interest" sends it and reports 901 (905 elsewhere).
        show("makeshortlist", "View_Profile").getView().findViewById(R.id.btn_yes).performClick();
        assertTrue(Screens.await(() -> results.size() == 1));
        assertEquals(901, results.get(0)[0]);
        assertEquals(1, screens.server.store().count("interests", "FROM", "M100001", "TO", "M100002"));

        // An already shortlisted member can be removed from the shortlist: 3000.
        CommonServiceCodes.getInstance().oppsiteUserName("Ravi", "");
        screens.server.store().list("shortlists").add(com.google.gson.JsonParser.parseString("{\"FROM\":\"M100001\",\"TO\":\"M100002\"}"));
        show("alreadymakeshortlisted", "Gallery").getView().findViewById(R.id.btn_yes).performClick();
        assertTrue(Screens.await(() -> results.size() == 2));
        assertEquals(3000, results.get(1)[0]);
        assertEquals(0, screens.server.store().count("shortlists", "FROM", "M100001", "TO", "M100002"));
    }

    @Test
    public void anInterestSentTwiceIsRefusedAndNothingIsReported() throws Exception {
        show("makeshortlist", "Gallery").getView().findViewById(R.id.btn_yes).performClick();
        assertTrue(Screens.await(() -> results.size() == 1));
        assertEquals(905, results.get(0)[0]);

        InboxActionDialog again = show("makeshortlist", "Gallery");
        again.getView().findViewById(R.id.btn_yes).performClick();
        assertTrue(Screens.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("already sent")));
        assertEquals(1, results.size());
        assertEquals(1, screens.server.store().count("interests", "FROM", "M100001", "TO", "M100002"));
        assertTrue(again.isAdded());
    }

    @Test
    public void anAstroMatchWithNoneLeftIsRefused() throws Exception {
        screens.server.store().member("M100001").addProperty("PAID", "1");
        screens.server.store().member("M100001").addProperty("ASTROCOUNT", "1");
        Intent open = new Intent(screens.app, AstroMatch.class).putExtra("OppMatriid", "M100002").putExtra("ASTROPACK", "48");
        AstroMatch match = Robolectric.buildActivity(AstroMatch.class, open).setup().get();
        assertTrue(Screens.await(() -> screens.server.last("astro/details") != null));
        shadowOf(Looper.getMainLooper()).idle();
        // the count was used up meanwhile (e.g. on another device)
        screens.server.store().member("M100001").addProperty("ASTROCOUNT", "0");
        match.findViewById(R.id.btnMatch).performClick();
        assertTrue(Screens.await(() -> "You have no astro matches left.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(match).getNextStartedActivity());
    }

    @Test
    public void aReportWithoutAReasonIsNotSent() throws Exception {
        Intent open = new Intent(screens.app, ReportAbuse.class).putExtra("Matriid", "M100002").putExtra("maskedMatriid", "M100002");
        ReportAbuse report = Robolectric.buildActivity(ReportAbuse.class, open).setup().get();
        assertTrue(Screens.await(() -> screens.server.last("profile/reportabuse") != null));
        report.findViewById(R.id.btnReport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select Abuse type", String.valueOf(ReportAbuse.abuseTypeLayout.getError()));
        assertEquals(0, screens.server.store().count("reports", "FROM", "M100001"));
        assertNotNull(screens.server.last("profile/reportabuse"));
        assertEquals("20030", screens.server.last("profile/reportabuse").field("RequestType"));
    }
}
