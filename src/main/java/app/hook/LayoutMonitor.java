package app.hook;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.events.EventContext;
import app.events2.ActivityEventListener;
import app.events2.FragmentEventListener;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Tells its listeners when a screen (an activity or a fragment) has come up; a listener that
 * throws is logged and skipped.
 */
public class LayoutMonitor {
    public static final Logger LOG = LoggerProvider.createLogger(LayoutMonitor.class);
    public final List<ActivityEventListener> activityListeners = new CopyOnWriteArrayList<>();
    public final List<FragmentEventListener> fragmentListeners = new CopyOnWriteArrayList<>();

    public LayoutMonitor() {
    }

    public void notifyActivityCreated(Object source, Activity activity, String name) {
        for (ActivityEventListener l : activityListeners) {
            try {
                l.onActivityCreated(source, activity, name);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "listener %s failed on activity %s created", e, l, name);
            }
        }
    }

    public void notifyActivityResumed(Object source, Activity activity, String name) {
        for (ActivityEventListener l : activityListeners) {
            try {
                l.onActivityResumed(source, activity, name);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "listener %s failed on activity %s resumed", e, l, name);
            }
        }
    }

    public void notifyFragmentUpdated(String name, EventContext context) {
        for (FragmentEventListener l : fragmentListeners) {
            try {
                l.onFragmentUpdated(name, context);
            } catch (Exception e) {
                LOG.logWithThrowable('e', "listener %s failed on fragment %s", e, l, name);
            }
        }
    }
}
