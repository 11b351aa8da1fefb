package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinora.CommunityApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

import app.capture.EventHandler;
import app.capture.EventProcessor;
import app.capture.SnapshotProcessor;

/**
 * A screen and its part arrive as screen views; the snapshot of a tap hides what
 * the member typed; leaving a screen reports how long it took to show and was looked at, with the
 * device's metrics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentScreensTest extends AgentRun.Base {

    /** The collector's masking rules: in this part of the screen texts too are masked (not only inputs), as stars. */
    @BeforeClass
    public static void maskTheScreensTexts() {
        AgentRun.collector.config.add("sensitiveData", JsonParser.parseString(
                "{\"android\": {\"screens\": [{\"name\": \"MobileNumberPart\", \"mode\": \"textual\", \"mask_strategy\": \"text\"}]}}"));
    }

    /** A screen where the member types a mobile number, in a part of the screen (a fragment). */
    public static class MobileScreen extends FragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            LinearLayout root = new LinearLayout(this);
            root.setId(7001);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(7001, new MobileNumberPart()).commitNow();
        }
    }

    public static class MobileNumberPart extends Fragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup parent, Bundle state) {
            LinearLayout part = new LinearLayout(getContext());
            part.setOrientation(LinearLayout.VERTICAL);
            TextView number = new TextView(getContext());
            number.setText("9876543210");
            Button save = new Button(getContext());
            save.setText("Save");
            part.addView(number, new LinearLayout.LayoutParams(400, 120));
            part.addView(save, new LinearLayout.LayoutParams(400, 120));
            return part;
        }
    }

    private static JsonObject data(JsonObject event) {
        return event.has("userEvent") ? event.getAsJsonObject("userEvent") : new JsonObject();
    }

    @Test
    public void aScreenAndItsPartArriveAsScreenViews() {
        run.showScreen(MobileScreen.class);
        assertNotNull(run.awaitEvent(e -> data(e).toString().contains("\"View Loaded\"") && data(e).has("screenName")
                && data(e).get("screenName").getAsString().endsWith("MobileScreen")));
        JsonObject part = run.awaitEvent(e -> data(e).has("isSegment"));
        assertNotNull(AgentRun.collector.events().toString(), part);
        assertEquals("Fragment", data(part).getAsJsonObject("control").get("className").getAsString());
    }

    @Test
    public void theSnapshotOfATapHidesTheMaskedText() {
        MobileScreen screen = (MobileScreen) run.showScreen(MobileScreen.class);
        LinearLayout part = (LinearLayout) screen.getSupportFragmentManager().getFragments().get(0).getView();
        run.tap(screen, part.getChildAt(1));
        assertNotNull(run.awaitEvent(AgentRun.ofType("userEvent", d -> d.toString().contains("\"Tap\""))));
        assertTrue(run.await(() -> AgentRun.collector.uploads().stream().anyMatch(u -> "payloads".equals(u.kind) && u.payloadBytes > 0)));
        EventHandler processor = (EventHandler) run.agent.snapshotProvider.getDialogTree();
        while (!(processor instanceof SnapshotProcessor)) {
            processor = ((EventProcessor) processor).next;
        }
        ShadowCanvas drawn = shadowOf(((SnapshotProcessor) processor).painterPool.state.canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        assertTrue(texts.toString(), texts.contains("**********") && !texts.contains("9876543210"));
        for (JsonObject e : AgentRun.collector.events()) {
            assertFalse(e.toString(), e.toString().contains("9876543210"));
        }
    }

    @Test
    public void leavingAScreenReportsItsTimesAndTheDevicesMetrics() {
        ActivityController<MobileScreen> screen = Robolectric.buildActivity(MobileScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(run.awaitEvent(e -> data(e).toString().contains("\"View Loaded\"")));
        screen.pause().saveInstanceState(new Bundle()).stop();
        JsonObject left = run.awaitEvent(e -> data(e).toString().contains("\"PageUnload\""));
        assertNotNull(AgentRun.collector.events().toString(), left);
        JsonObject metrics = left.getAsJsonObject("metrics");
        assertTrue(metrics.toString(), metrics.has("renderTime") && metrics.has("dwellTime") && metrics.has("usedMemory"));
    }
}
