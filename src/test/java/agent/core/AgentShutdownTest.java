package agent.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinora.CommunityApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.events2.CrashHandler;

/**
 * J2, J17: shutting the agent down stops its uploads and puts the app's crash handler back; a
 * configuration that excludes the session from monitoring shuts it down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentShutdownTest extends AgentRun.Base {

    {
        startAgent = false;
    }

    @Test
    public void afterShutdownNothingMoreIsUploaded() throws Exception {
        run.start();
        run.stop();
        assertNull(run.agent.jobScheduler);
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        int uploads = AgentRun.collector.uploads().size();
        run.showScreen(AgentUploadTest.InboxScreen.class);
        Thread.sleep(2500);
        run.runStartedServices();
        assertTrue(AgentRun.collector.uploads().size() == uploads);
    }

    @Test
    public void aSessionExcludedFromMonitoringShutsTheAgentDown() {
        run.stop();
        AgentRun.collector.config.addProperty("monitorSession", false);
        try {
            ((CommunityApplication) run.app).startAgent();
            assertTrue(run.await(() -> AgentRun.collector.requests().stream().anyMatch(r -> r.contains("/config/"))));
            assertTrue(run.await(() -> !run.agent.initialized));
        } finally {
            AgentRun.collector.config.addProperty("monitorSession", true);
        }
    }
}
