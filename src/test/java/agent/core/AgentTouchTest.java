package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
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
 * A member's tap on a button of a screen reaches the collector as a Tap on that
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

    /**
     * Two fingers set 200 px apart on the screen, spread to 300 px apart and held there a moment,
     * then lifted one after the other.
     */
    private static MotionEvent[] spreadTwoFingers(long t, float y) {
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        return new MotionEvent[]{
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, y, 0),
                twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 60, 260, y),
                twoFingers(t, t + 30, MotionEvent.ACTION_MOVE, 40, 280, y),
                twoFingers(t, t + 50, MotionEvent.ACTION_MOVE, 20, 300, y),
                twoFingers(t, t + 70, MotionEvent.ACTION_MOVE, 10, 310, y),
                twoFingers(t, t + 90, MotionEvent.ACTION_MOVE, 10, 310, y),
                twoFingers(t, t + 300, MotionEvent.ACTION_POINTER_UP | second, 10, 310, y),
                MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, y, 0)};
    }

    private static MotionEvent twoFingers(long down, long at, int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, at, action, 2, fingers, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void spreadingTwoFingersOnAButtonArrivesAsAZoomIn() {
        Activity screen = run.showScreen(InterestScreen.class);
        int[] at = new int[2];
        sendButton(screen).getLocationOnScreen(at);
        run.touch(screen, spreadTwoFingers(SystemClock.uptimeMillis(), at[1] + sendButton(screen).getHeight() / 2f));
        JsonObject zoom = run.awaitEvent(AgentRun.ofType("userEvent", d -> d.has("action") && "Zoom In".equals(d.get("action").getAsString())));
        assertNotNull(AgentRun.collector.events().toString(), zoom);
    }

    @Test
    public void aSwipeAfterSpreadingTwoFingersArrivesAsASwipe() {
        Activity screen = run.showScreen(InterestScreen.class);
        long t = SystemClock.uptimeMillis();
        run.touch(screen, spreadTwoFingers(t, 200));
        // across the button, left to right
        int[] at = new int[2];
        sendButton(screen).getLocationOnScreen(at);
        float y = at[1] + sendButton(screen).getHeight() / 2f;
        t += 1000;
        run.touch(screen, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, y, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, y, 0),
                MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 260, y, 0),
                MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, y, 0));
        JsonObject swipe = run.awaitEvent(AgentRun.ofType("userEvent", d -> d.has("action") && "Swipe".equals(d.get("action").getAsString())));
        assertNotNull(AgentRun.collector.events().toString(), swipe);
    }
}
