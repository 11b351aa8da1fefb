/*
 * Wraps an activity window's existing Window.Callback so that touch, key, focus, detach and panel
 * callbacks are observed before the wrapped callback sees them. Each override first feeds the
 * gesture handler or notifies a listener list. It catches and logs any Throwable from that work,
 * then calls the WindowCallbackDelegate version, which logs, forwards to the wrapped callback and
 * supplies the return value. The listener lists start empty and are filled from outside, since the
 * class never adds to them. Touches go to the GestureHandler, Back and Menu presses go to
 * keyListeners, and window lifecycle changes go to lifecycleListeners.
 */
package app.gesture;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import app.events2.SessionListener;
import app.events2.ViewLifecycleListener;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

public class ActivityWindowCallback extends WindowCallbackDelegate {

    /**
     * Holds no state; dispatchKeyEvent only checks that an instance is present.
     */
    public static class StateHolder {
    }

    public static final Logger LOG = LoggerProvider.createLogger(ActivityWindowCallback.class);
    public GestureHandler handler;
    public StateHolder stateHolder;
    /**
     * Notified on detach (onViewDestroyed), on focus gain (onViewUpdated), and on focus loss or
     * panel preparation (onViewCreated).
     */
    public List<ViewLifecycleListener> lifecycleListeners;
    /**
     * Receives only Back and Menu key-down events, in list order.
     */
    public List<SessionListener> keyListeners;
    public int windowId;

    public ActivityWindowCallback(Window.Callback callback, GestureHandler gestureHandler, String activityName, int windowId) {
        super(callback);
        this.lifecycleListeners = new ArrayList<ViewLifecycleListener>();
        this.keyListeners = new ArrayList<SessionListener>();
        this.windowId = windowId;
        this.handler = gestureHandler;
        this.stateHolder = new StateHolder();
        LOG.log('d', "Create window callback for a window associated with Activity %s", activityName);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // A null holder throws into the catch below, so key listeners are skipped but the
            // event is still forwarded.
            if (null == this.stateHolder) {
                throw new NullPointerException();
            }
            // Fires on every ACTION_DOWN of Back or Menu, including key repeats. Menu calls
            // onMenuKey and Back calls onStop on each key listener. A null event throws here and is
            // forwarded unchanged.
            final boolean fireKeyPressNotification =
                    (event.getAction() == KeyEvent.ACTION_DOWN)
                            && (KeyEvent.KEYCODE_BACK == event.getKeyCode() || KeyEvent.KEYCODE_MENU == event.getKeyCode());
            if (fireKeyPressNotification) {
                final int keycode = event.getKeyCode();
                for (SessionListener listener : keyListeners) {
                    switch (keycode) {
                        case KeyEvent.KEYCODE_MENU:
                            listener.onMenuKey(this);
                            break;
                        case KeyEvent.KEYCODE_BACK:
                            listener.onStop(this);
                            break;
                    }
                }
            }
        } catch (Throwable t) {
            LOG.logWithThrowable('e', "failed to dispatchKeyEvent", t);
        }
        // The result comes only from the wrapped callback, so listeners cannot consume the key.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            for (ViewLifecycleListener listener : this.lifecycleListeners) {
                listener.onViewDestroyed(this);
            }
        } catch (Throwable t) {
            LOG.logWithThrowable('e', "failed to onDetachedFromWindow", t);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            if (!hasFocus) {
                LOG.log('d', "Window lost focus");
                notifyFocusLost();
            } else {
                LOG.log('d', "Window gained focus");
                for (ViewLifecycleListener listener : this.lifecycleListeners) {
                    listener.onViewUpdated(this);
                }
            }
        } catch (Throwable t) {
            LOG.logWithThrowable('e', "failed to handle focus lost", t);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Calls onViewCreated on every lifecycle listener and is shared by focus loss and
     * onPreparePanel. It has no catch of its own, so a throwing listener stops the loop and the
     * exception reaches the caller.
     */
    public final void notifyFocusLost() {
        for (ViewLifecycleListener listener : this.lifecycleListeners) {
            listener.onViewCreated(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // The handler sees the event before the window does, and a failure here is only
            // logged.
            handler.handleTouchEvent(event);
        } catch (Throwable t) {
            LOG.logWithThrowable('e', "failed to handle touch event", t);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        try {
            // Preparing a panel is reported to listeners the same way as a focus loss.
            notifyFocusLost();
        } catch (Throwable t) {
            LOG.logWithThrowable('e', "failed to handle prepare panel", t);
        }
        return super.onPreparePanel(featureId, v, menu);
    }

}
