package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.WebAppsActivity;
import com.brinora.view.login.LoginScreens;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import app.crypto.EventDatabaseHelper;
import stubcollector.StubCollector;

/**
 * What the member does reaches the collector in encrypted batches, with the user
 * properties the app set; what can't be sent waits in the encrypted store for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentUploadTest extends AgentRun.Base {

    @Rule
    public final LoginScreens screens = new LoginScreens();

    /** A screen of the app. */
    public static class MatchesScreen extends Activity {
    }

    public static class InboxScreen extends Activity {
    }


    private static long uploads() {
        return AgentRun.collector.requests().stream().filter(r -> r.contains("/nimbus")).count();
    }

    private static String screen(JsonObject event) {
        JsonObject data = event.getAsJsonObject("userEvent");
        return data != null && data.has("screenName") ? data.get("screenName").getAsString() : "";
    }

    @Test
    public void aScreenVisitArrivesInAnEncryptedBatch() {
        run.showScreen(MatchesScreen.class);
        JsonObject visit = run.awaitEvent(e -> screen(e).endsWith("MatchesScreen"));
        assertNotNull(AgentRun.collector.requests().toString(), visit);
        assertEquals(run.agent.deviceId.getUuid(), visit.get("sessionId").getAsString());
        assertEquals("palmatrimony-android", visit.get("appId").getAsString());
        boolean batched = false;
        for (StubCollector.Upload upload : AgentRun.collector.uploads()) {
            batched |= "batch".equals(upload.kind) && upload.events.contains(visit) && "a".equals(upload.cookies.get("CLSTYPE"));
        }
        assertTrue(batched);
    }

    @Test
    public void theWebAppMembersIdGoesWithTheNextBatch() throws Exception {
        // his log in hands him to the web app, which tells the agent who he is
        SignedIn.as(run.app, "M100024", "secret24");
        Activity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        Robolectric.buildActivity(WebAppsActivity.class, Screens.nextStarted(home)).setup();
        JsonObject visit = run.awaitEvent(e -> e.has("userDefinedProperties")
                && e.getAsJsonObject("userDefinedProperties").toString().contains("\"MatriId\":\"M100024\""));
        assertNotNull(AgentRun.collector.events().toString(), visit);
    }

    @Test
    public void eventsTheCollectorRefusesWaitEncryptedForTheNextStart() {
        AgentRun.collector.accepting = false;
        long uploadsBefore = uploads();
        run.showScreen(MatchesScreen.class);
        String session = run.agent.deviceId.getUuid();
        // the upload is refused; stopping the agent keeps the event in the store
        assertTrue(run.await(() -> uploads() > uploadsBefore));
        run.stop();
        SQLiteDatabase db = new EventDatabaseHelper(run.app).getReadableDatabase();
        try (Cursor rows = db.query(EventDatabaseHelper.TABLE, new String[]{"metadata"}, "session=?", new String[]{session}, null, null, null)) {
            assertTrue(rows.moveToFirst());
            assertFalse(new String(rows.getBlob(0), StandardCharsets.ISO_8859_1).contains("MatchesScreen"));
        }
        // the next start sends it
        AgentRun.collector.accepting = true;
        ((CommunityApplication) run.app).startAgent();
        JsonObject stored = run.awaitEvent(e -> screen(e).endsWith("MatchesScreen") && session.equals(e.get("sessionId").getAsString()));
        assertNotNull(stored);
    }
}
