package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brinora.CommunityApplication;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A crash of the app and an HTTP call the app makes reach the collector as events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentCaptureTest extends AgentRun.Base {


    @Test
    public void aCrashOfTheAppArrivesWithItsStackTrace() {
        Thread worker = new Thread("profile-loader");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, new IllegalStateException("profile missing"));
        JsonObject crash = run.awaitEvent(AgentRun.ofType("crashReport", d -> d.has("error")));
        assertNotNull(AgentRun.collector.requests().toString(), crash);
        JsonObject data = crash.getAsJsonObject("crashReport");
        JsonObject error = data.getAsJsonObject("error");
        assertEquals("java.lang.IllegalStateException", error.get("exceptionName").getAsString());
        assertEquals("profile missing", error.get("cause").getAsString());
        assertEquals("profile-loader", error.get("screen").getAsString());
        assertTrue(data.get("isFatal").getAsBoolean());
    }

    @Test
    public void anHttpCallOfTheAppArrivesWithItsUrlAndStatus() throws Exception {
        // a session is sent once the member did something in it (here: a screen visit)
        run.showScreen(AgentUploadTest.MatchesScreen.class);
        String url = AgentRun.collector.baseUrl() + "profiles/M100001/photo";
        HttpURLConnection call = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(404, call.getResponseCode());
        try (InputStream body = call.getErrorStream()) {
            if (body != null) {
                while (body.read() != -1) {
                    // read to the end, as the app does
                }
            }
        }
        call.disconnect();
        JsonObject data = captureOf(url);
        assertEquals("GET", data.get("method").getAsString());
        assertEquals(404, data.get("statusCode").getAsInt());
    }

    @Test
    public void anHttpCallWhoseErrorBodyTheAppLeavesUnreadArrivesWithItsStatus() throws Exception {
        run.showScreen(AgentUploadTest.MatchesScreen.class);
        String url = AgentRun.collector.baseUrl() + "profiles/M100002/photo";
        HttpURLConnection call = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(404, call.getResponseCode());
        // the body is asked for as on success; the app gives up when that fails
        assertThrows(FileNotFoundException.class, call::getInputStream);
        call.disconnect();
        assertEquals(404, captureOf(url).get("statusCode").getAsInt());
    }

    /** What the collector got of the app's call to url. */
    private JsonObject captureOf(String url) {
        JsonObject captured = run.awaitEvent(AgentRun.ofType("rawCapture", d -> d.has("url") && url.equals(d.get("url").getAsString())));
        assertNotNull(AgentRun.collector.requests().toString(), captured);
        return captured.getAsJsonObject("rawCapture");
    }

    @Test
    public void theAgentsOwnUploadsAreNotCaptured() {
        run.showScreen(AgentUploadTest.MatchesScreen.class);
        assertNotNull(run.awaitEvent(e -> e.has("userEvent")));
        for (JsonObject e : AgentRun.collector.events()) {
            if (e.has("rawCapture")) {
                assertTrue(e.toString(), !e.getAsJsonObject("rawCapture").get("url").getAsString().contains("thickclient"));
            }
        }
    }
}
