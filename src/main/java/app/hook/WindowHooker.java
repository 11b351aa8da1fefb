package app.hook;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import app.agent.core.events.view.ViewEventDispatcher;
import app.events.UiEventType;
import app.gesture.ActivityWindowCallback;
import app.gesture.GestureHandler;
import app.gesture.GestureHandlerBuilder;
import app.gesture.ViewInfo;
import app.util.PerfConfig;
import app.viewscan.ViewUtils;

/**
 * Installs the agent's touch hooks on activity windows: the window's callback is wrapped in an
 * ActivityWindowCallback whose gestures go to the dispatcher; focus changes go to the focus
 * listener.
 */
public class WindowHooker {
    public final ViewEventDispatcher dispatcher;
    public final PerfConfig perfConfig;
    public final FocusChangeListener focusListener;
    public final boolean fragmentsSupported;
    public final boolean androidXSupported;

    public WindowHooker(ViewEventDispatcher dispatcher, PerfConfig perfConfig, FocusChangeListener focusListener,
                        boolean fragmentsSupported, boolean androidXSupported) {
        this.dispatcher = dispatcher;
        this.perfConfig = perfConfig;
        this.focusListener = focusListener;
        this.fragmentsSupported = fragmentsSupported;
        this.androidXSupported = androidXSupported;
    }

    /**
     * Wraps the activity's window callback once; a window already hooked is left as it is.
     */
    public void hook(Activity activity) {
        final Window window = activity.getWindow();
        if (window == null || window.getCallback() instanceof ActivityWindowCallback) {
            return;
        }
        GestureHandler handler = new GestureHandlerBuilder(new GestureForwarder()).create(activity, new ViewProvider() {
            @Override
            public View getContentView() {
                return ViewUtils.rootView(window);
            }
        });
        window.setCallback(new ActivityWindowCallback(window.getCallback(), handler,
                activity.getClass().getSimpleName(), System.identityHashCode(window)));
    }

    /**
     * Hands the recognised gestures to the dispatcher; a two-touch gesture (a swipe) is handed on
     * as its end touch with its start touch as the reference.
     */
    public class GestureForwarder implements GestureHandler.ViewListener {
        @Override
        public void onEvent(Object source, ViewInfo oneTouch, UiEventType gestureType, View activatedView) {
            dispatcher.onTouch(source, oneTouch, gestureType, activatedView);
        }

        @Override
        public void onEventPair(Object source, ViewInfo oneTouch, ViewInfo secondTouch, UiEventType gestureType, View activatedView) {
            dispatcher.onTouchWithReference(source, secondTouch, oneTouch, gestureType, activatedView);
        }

        @Override
        public void onAttach(Object eventHandler) {
            dispatcher.onDetectorConnected(eventHandler);
        }
    }
}
