package agent.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinora.CommunityApplication;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * When the main thread stops answering for longer than the configured time, the agent
 * reports an ANR, and a second event when it answers again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentAnrTest extends AgentRun.Base {

    @BeforeClass
    public static void configureTheCollector() {
        AgentRun.collector.setCapability("anrDetection", 100);
        JsonObject anr = new JsonObject();
        anr.addProperty("anrTime", 300);
        AgentRun.collector.config.add("anrDetection", anr);
    }

    @Test
    public void aMainThreadThatHangsIsReportedAsAnAnrAndItsEndToo() {
        // the main looper of the test does not run until it is idled: the main thread "hangs"
        JsonObject hang = run.awaitEvent(AgentRun.ofType("crashReport", d -> d.has("anrSequenceCount") && d.get("anrSequenceCount").getAsInt() == 1));
        assertNotNull(AgentRun.collector.requests().toString(), hang);
        assertFalse(hang.getAsJsonObject("crashReport").get("isFatal").getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject end = run.awaitEvent(AgentRun.ofType("crashReport", d -> d.has("anrSequenceCount") && d.get("anrSequenceCount").getAsInt() == 2));
        assertNotNull(end);
    }
}
