package com.brinora.view.communicationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.view.login.LoginScreens;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The conversation with a member lists what passed between them (code 20088); "View & Reply"
 * on a message marks it read (308) and opens the reply screen, whose reply (309) reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class CommunicationHistoryTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    private CommunicationHistoryNew open(String matriId, String name) {
        return screens.open(CommunicationHistoryNew.class, new Intent(screens.app, CommunicationHistoryNew.class)
                .putExtra("oppMatriID", matriId).putExtra("maskedOppMatriID", matriId).putExtra("oppName", name).putExtra("oppImage", ""));
    }

    private static View firstRow(CommunicationHistoryNew screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }

    @Test
    public void theHistoryListsTheConversationAndTheMemberReplies() throws Exception {
        CommunicationHistoryNew screen = open("M100003", "Karthik");
        assertTrue(Screens.await(() -> firstRow(screen) != null));
        // Karthik's message and the interest Asha sent him earlier, newest first
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        firstRow(screen).findViewById(R.id.btn_right).performClick();
        Intent reply = Screens.nextStarted(screen);
        assertNotNull(reply);
        assertEquals("1", screens.server.store().find("messages", "MSGID", "P1").get("READ").getAsString());
        assertEquals("P1", reply.getStringExtra("oppCommMsgId"));
        assertEquals("VR", reply.getStringExtra("oppType"));

        CommunicationHistoryReplyMessageNew replyScreen = screens.open(CommunicationHistoryReplyMessageNew.class, reply);
        ((EditText) replyScreen.findViewById(R.id.et_mssage_reply)).setText("Thank you, Karthik.");
        replyScreen.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.await(() -> screens.server.store().find("messages", "MSGID", "P1").has("STATUS")
                && "REPLIED".equals(screens.server.store().find("messages", "MSGID", "P1").get("STATUS").getAsString())));
        assertEquals("Thank you, Karthik.", screens.server.store().find("messages", "MSGID", "P1").get("REPLY").getAsString());
        assertTrue(Screens.await(replyScreen::isFinishing));
    }

    /** Once the member has replied (one line, no break), the conversation shows her reply as she wrote it, and tapped it opens in full. */
    @Test
    public void theMembersReplyShowsInTheConversationAsSheWroteItAndOpensInFull() throws Exception {
        CommunicationHistoryNew screen = open("M100003", "Karthik");
        assertTrue(Screens.await(() -> firstRow(screen) != null));
        Screens.tap(firstRow(screen), "View Reply");
        CommunicationHistoryReplyMessageNew replyScreen = screens.open(CommunicationHistoryReplyMessageNew.class, Screens.nextStarted(screen));
        String reply = "Thank you, Karthik. My family would like to speak with yours this weekend, "
                + "if that suits you, and we can fix a day to meet after that.";
        ((EditText) replyScreen.findViewById(R.id.et_mssage_reply)).setText(reply);
        Screens.tap(replyScreen.getWindow().getDecorView(), "Reply");
        assertTrue(Screens.await(replyScreen::isFinishing));

        CommunicationHistoryNew again = open("M100003", "Karthik");
        assertTrue(Screens.await(() -> firstRow(again) != null));
        // her reply as she wrote it, cut short for its row
        String shortened = ((TextView) firstRow(again).findViewById(R.id.txt_replied_comm_message)).getText().toString().trim();
        assertTrue(shortened, shortened.startsWith("Thank you, Karthik. My family") && shortened.endsWith("Read more"));
        // tapped, it opens in full
        Screens.tap(firstRow(again), shortened);
        Intent replied = Screens.nextStarted(again);
        assertEquals("replied", replied.getStringExtra("callFrom"));
        CommunicationHistoryReplyMessageNew shown = screens.open(CommunicationHistoryReplyMessageNew.class, replied);
        java.util.ArrayList<View> texts = new java.util.ArrayList<>();
        shown.getWindow().getDecorView().findViewsWithText(texts, reply, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
    }

    @Test
    public void aMemberWithNoConversationSeesTheErrorText() throws Exception {
        CommunicationHistoryNew screen = open("M100009", "Bala");
        assertTrue(Screens.await(() -> screen.findViewById(R.id.connection_timeout_id).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview).getVisibility());
    }
}
