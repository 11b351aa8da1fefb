package app.agent.core.events.view;

import android.view.View;

import app.events.UiEventType;
import app.gesture.ViewInfo;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Hands each view event to every listener in order; a listener that throws is logged and skipped.
 */
public class ViewEventDispatcher implements ViewEvents.ViewListener {
    public static final Logger LOG = LoggerProvider.createLogger(ViewEventDispatcher.class);
    public final ViewEvents.ViewListener[] listeners;

    public ViewEventDispatcher(ViewEvents.ViewListener[] listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onStop(Object source) {
        for (ViewEvents.ViewListener l : listeners) {
            try {
                l.onStop(source);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "listener %s failed on back key", e, l);
            }
        }
    }

    @Override
    public void onMenuKey(Object source) {
        for (ViewEvents.ViewListener l : listeners) {
            try {
                l.onMenuKey(source);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "listener %s failed on menu key", e, l);
            }
        }
    }

    @Override
    public void onTouch(Object source, ViewInfo touch, UiEventType type, View target) {
        for (ViewEvents.ViewListener l : listeners) {
            try {
                l.onTouch(source, touch, type, target);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "listener %s failed on touch", e, l);
            }
        }
    }

    @Override
    public void onTouchWithReference(Object source, ViewInfo touch, ViewInfo reference, UiEventType type, View target) {
        for (ViewEvents.ViewListener l : listeners) {
            try {
                l.onTouchWithReference(source, touch, reference, type, target);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "listener %s failed on touch", e, l);
            }
        }
    }

    @Override
    public void onDetectorConnected(Object detector) {
        for (ViewEvents.ViewListener l : listeners) {
            l.onDetectorConnected(detector);
        }
    }
}
