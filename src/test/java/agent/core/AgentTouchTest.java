package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brinora.CommunityApplication;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * J9, J12, J10: a member's tap on a button of a screen reaches the collector as a Tap on that
 * button; quick repeated taps on it as a rage click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AgentTouchTest extends AgentRun.Base {

    /** A screen with one button. */
    public static class InterestScreen extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            LinearLayout root = new LinearLayout(this);
            Button send = new Button(this);
            send.setText("Send Interest");
            send.setOnClickListener(v -> { });
            root.addView(send, new LinearLayout.LayoutParams(400, 120));
            setContentView(root);
        }
    }

    private static View sendButton(Activity screen) {
        return ((LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void aTapOnAButtonArrivesWithTheButtonAsItsTarget() {
        Activity screen = run.showScreen(InterestScreen.class);
        run.tap(screen, sendButton(screen));
        JsonObject tapped = run.awaitEvent(AgentRun.ofType("userEvent", d -> d.has("action") && "Tap".equals(d.get("action").getAsString())));
        assertNotNull(AgentRun.collector.events().toString(), tapped);
        JsonObject control = tapped.getAsJsonObject("userEvent").getAsJsonObject("control");
        assertNotNull(tapped.toString(), control);
        assertTrue(tapped.toString(), control.toString().contains("Send Interest") || control.toString().contains("Button"));
        assertEquals(tapped.toString(), true, tapped.getAsJsonObject("userEvent").get("screenName").getAsString().endsWith("InterestScreen"));
    }

    @Test
    public void quickRepeatedTapsOnAButtonArriveAsARageClick() {
        Activity screen = run.showScreen(InterestScreen.class);
        View send = sendButton(screen);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            run.tap(screen, send);
        }
        JsonObject rage = run.awaitEvent(e -> e.has("struggle"));
        assertNotNull(AgentRun.collector.events().toString(), rage);
        assertEquals(rage.toString(), "RAGE_CLICK", rage.getAsJsonObject("struggle").get("type").getAsString());
        assertEquals(3, rage.getAsJsonObject("struggle").get("sequenceCounter").getAsInt());
    }
}
