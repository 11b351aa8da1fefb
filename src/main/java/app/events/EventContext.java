package app.events;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * What the agent's components tell each other about one event: a name, the values the sender
 * collected (params), and the views and screens it concerns.
 */
public class EventContext {
    public final String name;
    public final Map<String, Object> params = new HashMap<>();
    /**
     * Set by the event bus to the type the event was dispatched as.
     */
    public EventListener.EventType target;
    public View view;
    public View parentView;
    public String viewName;
    public Class viewClass;
    public String route;
    public String currentActivityName;
    public String currentFragmentName;
    public Class<?> foregroundActivityClass;
    public View elementLastSeenPathRoot;
    public View lastViewOnScreen;

    public EventContext(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "EventContext[" + name + ", " + params.keySet() + "]";
    }
}
