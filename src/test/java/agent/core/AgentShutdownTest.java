package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brinora.CommunityApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Future;

import app.events2.CrashHandler;
import app.thread.ScheduledTaskManager;

/**
 * Shutting the agent down stops its uploads and puts the app's crash handler back; a
 * configuration that excludes the session from monitoring shuts it down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentShutdownTest extends AgentRun.Base {

    {
        startAgent = false;
    }

    @Test
    public void afterShutdownNothingMoreIsUploaded() {
        run.start();
        ScheduledTaskManager tasks = (ScheduledTaskManager) run.agent.taskScheduler;
        run.stop();
        assertNull(run.agent.reportDispatchTask);
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        int uploads = AgentRun.collector.uploads().size();
        run.showScreen(AgentUploadTest.InboxScreen.class);
        // nothing is left that could send the visit: no task of the agent, no upload service started
        assertTrue(tasks.repeatingTasks.toString(), tasks.repeatingTasks.isEmpty());
        assertTrue(tasks.onceFutures.toString(), tasks.onceFutures.values().stream().allMatch(Future::isDone));
        assertNull(shadowOf(run.app).peekNextStartedService());
        assertEquals(uploads, AgentRun.collector.uploads().size());
    }

    @Test
    public void aSessionExcludedFromMonitoringShutsTheAgentDown() {
        run.stop();
        AgentRun.collector.config.addProperty("monitorSession", false);
        try {
            ((CommunityApplication) run.app).startAgent();
            assertTrue(run.await(() -> AgentRun.collector.requests().stream().anyMatch(r -> r.contains("/config/"))));
            assertTrue(run.await(() -> !run.agent.initialized));
            // the app no longer hands its web views to the agent
            assertFalse(((CommunityApplication) run.app).isTargetAppType());
            assertFalse(((CommunityApplication) run.app).GBEnable());
        } finally {
            AgentRun.collector.config.addProperty("monitorSession", true);
        }
    }
}
