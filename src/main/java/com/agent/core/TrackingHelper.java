package com.agent.core;

import android.webkit.WebView;

import java.util.Map;

import agent.core.AbstractAgent;
import agent.core.DefaultAgent;
import app.core2.SdkException;
import app.events.EventContext;
import app.events.EventListener;

/**
 * What the app calls on the agent to describe its user and its web views.
 */
public final class TrackingHelper {

    private TrackingHelper() {
    }

    /**
     * Sets a user property of the session; it goes with the events sent from now on. Ignored while
     * the agent is not running.
     */
    public static void setAttribute(String key, String value) {
        AbstractAgent agent = DefaultAgent.getInstance();
        if (agent.initialized) {
            agent.setUserProperty(key, value);
        }
    }

    /**
     * Reports a custom event of the app with its attributes. Ignored while the agent is not
     * running.
     */
    public static void trackEvent(String name, Map<String, Object> attributes) {
        AbstractAgent agent = DefaultAgent.getInstance();
        if (agent.initialized) {
            EventContext event = new EventContext(name);
            event.viewName = name;
            event.params.putAll(attributes);
            agent.eventBus.dispatch(EventListener.EventType.Custom, event);
        }
    }

    public static void trackWebView(WebView webView) throws SdkException {
        DefaultAgent.getInstance().registerWebView(webView);
    }
}
