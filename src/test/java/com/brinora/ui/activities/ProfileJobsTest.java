package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.utils.Constants;
import com.brinora.view.login.LoginScreens;
import com.brinora.view.photogallery.PhotoGallery;
import com.brinora.view.reportabuse.PhonecallReportAbuse;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.viewprofile.InboxActionDialog;
import app.viewprofile.UndoPopupDialog;
import app.viewprofile.ViewProfileFragment;
import phonecall.popup.PhoneCallDialogFragment;
import phonecall.popup.PhoneCallDialogFragment2;
import stubserver.Request;

/**
 * From a member's profile: the photo gallery, the phone number (an unpaid member is
 * offered the upgrade, a paid one gets the number and may report it), report abuse from the
 * profile's menu and the astro match (which needs a paid member's astro count).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class ProfileJobsTest {

    @Rule
    public final LoginScreens screens = new LoginScreens();

    /** Asha (M100001) signed in, optionally as a paid member; Ravi's profile open from her matches. */
    private ViewProfileFragment raviFor(boolean paid) throws InterruptedException {
        if (paid) {
            screens.server.store().member("M100001").addProperty("PAID", "1");
            screens.server.store().member("M100001").addProperty("ASTROCOUNT", "2");
        }
        SignedIn.as(screens.app, "M100001", "secret1");
        Constants.SESSPAIDSTATUS = paid ? "1" : "0";
        SearchResultsModel.PROFILE ravi = new SearchResultsModel.PROFILE();
        ravi.MATRIID = ravi.MASKEDMATRIID = ravi.OPPOSITEMATRIID = "M100002";
        ravi.NAME = "Ravi";
        ravi.MSGINT = "0";
        Constants.alllistdata = new ArrayList<>();
        Constants.alllistdata.add(ravi);
        return shown(new Intent(screens.app, ViewProfileActivity.class).putExtra("matriId", "M100002").putExtra("from", "listorgrid"));
    }

    /** The profile page the intent opens, once its profile has arrived. */
    private ViewProfileFragment shown(Intent open) throws InterruptedException {
        ViewProfileActivity activity = Robolectric.buildActivity(ViewProfileActivity.class, open).setup().get();
        ViewProfileFragment[] page = new ViewProfileFragment[1];
        assertTrue(Screens.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ViewProfileFragment && f.isAdded() && ((ViewProfileFragment) f).profileModel != null) {
                    page[0] = (ViewProfileFragment) f;
                    return true;
                }
            }
            return false;
        }));
        // what the sign-in started before the profile (the member's home) is not this job's
        while (shadowOf(screens.app).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page[0];
    }

    @Test
    public void theGalleryShowsTheMembersPhotos() throws Exception {
        ViewProfileFragment ravi = raviFor(false);
        ravi.onClick(ravi.getView().findViewById(R.id.profileimage));
        Intent open = Screens.nextStarted(ravi.getActivity());
        assertEquals(PhotoGallery.class.getName(), open.getComponent().getClassName());
        PhotoGallery gallery = Robolectric.buildActivity(PhotoGallery.class, open).setup().get();
        assertTrue(Screens.await(() -> gallery.getGalleryModel() != null));
        assertEquals("M100002", screens.server.last("photo/gallery").field("OppMatriId"));
        assertEquals(1, gallery.getBinding().galleryPager.getAdapter().getCount());
    }

    @Test
    public void anUnpaidMemberAskingForThePhoneNumberIsOfferedTheUpgrade() throws Exception {
        ViewProfileFragment ravi = raviFor(false);
        ravi.onClick(ravi.getView().findViewById(R.id.vp_phone));
        shadowOf(Looper.getMainLooper()).idle();
        InboxActionDialog promo = (InboxActionDialog) ravi.getActivity().getSupportFragmentManager().findFragmentByTag("contextual_promo");
        assertNotNull(promo);
        promo.getView().findViewById(R.id.btn_yes).performClick();
        Intent upgrade = Screens.nextStarted(ravi.getActivity());
        assertEquals("com.brinora.ui.activities.PaymentOffersActivityNew", upgrade.getComponent().getClassName());
        // back on the profile, the phone button offers it again
        ravi.onClick(ravi.getView().findViewById(R.id.vp_phone));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = ravi.getActivity().getSupportFragmentManager().findFragmentByTag("contextual_promo");
        assertNotNull(again);
        assertNotSame(promo, again);
    }

    @Test
    public void aPaidMemberSeesThePhoneNumberAndReportsIt() throws Exception {
        ViewProfileFragment ravi = raviFor(true);
        ravi.onClick(ravi.getView().findViewById(R.id.vp_phone));
        shadowOf(Looper.getMainLooper()).idle();
        PhoneCallDialogFragment phone = (PhoneCallDialogFragment) ravi.getActivity().getSupportFragmentManager().findFragmentByTag("phonecallpopup");
        assertNotNull(phone);
        phone.getDialog().findViewById(R.id.view_btn).performClick();
        assertTrue(Screens.await(() -> ravi.getActivity().getSupportFragmentManager().findFragmentByTag("makecallpopup") != null));
        PhoneCallDialogFragment2 call = (PhoneCallDialogFragment2) ravi.getActivity().getSupportFragmentManager().findFragmentByTag("makecallpopup");
        assertEquals("+919000000002", call.getPrimaryContactNo());

        // the call screen's link reports the number
        TextView link = call.getDialog().findViewById(R.id.tvReportDescri);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        PhonecallReportAbuse report = Robolectric.buildActivity(PhonecallReportAbuse.class, Screens.nextStarted(ravi.getActivity())).setup().get();
        assertTrue(Screens.await(() -> report.findViewById(R.id.laymainReport).getVisibility() == View.VISIBLE));
        report.findViewById(R.id.tvReportAbuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((EditText) report.findViewById(R.id.comments_desc)).setText("Asks for money");
        report.findViewById(R.id.btnReport).performClick();
        assertTrue(Screens.await(() -> screens.server.store().count("reports", "FROM", "M100001", "TO", "M100002", "COMMENTS", "Asks for money") == 1));
        assertTrue(Screens.await(report::isFinishing));
    }

    /** Opens the profile's "more" menu and chooses its item at index (-1: the last). */
    private static void chooseFromMore(ViewProfileFragment profile, int index) {
        profile.onClick(profile.getView().findViewById(R.id.txtVPMore));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().getItem(index < 0 ? more.getMenu().size() - 1 : index));
    }

    @Test
    public void aMemberReportsAbuseFromTheProfileMenu() throws Exception {
        ViewProfileFragment ravi = raviFor(false);
        chooseFromMore(ravi, -1);
        ReportAbuse report = Robolectric.buildActivity(ReportAbuse.class, Screens.nextStarted(ravi.getActivity())).setup().get();
        assertTrue(Screens.await(() -> ReportAbuse.abuseReasons != null && report.mainLayout.getVisibility() == View.VISIBLE));
        report.findViewById(R.id.tvReportAbuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView reasons = report.findViewById(R.id.reg_listView);
        reasons.performItemClick(null, 0, 0);
        report.findViewById(R.id.btnReport).performClick();
        assertTrue(Screens.await(() -> screens.server.store().count("reports", "FROM", "M100001", "TO", "M100002") == 1));
        assertTrue(Screens.await(report::isFinishing));
    }

    @Test
    public void aMemberIgnoresAProfileFromTheMenuAndTakesHimOffTheListOnHisPage() throws Exception {
        ViewProfileFragment ravi = raviFor(false);
        chooseFromMore(ravi, 0);
        assertTrue(Screens.await(() -> screens.server.store().count("blocks", "FROM", "M100001", "TO", "M100002") == 1));
        assertTrue(Screens.await(() -> screens.app.getString(R.string.vp_ignored_profile_652).equals(ShadowToast.getTextOfLatestToast())));
        // opened again, his page offers to take him off her ignore list
        ViewProfileFragment ignored = shown(new Intent(screens.app, ViewProfileActivity.class).putExtra("matriId", "M100002").putExtra("from", "listorgrid"));
        Screens.tap(ignored.getView(), "Remove from ignore list");
        assertTrue(Screens.await(() -> screens.server.store().count("blocks", "FROM", "M100001", "TO", "M100002") == 0));
        assertTrue(Screens.await(() -> "Removed M100002 from Ignored list".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Ravi reminds Asha of the interest he sent her days ago, from her profile. */
    @Test
    public void aMemberSendsAReminderFromTheProfile() throws Exception {
        SignedIn.as(screens.app, "M100002", "secret2");
        ViewProfileFragment asha = shown(new Intent(screens.app, ViewProfileActivity.class).putExtra("matriId", "M100001").putExtra("from", "searchbyid"));
        assertEquals("Send Reminder", asha.commRightText.getText().toString());
        asha.onClick(asha.getView().findViewById(R.id.vp_comm_btn_right));
        assertTrue(Screens.await(() -> screens.server.store().find("interests", "MSGID", "I1").has("REMINDED")));
        assertTrue(Screens.await(() -> asha.getActivity().getSupportFragmentManager().findFragmentByTag("sendreminder") instanceof UndoPopupDialog));
    }

    /** Once his reminder has gone, Ravi sends an interest to another member from her profile. */
    @Test
    public void aMemberSendsAnInterestAfterAReminder() throws Exception {
        SignedIn.as(screens.app, "M100002", "secret2");
        ViewProfileFragment asha = shown(new Intent(screens.app, ViewProfileActivity.class).putExtra("matriId", "M100001").putExtra("from", "searchbyid"));
        asha.onClick(asha.getView().findViewById(R.id.vp_comm_btn_right));
        assertTrue(Screens.await(() -> asha.getActivity().getSupportFragmentManager().findFragmentByTag("sendreminder") instanceof UndoPopupDialog));
        ViewProfileFragment meena = shown(new Intent(screens.app, ViewProfileActivity.class).putExtra("matriId", "M100004").putExtra("from", "searchbyid"));
        meena.onClick(meena.getView().findViewById(R.id.send_yes_interest_btn));
        assertTrue(Screens.await(() -> screens.server.store().count("interests", "FROM", "M100002", "TO", "M100004") == 1));
    }

    @Test
    public void aPaidMemberRunsAnAstroMatch() throws Exception {
        ViewProfileFragment ravi = raviFor(true);
        ravi.onClick(ravi.getView().findViewById(R.id.horoscope));
        Intent horoscope = Screens.nextStarted(ravi.getActivity());
        assertEquals(HoroscopeActivity.class.getName(), horoscope.getComponent().getClassName());
        HoroscopeActivity horo = Robolectric.buildActivity(HoroscopeActivity.class, horoscope).setup().get();
        Screens.tap(horo.findViewById(android.R.id.content), "Astro Match");
        Intent astro = Screens.nextStarted(horo);
        AstroMatch match = Robolectric.buildActivity(AstroMatch.class, astro).setup().get();
        View options = match.findViewById(R.id.layAstroContent);
        // the options show once the server's answer is in (its last popup made)
        assertTrue(Screens.await(() -> match.languagePopup != null && options.isShown()));
        pick(options, match.chartFormatPopup, "South Indian", "North Indian");
        pick(options, match.methodPopup, "Ashtakoota", "Dashakoota");
        pick(options, match.languagePopup, "English", "Tamil");
        Screens.tap(options, "Detailed");
        Screens.tap(options, "Match");
        Intent result = Screens.nextStarted(match);
        assertEquals("com.brinora.ui.webview.AstroresultWebview", result.getComponent().getClassName());
        assertTrue(result.getStringExtra("AstroMatchUrl").contains("OppMatriId=M100002"));
        assertEquals("1", screens.server.store().member("M100001").get("ASTROCOUNT").getAsString());
        Request sent = screens.server.last("astro/generate");
        assertEquals("2 2 2 2", sent.field("ChartFormat") + " " + sent.field("Method") + " " + sent.field("Language") + " " + sent.field("ReportType"));
    }

    /** Taps the option showing its word, then the other word in the popup it opens; the option then shows that. */
    private static void pick(View options, ListPopupWindow popup, String word, String other) {
        Screens.tap(options, word);
        ListView list = popup.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(other)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        assertFalse(popup.isShowing());
        assertEquals(other, ((TextView) popup.getAnchorView()).getText().toString());
    }

    @Test
    public void anUnpaidMembersAstroMatchOffersThePack() throws Exception {
        SignedIn.as(screens.app, "M100001", "secret1");
        Intent open = new Intent(screens.app, AstroMatch.class).putExtra("OppMatriid", "M100002").putExtra("ASTROPACK", "48");
        AstroMatch match = Robolectric.buildActivity(AstroMatch.class, open).setup().get();
        Intent desc = Screens.nextStarted(match);
        assertEquals(AstroMatchDesc.class.getName(), desc.getComponent().getClassName());
        assertEquals("48", desc.getStringExtra("ASTROPACK"));
    }
}
