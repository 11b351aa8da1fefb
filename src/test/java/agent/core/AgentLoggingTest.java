package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinora.CommunityApplication;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.log.LoggerProvider;

/**
 * With remote logging on, errors the agent logs reach the collector as debug events, each
 * with the records before it; below the configured level nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentLoggingTest extends AgentRun.Base {

    @BeforeClass
    public static void configureTheCollector() {
        JsonObject logging = new JsonObject();
        logging.addProperty("enabled", true);
        logging.addProperty("level", "e");
        AgentRun.collector.config.add("remoteLogging", logging);
    }

    @Test
    public void errorsTheAgentLogsArriveAsDebugEvents() {
        // a session is sent once the member did something in it (here: a screen visit)
        run.showScreen(AgentUploadTest.MatchesScreen.class);
        LoggerProvider.fallbackLogger.log('d', "not sent: below the level");
        LoggerProvider.fallbackLogger.log('e', "upload of batch %d failed", 7);
        LoggerProvider.fallbackLogger.log('e', "upload of batch %d failed", 8);
        JsonObject second = run.awaitEvent(e -> e.has("debug") && "upload of batch 8 failed".equals(e.getAsJsonObject("debug").get("message").getAsString()));
        assertNotNull(AgentRun.collector.requests().toString(), second);
        JsonObject debug = second.getAsJsonObject("debug");
        com.google.gson.JsonArray prev = debug.getAsJsonArray("prev");
        assertEquals("upload of batch 7 failed", prev.get(prev.size() - 1).getAsJsonObject().get("message").getAsString());
        for (JsonObject e : AgentRun.collector.events()) {
            assertTrue(!e.toString().contains("not sent"));
        }
    }
}
