package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.events.UiEventType;

/**
 * Receives every touch event seen by ActivityWindowCallback and TouchDelegateWrapper. Both catch
 * what is thrown here, so a failure loses only gesture recognition, never the event.
 */
public  interface GestureHandler {

    void handleTouchEvent(MotionEvent motionEvent);

    /**
     * Listeners get gestures in the order GestureListenerBase holds them. onAttach comes after the
     * listener is already in that list.
     */
    public interface ViewListener {

        /**
         * Called when an event occurs on the given <code>activatedView</code>
         *
         * @param source        the object that handled the event
         * @param oneTouch      the touch event
         * @param gestureType   the event type reported
         * @param activatedView view on which event occurred
         */
        void onEvent(Object source, ViewInfo oneTouch, UiEventType gestureType, View activatedView);

        /**
         * Same as {@link #onEvent(Object, ViewInfo, UiEventType, View)} except this method is called for gesture events require 2 events to be recognized (like swipe)
         *
         * @param source        the object that handled the event
         * @param oneTouch      first touch event (old state)
         * @param secondTouch   second touch event (new state)
         * @param gestureType   the event type reported
         * @param activatedView view on which event occurred
         */
        void onEventPair(Object source, ViewInfo oneTouch, ViewInfo secondTouch, UiEventType gestureType, View activatedView);

        /**
         * Callback called when this listener is attached to the source object
         *
         * @param eventHandler The even handler which this listener will be attached.
         */
        void onAttach(Object eventHandler);

    }

}
