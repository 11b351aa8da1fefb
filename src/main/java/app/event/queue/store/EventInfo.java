package app.event.queue.store;

import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.core.config.QualityProfile;
import app.device.ErrorInfo;
import app.device.MemoryInfo;
import app.device.ScreenDepthReport;
import app.event.json.JsonSource;
import app.events.EventType;
import app.events.UiEventType;
import app.monitor.PageTimers;
import app.webview.event.DomEvent;
import app.webview.event.PostBody;
import net.alletro.http.CapturedTransaction;

/**
 * One captured event on its way from the capture callbacks through the processor chain into the
 * queue. Callbacks fill the fields they know; each processor adds what it finds; the queue turns
 * the result into an Event.
 */
public class EventInfo {

    /**
     * Marks "no touch point" and "touch point hidden by masking"; both are compared by identity.
     */
    public static final Point EMPTY_POINT = new Point(-1, -1);
    public static final Point HIDDEN_TOUCH_POINT = new Point(-1, -1);

    public final String sessionId;
    public final String screenName;

    // what happened
    public EventType eventKind = EventType.userEvent;
    public UiEventType eventType;
    public long startTime;
    public Long timestamp;
    public int flags;
    public boolean paused;
    public boolean flagged;
    public boolean excluded;
    public boolean blocked;

    // where it happened
    public String activityName;
    public String fragmentName;
    public String parentName;
    public String className;
    public String viewName;
    public String resourceName;
    public Class activityClass;
    public int sensitivityLevel;
    public int orientation = -1;
    // the event's view: the root of its screen or window, the touched view once
    // ClickTargetProcessor found it
    public View targetView;
    public View rootView;
    public app.viewscan.ViewInfo viewInfo;
    public WeakReference<View> scrollViewRef;
    public WeakReference<View> scrollableRef;
    public String xpath;

    // touches
    public app.gesture.ViewInfo touchRecord;
    public app.gesture.ViewInfo previousView;
    public app.gesture.ViewInfo startInfo;
    public app.gesture.ViewInfo endInfo;
    public app.gesture.ViewInfo startView;
    public app.gesture.ViewInfo endView;
    public Object touchDetails;
    public Point position;
    public Point location;
    public Point touchPoint;
    public int pixelRadius;
    public int touchSlop;
    public Collection<TextSnapshot> touchTargets;
    public Collection<ClickableView> clickables;
    public QualityProfile qualityProfile;

    // what the processors made of it
    public JsonSource payload;
    public PayloadKey snapshotBytes;
    public boolean snapshotTaken;
    public boolean payloadSynced;
    public long processTimeMs;
    public long cpuTime;
    public MemoryInfo metrics;
    public ScreenDepthReport screenDepth;
    public UUID correlationId;
    public Map<String, Object> properties;
    public Map<String, Object> extraProperties;

    // by kind of event
    public DomEvent domEvent;
    public PostBody postBody;
    public CapturedTransaction httpTransaction;
    public Action action;
    public String customEventName;
    public PageTimers pageTimers;
    public Map<String, PageTimers> fragmentTimers;
    public Throwable exception;
    public Thread thread;
    public Map<Thread, StackTraceElement[]> runningThreads;
    public long crashDuration;
    public boolean isFatal;
    public int anrSequenceCount;
    public ErrorInfo errorInfo;
    public Object sessionInfo;
    public Object deviceInfo;
    public Object userInfo;

    // debug events
    public Integer eventId;
    public String message;
    public String errorMessage;
    public Collection<Map<String, Object>> previousEvents;

    public EventInfo(String sessionId, String screenName) {
        this.sessionId = sessionId;
        this.screenName = screenName;
    }

    /**
     * A debug event: an id, a message or error, and the events that came before it.
     */
    public EventInfo(String sessionId, Integer eventId, String message, Long timestamp, String errorMessage, Collection previousEvents) {
        this(sessionId, null);
        this.eventKind = EventType.debug;
        this.eventId = eventId;
        this.message = message;
        this.timestamp = timestamp;
        this.errorMessage = errorMessage;
        this.previousEvents = previousEvents;
    }

    /**
     * Adds the texts seen on screen in a snapshot to the event's touch targets.
     */
    public void addTouchTargets(Collection<TextSnapshot> targets) {
        if (touchTargets == null) {
            touchTargets = new ArrayList<>();
        }
        touchTargets.addAll(targets);
    }

    public void putProperty(String key, String value) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        properties.put(key, value);
    }

    @Override
    public String toString() {
        return "EventInfo[" + eventKind + "/" + eventType + " screen=" + screenName + " session=" + sessionId + "]";
    }
}
