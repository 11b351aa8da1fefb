package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Deque;
import java.util.EnumMap;
import java.util.Map;

import app.event.queue.store.Action.ActionType;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;
import app.events.UiEventType;

/**
 * Quick repeated taps on one button make a rage click; a tap on a button nothing listens to
 * is a dead click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StruggleDetectionTest {

    private final Map<ActionType, StruggleConfig.StruggleSettings> settings = new EnumMap<>(ActionType.class);
    private StruggleHandlerRegistry registry;
    private Deque<TouchEventWindow.TouchEvent> touches;

    private void setUp() {
        for (ActionType t : ActionType.values()) {
            settings.put(t, new StruggleConfig.StruggleSettings(t != ActionType.ZOOM && t != ActionType.FORM_VALIDATION_ERROR, 3, 3000, 10));
        }
        EventTriggerRegistry triggers = new EventTriggerRegistry(settings);
        registry = new StruggleHandlerRegistry(settings, triggers);
        touches = triggers.getQueue(EventKind.Touch);
    }

    private EventInfo tap(Button button, long at) {
        EventInfo ev = new EventInfo("s1", "Home");
        ev.eventType = UiEventType.Tap;
        ev.targetView = button;
        ev.startTime = at;
        touches.add(new TouchEventWindow.TouchEvent(ev));
        for (StruggleDetection.Action handler : registry.handlers.get(EventKind.Touch)) {
            if (handler.accept(ev)) {
                handler.perform(ev);
            }
        }
        return ev;
    }

    private Button button(boolean listened) {
        Button b = new Button(RuntimeEnvironment.getApplication());
        b.layout(0, 0, 100, 40);
        if (listened) {
            b.setOnClickListener(v -> { });
        }
        return b;
    }

    @Test
    public void threeQuickTapsMakeARageClick() {
        setUp();
        Button b = button(true);
        assertNull(tap(b, 1000).action);
        assertNull(tap(b, 1500).action);
        EventInfo third = tap(b, 2000);
        assertEquals(ActionType.RAGE_CLICK, third.action.type);
        assertEquals(Boolean.TRUE, third.action.sequenceStarted);
        assertEquals(Integer.valueOf(3), third.action.sequenceCounter);
        // a fourth tap continues the sequence
        assertEquals(Integer.valueOf(4), tap(b, 2200).action.sequenceCounter);
    }

    @Test
    public void slowTapsAreNoRageClick() {
        setUp();
        Button b = button(true);
        tap(b, 0);
        tap(b, 2000);
        assertNull(tap(b, 4000).action);
    }

    @Test
    public void tapOnAButtonWithoutListenerIsADeadClick() {
        setUp();
        EventInfo ev = tap(button(false), 1000);
        assertEquals(ActionType.DEAD_CLICK, ev.action.type);
        assertEquals(Boolean.TRUE, ev.action.sequenceStarted);
    }
}
