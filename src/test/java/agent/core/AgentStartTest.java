package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brinora.CommunityApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.core.ReportDispatchTask;
import app.events2.CrashHandler;

/**
 * The app's start starts the agent, which exchanges keys with the collector, gets its
 * configuration and begins a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentStartTest extends AgentRun.Base {

    {
        startAgent = false;
    }

    @Test
    public void startingTheAppStartsTheAgentWithTheCollectorsConfiguration() {
        run.start();
        List<String> requests = AgentRun.collector.requests();
        assertTrue(requests.toString(), requests.contains("GET /thickclient/key/palmatrimony-android"));
        assertTrue(requests.toString(), requests.contains("GET /thickclient/config/palmatrimony-android"));
        assertEquals(Boolean.TRUE, run.agent.configDispatcher.currentConfig.getBoolean("monitorSession", Boolean.FALSE));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void startingARunningAgentOnlyBeginsANewSession() {
        run.start();
        String session = run.agent.deviceId.getUuid();
        ReportDispatchTask uploads = run.agent.reportDispatchTask;
        ((CommunityApplication) run.app).startAgent();
        assertNotEquals(session, run.agent.deviceId.getUuid());
        assertSame(uploads, run.agent.reportDispatchTask);
    }

    @Test
    public void aCollectorThatCannotBeReachedLeavesTheAgentOff() {
        run.stop();
        System.setProperty("agent.collector.url", "http://127.0.0.1:1/");
        try {
            ((CommunityApplication) run.app).startAgent();
            assertTrue(run.await(() -> !run.agent.initialized));
            assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        } finally {
            System.setProperty("agent.collector.url", AgentRun.collector.baseUrl());
        }
    }
}
