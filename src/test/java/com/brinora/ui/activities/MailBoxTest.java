package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.utils.Constants;
import com.brinora.utils.UrlGenerator;
import com.google.gson.JsonObject;
import com.palmatrimony.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.viewprofile.InboxActionDialog;
import stubserver.StandInServer;

/**
 * G1: the member opens the mailbox, sees the interests and messages other members sent through
 * the server, accepts one and replies to a message; the answers reach the server and leave the
 * pending tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class MailBoxTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StandInServer.start();
        System.setProperty(UrlGenerator.SERVER_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlGenerator.SERVER_URL_PROPERTY);
        server.stop();
    }

    private MailBox openInbox() {
        return Robolectric.buildActivity(MailBox.class, new Intent(app, MailBox.class).putExtra("selectedPos", 0).putExtra("tabposition", 0))
                .setup().get();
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

    private String status(String list, String msgId) {
        JsonObject entry = server.store().find(list, "MSGID", msgId);
        return entry.has("STATUS") ? entry.get("STATUS").getAsString() : "";
    }

    @Test
    public void aMemberSeesWhatOthersSentAndAcceptsAnInterest() throws Exception {
        SignedIn.as(app, "M100001", "secret1");
        MailBox mailBox = openInbox();
        // Ravi's interest and Karthik's message, both pending
        assertTrue(Screens.await(() -> row(mailBox, "Ravi") != null && row(mailBox, "Karthik") != null));
        assertEquals(app.getString(R.string.ei_received), ((TextView) row(mailBox, "Ravi").findViewById(R.id.mailbox_status)).getText().toString());
        assertEquals("Hello, I liked your profile.", ((TextView) row(mailBox, "Karthik").findViewById(R.id.mailbox_message)).getText().toString());

        row(mailBox, "Ravi").findViewById(R.id.mailbox_accept).performClick();
        assertTrue(Screens.await(() -> dialog(mailBox) != null && dialog(mailBox).getView() != null));
        dialog(mailBox).getView().findViewById(R.id.btn_yes).performClick();

        assertTrue(Screens.await(() -> "ACCEPTED".equals(status("interests", "I1"))));
        // the accepted interest leaves the pending tab
        assertTrue(Screens.await(() -> row(mailBox, "Ravi") == null && row(mailBox, "Karthik") != null));
    }

    @Test
    public void aPaidMemberRepliesToAMessage() throws Exception {
        server.store().member("M100011").addProperty("PAID", "1");
        SignedIn.as(app, "M100011", "secret11");
        MailBox mailBox = openInbox();
        assertTrue(Screens.await(() -> row(mailBox, "Meena") != null));
        row(mailBox, "Meena").findViewById(R.id.mailbox_reply).performClick();
        assertTrue(Screens.await(() -> dialog(mailBox) != null && dialog(mailBox).getView() != null));
        View dialogView = dialog(mailBox).getView();
        ((EditText) dialogView.findViewById(R.id.message)).setText("Yes, happy to talk.");
        dialogView.findViewById(R.id.btn_yes).performClick();

        assertTrue(Screens.await(() -> "REPLIED".equals(status("messages", "P2"))));
        assertEquals("Yes, happy to talk.", server.store().find("messages", "MSGID", "P2").get("REPLY").getAsString());
        assertTrue(Screens.await(() -> row(mailBox, "Meena") == null));
    }

    @Test
    public void theSentBoxShowsWhatTheMemberSentAndARemindIsOncePerDay() throws Exception {
        SignedIn.as(app, "M100002", "secret2");
        MailBox mailBox = Robolectric.buildActivity(MailBox.class, new Intent(app, MailBox.class).putExtra("dashISSENT", true).putExtra("dashTabPostion", 0))
                .setup().get();
        assertTrue(Screens.await(() -> row(mailBox, "Asha") != null));
        View reminder = row(mailBox, "Asha").findViewById(R.id.mailbox_reminder);
        assertEquals(View.VISIBLE, reminder.getVisibility());
        reminder.performClick();
        assertTrue(Screens.await(() -> server.store().find("interests", "MSGID", "I1").has("REMINDED")));
        String first = server.store().find("interests", "MSGID", "I1").get("REMINDED").getAsString();

        row(mailBox, "Asha").findViewById(R.id.mailbox_reminder).performClick();
        assertTrue(Screens.await(() -> server.received().stream().filter(r -> r.path().equals("communication/reminder")).count() == 2));
        // the second one, the same day, is refused and changes nothing
        assertEquals(first, server.store().find("interests", "MSGID", "I1").get("REMINDED").getAsString());
        assertNotNull(Constants.communicationList);
    }
}
