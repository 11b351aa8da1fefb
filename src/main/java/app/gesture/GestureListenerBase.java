/*
 * Holds the listener list shared by gesture sources and fans recognized gestures out to it,
 * passing itself as the source.
 */
package app.gesture;

import android.view.View;

import app.events.UiEventType;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class GestureListenerBase implements GestureHandler {

    public static final Logger LOG = LoggerProvider.createLogger(GestureListenerBase.class);
    /**
     * Listeners are called in list order, and one that throws stops delivery to those after it.
     */
    public List<ViewListener> listeners;

    public GestureListenerBase() {
        this.listeners = new ArrayList<ViewListener>();
    }

    public void dispatchEvent(ViewInfo viewInfo, UiEventType gestureType, View activatedView) {
        for (ViewListener listener : listeners) {
            listener.onEvent(this, viewInfo, gestureType, activatedView);
        }
    }

    /**
     * Used for two-event gestures such as swipe and zoom.
     */
    public void dispatchEventPair(ViewInfo oneTouch, ViewInfo anotherTouch, UiEventType gestureType, View activatedView) {
        for (ViewListener listener : listeners) {
            listener.onEventPair(this, oneTouch, anotherTouch, gestureType, activatedView);
        }
    }

}
