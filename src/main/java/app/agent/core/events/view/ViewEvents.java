package app.agent.core.events.view;

import android.view.View;

import app.events.UiEventType;
import app.gesture.ViewInfo;

/**
 * The callbacks of view-level user input: keys, touches, and the detector that reports them.
 */
public final class ViewEvents {

    private ViewEvents() {
    }

    public interface ViewListener {
        /**
         * The back key.
         */
        void onStop(Object source);

        void onMenuKey(Object source);

        void onTouch(Object source, ViewInfo touch, UiEventType type, View target);

        /**
         * A touch together with the touch it refers to (for example the start of a swipe).
         */
        void onTouchWithReference(Object source, ViewInfo touch, ViewInfo reference, UiEventType type, View target);

        void onDetectorConnected(Object detector);
    }
}
