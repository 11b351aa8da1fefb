package com.brinora.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.data.model.Message;
import com.brinora.utils.Constants;
import com.brinora.view.login.LoginScreens;
import com.brinora.viewmodel.chat.ChatViewModel;
import com.palmatrimony.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;
import stubserver.ChatSocketServer;

/**
 * Two members chat through the chat server. Ganesh (paid) writes to Asha first, which is his
 * chat request; Asha opens the chat, accepts, and the messages each sends show on the other side.
 * Ganesh's phone is a plain socket.io client that sends what his app's ChatViewModel sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class ChatTest {

    @Rule
    public final LoginScreens screens = new LoginScreens();

    private ChatSocketServer chat;
    private Socket ganesh;
    private final List<JSONObject> ganeshGot = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        chat = ChatSocketServer.start(screens.server.store());
        CommunityApplication.getInstance().chatViewModel = null;

        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        ganesh = IO.socket(chat.url(), options);
        ganesh.on("chatrecive", args -> {
            try {
                ganeshGot.add(new JSONObject(String.valueOf(args[0])));
            } catch (Exception ignored) {
                // not a chat payload
            }
        });
        ganesh.connect();
        assertTrue(Screens.await(ganesh::connected));
        ganesh.emit("login", new JSONObject().put("header", "login").put("id", "M100011").toString());
        assertTrue(Screens.await(() -> chat.isOnline("M100011")));
    }

    @After
    public void tearDown() {
        ganesh.disconnect();
        ChatViewModel model = CommunityApplication.getInstance().chatViewModel;
        if (model != null) {
            model.unregisterSocketListeners();
            model.cancelPollTimer();
        }
        chat.stop();
    }

    private void ganeshSends(String text) throws Exception {
        ganesh.emit("sendmsg", new JSONObject().put("header", "send").put("id", "M100011").put("rid", "M100001")
                .put("message", text).put("senttime", "2025-12-03 10:00:00").put("idat", "1").put("ridat", "0").toString());
    }

    /**
     * Asha signs in (home makes the chat model, which connects and logs in to the chat server) and
     * opens the chat with Ganesh from his profile; his request waits for her answer.
     */
    private MvvmChatScreen ashaOpensTheChatWithGanesh() throws Exception {
        ganeshSends(screens.app.getString(R.string.chat_interest));
        assertTrue(Screens.await(() -> screens.server.store().find("chatinterests", "FROM", "M100011") != null));
        SignedIn.as(screens.app, "M100001", "secret1");
        Constants.CHAT_SERVER_URL = chat.url();
        CommunityApplication.initChatViewModel();
        ChatViewModel model = CommunityApplication.getInstance().chatViewModel;
        assertTrue(Screens.await(() -> model.isSocketConnected() && model.getSocketBusy()));
        MvvmChatScreen screen = screens.open(MvvmChatScreen.class, new Intent(screens.app, MvvmChatScreen.class)
                .putExtra("OppMatriid", "M100011").putExtra("UserName", "Ganesh").putExtra("UserImage", "").putExtra("PaidStatus", "1"));
        assertTrue(Screens.await(() -> rowOfType(model, Message.CHAT_INTEREST_VIEW) >= 0));
        return screen;
    }

    private static boolean shows(ChatViewModel model, String text, boolean self) {
        for (Message m : model.getMessages()) {
            if (text.equals(m.getMessage()) && m.isSelf() == self) {
                return true;
            }
        }
        return false;
    }

    private static int rowOfType(ChatViewModel model, int viewType) {
        for (int i = 0; i < model.getMessages().size(); i++) {
            if (model.getMessages().get(i).getViewType() == viewType) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void twoMembersChatAndEachSeesTheOthersMessage() throws Exception {
        // Ganesh's first message is his chat request: the interest and the accept/decline row
        MvvmChatScreen screen = ashaOpensTheChatWithGanesh();
        ChatViewModel model = CommunityApplication.getInstance().chatViewModel;
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 2000);
        View prompt = rows.getLayoutManager().findViewByPosition(rowOfType(model, Message.CHAT_INTEREST_VIEW));
        ((Button) prompt.findViewById(R.id.btnChatAccept)).performClick();

        assertTrue(Screens.await(() -> "ACCEPTED".equals(screens.server.store().find("chatinterests", "FROM", "M100011").get("STATUS").getAsString())));
        // Ganesh's phone hears that Asha accepted
        assertTrue(Screens.await(() -> ganeshGot.stream().anyMatch(j -> screens.app.getString(R.string.chat_accepte_req).equals(j.optString("message")))));
        assertEquals(1, model.getChatInterestState());

        ganeshSends("Hello Asha");
        assertTrue(Screens.await(() -> shows(model, "Hello Asha", false)));

        EditText box = screen.findViewById(R.id.etMsg);
        assertTrue(Screens.await(box::isEnabled));
        box.setText("Hi Ganesh");
        screen.findViewById(R.id.ivSend).performClick();
        assertTrue(Screens.await(() -> ganeshGot.stream().anyMatch(j -> "Hi Ganesh".equals(j.optString("message")) && "M100001".equals(j.optString("id")))));
        assertTrue(Screens.await(() -> shows(model, "Hi Ganesh", true)));
        assertEquals(4, screens.server.store().list("chats").size());
    }

    @Test
    public void aMemberWhoDeclinedCanStillAccept() throws Exception {
        MvvmChatScreen screen = ashaOpensTheChatWithGanesh();
        ChatViewModel model = CommunityApplication.getInstance().chatViewModel;
        RecyclerView rows = screen.findViewById(R.id.recyclerview);

        screen.onInterestButtonClick(3, rowOfType(model, Message.CHAT_INTEREST_VIEW), new android.widget.LinearLayout(screen));
        assertTrue(Screens.await(() -> "DECLINED".equals(screens.server.store().find("chatinterests", "FROM", "M100011").get("STATUS").getAsString())));
        assertTrue(Screens.await(() -> ganeshGot.stream().anyMatch(j -> screens.app.getString(R.string.chat_decline_req).equals(j.optString("message")))));
        assertEquals(3, model.getChatInterestState());

        // the declined note offers the member who declined to accept after all
        assertTrue(Screens.await(() -> rowOfType(model, Message.CHAT_INTEREST_DECLINE_VIEW) >= 0));
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 2000);
        View declined = rows.getLayoutManager().findViewByPosition(rowOfType(model, Message.CHAT_INTEREST_DECLINE_VIEW));
        View accept = declined.findViewById(R.id.btnChatAccept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        assertTrue(Screens.await(() -> "ACCEPTED".equals(screens.server.store().find("chatinterests", "FROM", "M100011").get("STATUS").getAsString())));
        assertTrue(Screens.await(() -> model.getChatInterestState() == 1));
    }
}
