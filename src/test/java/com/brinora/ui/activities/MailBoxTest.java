package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.utils.Constants;
import com.brinora.viewmodel.dashboard.DashboardViewmodel;
import com.brinora.view.login.LoginScreens;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.dashboard.adapter.DashboardAdapter;
import app.dashboard.adapter.DashboardFragment;
import app.viewprofile.InboxActionDialog;
import app.viewprofile.UndoPopupDialog;

/**
 * The member opens the mailbox, sees the interests, messages and requests other members sent
 * through the server, accepts an interest, grants a request and replies to a message; the answers
 * reach the server and leave the pending tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class MailBoxTest {

    @Rule
    public final LoginScreens screens = new LoginScreens();

    private MailBox openInbox() {
        return screens.open(MailBox.class, new Intent(screens.app, MailBox.class).putExtra("selectedPos", 0).putExtra("tabposition", 0));
    }

    private static RecyclerView list(MailBox mailBox) {
        return mailBox.findViewById(R.id.mailbox_pager).findViewById(R.id.recyclerview);
    }

    /** The list row of a member, laid out; null while not shown. */
    private static View row(MailBox mailBox, String name) {
        RecyclerView list = list(mailBox);
        if (list == null) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameText = list.getChildAt(i).findViewById(R.id.mailbox_name);
            if (nameText != null && name.contentEquals(nameText.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static InboxActionDialog dialog(MailBox mailBox) {
        for (Fragment f : mailBox.getSupportFragmentManager().getFragments()) {
            if (f instanceof InboxActionDialog) {
                return (InboxActionDialog) f;
            }
        }
        return null;
    }

    /**
     * An answered row leaves the tab: the tab drops it from its list at once and redraws the list
     * 50 ms later (CommunicationFragment.refreshAdapter), so that much of the app's time is let pass.
     */
    private static void waitUntilLeft(MailBox mailBox, String name) {
        LoginScreens.waitUntil(name + "'s row to leave the tab's list", () -> Constants.communicationList.stream().noneMatch(p -> name.equals(p.NAME)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNull(row(mailBox, name));
    }

    private String status(String list, String msgId) {
        JsonObject entry = screens.server.store().find(list, "MSGID", msgId);
        return entry.has("STATUS") ? entry.get("STATUS").getAsString() : "";
    }

    @Test
    public void aMemberSeesWhatOthersSentAndAcceptsAnInterest() throws Exception {
        // Arun asked to see Asha's photo
        JsonObject asked = screens.server.store().add("requests", "M100008", "M100001");
        asked.addProperty("TYPE", "RequestViewPhoto");
        asked.addProperty("KIND", "PHOTO");
        SignedIn.as(screens.app, "M100001", "secret1");
        MailBox mailBox = openInbox();
        // Ravi's interest and Karthik's message, both pending
        assertTrue(Screens.await(() -> row(mailBox, "Ravi") != null && row(mailBox, "Karthik") != null));
        assertEquals(screens.app.getString(R.string.ei_received), ((TextView) row(mailBox, "Ravi").findViewById(R.id.mailbox_status)).getText().toString());
        assertEquals("Hello, I liked your profile.", ((TextView) row(mailBox, "Karthik").findViewById(R.id.mailbox_message)).getText().toString());

        row(mailBox, "Ravi").findViewById(R.id.mailbox_accept).performClick();
        assertTrue(Screens.await(() -> dialog(mailBox) != null && dialog(mailBox).getView() != null));
        dialog(mailBox).getView().findViewById(R.id.btn_yes).performClick();

        assertTrue(Screens.await(() -> "ACCEPTED".equals(status("interests", "I1"))));
        // the accepted interest leaves the pending tab
        waitUntilLeft(mailBox, "Ravi");
        assertNotNull(row(mailBox, "Karthik"));

        // the request, listed after the box's rows, is granted as a request
        assertTrue(Screens.await(() -> row(mailBox, "Arun") != null));
        String request = ((TextView) row(mailBox, "Arun").findViewById(R.id.mailbox_status)).getText().toString();
        assertTrue(request, request.startsWith("Arun requested on ") && request.endsWith(" to view your Photo"));
        TextView grant = row(mailBox, "Arun").findViewById(R.id.mailbox_accept);
        assertEquals(screens.app.getString(R.string.grant), grant.getText().toString());
        grant.performClick();
        assertTrue(Screens.await(() -> "GRANTED".equals(asked.has("STATUS") ? asked.get("STATUS").getAsString() : "")));
        waitUntilLeft(mailBox, "Arun");
    }

    @Test
    public void aPaidMemberRepliesToAMessage() throws Exception {
        screens.server.store().member("M100011").addProperty("PAID", "1");
        SignedIn.as(screens.app, "M100011", "secret11");
        MailBox mailBox = openInbox();
        assertTrue(Screens.await(() -> row(mailBox, "Meena") != null));
        row(mailBox, "Meena").findViewById(R.id.mailbox_reply).performClick();
        assertTrue(Screens.await(() -> dialog(mailBox) != null && dialog(mailBox).getView() != null));
        View dialogView = dialog(mailBox).getView();
        ((EditText) dialogView.findViewById(R.id.message)).setText("Yes, happy to talk.");
        dialogView.findViewById(R.id.btn_yes).performClick();

        assertTrue(Screens.await(() -> "REPLIED".equals(status("messages", "P2"))));
        assertEquals("Yes, happy to talk.", screens.server.store().find("messages", "MSGID", "P2").get("REPLY").getAsString());
        waitUntilLeft(mailBox, "Meena");
    }

    @Test
    public void theSentBoxShowsWhatTheMemberSentAndARemindIsOncePerDay() throws Exception {
        SignedIn.as(screens.app, "M100002", "secret2");
        MailBox mailBox = screens.open(MailBox.class, new Intent(screens.app, MailBox.class).putExtra("dashISSENT", true).putExtra("dashTabPostion", 0));
        assertTrue(Screens.await(() -> row(mailBox, "Asha") != null));
        View reminder = row(mailBox, "Asha").findViewById(R.id.mailbox_reminder);
        assertEquals(View.VISIBLE, reminder.getVisibility());
        reminder.performClick();
        assertTrue(Screens.await(() -> screens.server.store().find("interests", "MSGID", "I1").has("REMINDED")));
        String first = screens.server.store().find("interests", "MSGID", "I1").get("REMINDED").getAsString();

        row(mailBox, "Asha").findViewById(R.id.mailbox_reminder).performClick();
        assertTrue(Screens.await(() -> screens.server.received().stream().filter(r -> r.path().equals("communication/reminder")).count() == 2));
        // the second one, the same day, is refused and changes nothing
        assertEquals(first, screens.server.store().find("interests", "MSGID", "I1").get("REMINDED").getAsString());
        assertEquals(screens.app.getString(R.string.ei_send), ((TextView) row(mailBox, "Asha").findViewById(R.id.mailbox_status)).getText().toString());
    }

    /**
     * Ravi's home dashboard: his sent-interest card (to Asha, I1) shows only its chat (labelled with
     * her last log-in), shortlist and reminder actions, while the card of Meena's interest to him
     * keeps its answers; his reminder from it reaches the stand-in and shows the reminder popup.
     */
    @Test
    public void theDashboardsSentInterestCardShowsOnlyItsOwnActionsAndItsReminderShowsThePopup() throws Exception {
        screens.server.store().list("interests").add(JsonParser.parseString("{\"MSGID\":\"I9\",\"FROM\":\"M100004\",\"TO\":\"M100002\",\"STATUS\":\"PENDING\",\"READ\":\"0\"}"));
        HomeScreenActivity home = screens.open(HomeScreenActivity.class, new Intent(screens.app, HomeScreenActivity.class)
                .putExtra("LoginModel", SignedIn.as(screens.app, "M100002", "secret2")));
        LoginScreens.waitUntil("the dashboard", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DashboardFragment && f.getView() != null));
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DashboardFragment).findFirst().get();
        RecyclerView sectionList = dashboard.getView().findViewById(R.id.recyclerView);
        View screen = home.getWindow().getDecorView();
        Runnable layOut = () -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 800);
        };
        layOut.run();
        // he scrolls down: the later sections load, his sent interests among them
        sectionList.scrollBy(0, 800);
        View received = firstCard(sectionList, layOut, DashboardViewmodel.Companion.getPendingReplyId());
        assertTrue("the received card lost its answers", received.findViewById(R.id.tv_int_acceptLayout).isShown() && received.findViewById(R.id.tv_int_declineLayout).isShown());
        assertFalse("the received card offers a reminder", received.findViewById(R.id.send_interestLayout).isShown());
        View card = firstCard(sectionList, layOut, DashboardViewmodel.Companion.getSentPendingId());
        assertTrue("the card hides whom it went to", card.findViewById(R.id.profileUsername).getWidth() > 0);
        for (int answer : new int[]{R.id.tv_int_acceptLayout, R.id.tv_int_declineLayout, R.id.tv_sendmailLayout, R.id.tv_view_replyLayout, R.id.tv_shortlistLayout}) {
            assertFalse("the sent card offers an answer to his own interest", card.findViewById(answer).isShown());
        }
        assertTrue("the chat has no label", card.findViewById(R.id.chatLayout).isShown() && ((TextView) card.findViewById(R.id.chatButton)).length() > 0);
        assertTrue(card.findViewById(R.id.shorlist_or_deleteLayout).isShown());
        View reminder = card.findViewById(R.id.send_interestLayout);
        assertTrue("the reminder action is not shown", reminder.isShown() && reminder.getHeight() > 0);
        reminder.performClick();
        assertTrue(Screens.await(() -> screens.server.store().find("interests", "MSGID", "I1").has("REMINDED")));
        assertTrue(Screens.await(() -> home.getSupportFragmentManager().findFragmentByTag("sendreminder") instanceof UndoPopupDialog));
    }

    /** The first card of a dashboard section (its position + 1), once loaded and on screen. */
    private static View firstCard(RecyclerView sectionList, Runnable layOut, int section) {
        LoginScreens.waitUntil("the section's cards", () -> section > 0 && ((DashboardAdapter) sectionList.getAdapter()).getDashboardList().get(section - 1).list.size() > 0);
        LoginScreens.waitUntil("the section on screen", () -> {
            sectionList.scrollToPosition(section - 1);
            layOut.run();
            return sectionList.findViewHolderForAdapterPosition(section - 1) != null;
        });
        return ((DashboardAdapter.DashboardListItemViewHolder) sectionList.findViewHolderForAdapterPosition(section - 1)).getBinding().recyclerView.getChildAt(0);
    }
}
