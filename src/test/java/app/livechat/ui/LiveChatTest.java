package app.livechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brinora.CommunityApplication;
import com.brinora.utils.Constants;
import com.gamooga.livechat.client.LiveChatActivity;
import com.gamooga.livechat.client.LiveChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The live chat with the support desk. The Application binds the chat service once for the
 * member; events sent before it is bound wait and then reach it in order; the chat screen opens
 * with the member's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class LiveChatTest {

    private Application app;
    private LiveChatManager chat;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        chat = LiveChatManager.getInstance();
        chat.connection = null;
        chat.service = null;
        chat.pendingMessages.clear();
        Constants.MATRIID = "M100001";
        Constants.LOGIN_DOMAIN_NAME = "tamil";
        LiveChatService service = Robolectric.setupService(LiveChatService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LiveChatService.class),
                new ComponentName(app, LiveChatService.class), service.onBind(null));
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("LiveChatService").stream().map(l -> l.msg).filter(m -> m.startsWith("event"))
                .collect(Collectors.toList());
    }

    @Test
    public void eventsWaitForTheServiceAndTheChatOpensForTheMember() {
        chat.sendEvent("plan_viewed", Collections.singletonMap("plan", "gold"));
        chat.sendEvent("offer_timer", Collections.singletonMap("seconds", "30"));
        assertNull(chat.service);
        assertEquals(2, chat.pendingMessages.size());

        CommunityApplication.getInstance().initLiveChat();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(chat.service);
        assertTrue(chat.pendingMessages.isEmpty());
        List<String> events = events();
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("event plan_viewed"));
        assertTrue(events.get(1).startsWith("event offer_timer"));

        chat.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME, "2", "payment");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LiveChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("M100001", opened.getStringExtra("MatriId"));
        assertEquals("payment", opened.getStringExtra("tag"));
    }

    @Test
    public void theServiceIsBoundOnlyOnce() {
        CommunityApplication.getInstance().initLiveChat();
        shadowOf(Looper.getMainLooper()).idle();
        LiveChatManager.LiveChatConnection first = chat.connection;
        CommunityApplication.getInstance().initLiveChat();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first == chat.connection);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
