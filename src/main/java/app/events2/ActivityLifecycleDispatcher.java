/*
 * Turns Android activity lifecycle callbacks into notifications for two listener lists. Every
 * callback first runs the base class's debug log and then walks one list: created, started and
 * resumed reach the loaded listeners, while paused, stopped and destroyed reach the removed
 * listeners. Resume also updates the shared ViewStackManager, waking background listeners when the
 * app was in the background and notifying loaded listeners only when the resumed activity differs
 * from the top one. Saving instance state only logs.
 */
package app.events2;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.util.GeneralUtils;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ViewStackManager;

/**
 * Dispatches the activity life cycle events to the subscribed listeners.
 *
 * The dispatcher will send events to all the listeners one by one
 * Each notification is wrapped into a try/catch block so that a failing listener doesn't stop the others
 */
public class ActivityLifecycleDispatcher extends BaseActivityCallbacks {
    /**
     * Shared view-stack state; onActivityResumed reads and changes its background flag, uses its
     * background listeners and clears its active fragments.
     */
    public ViewStackManager state;
    public static final Logger LOG = LoggerProvider.createLogger(ActivityLifecycleDispatcher.class);

    /**
     * Both lists are copy-on-write, so every dispatch loop iterates a snapshot; a listener added
     * during a dispatch causes no ConcurrentModificationException and is first reached on the next
     * event.
     */
    public List<ActivityEventListener> loadedListeners = new CopyOnWriteArrayList<>();
    public List<ActivityStateListener> removedListeners = new CopyOnWriteArrayList<>();

    /**
     * Constructor
     *
     * @param state View stack manager
     */
    public ActivityLifecycleDispatcher(ViewStackManager state) {
        this.state = state;
    }

    /**
     * Adds a listener notified on activity created, started and resumed events; null is ignored
     *
     * @param listener listener to add
     */
    public void addLoadedListener(ActivityEventListener listener) {

        // There is no duplicate check, so adding the same listener twice notifies it twice per
        // event.
        if (listener != null) {
            LOG.log('i', "New Activity loaded listener %s added", listener);
            loadedListeners.add(listener);
        }
    }

    /**
     * Adds a listener notified on activity paused, stopped and destroyed events; null is ignored
     *
     * @param listener listener to add
     */
    public void addRemovedListener(ActivityStateListener listener) {

        // As with loaded listeners, a repeated add means repeated notifications, and null is
        // dropped before logging.
        if (listener != null) {
            LOG.log('i', "New Activity removed listener %s added", listener);
            removedListeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // Calling super first logs the event before any listener runs.
        super.onActivityCreated(activity, savedInstanceState);
        for (ActivityEventListener listener : loadedListeners) {
            try {
                listener.onActivityCreated(this, activity, GeneralUtils.getActivityName(activity));
            } catch (Exception e) {
                LOG.logWithThrowable('e', "Exception when notifying listener %s on activity created event", e, listener);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        super.onActivityDestroyed(activity);
        for (ActivityStateListener listener : removedListeners) {
            try {
                listener.onActivityStopped(this, activity, GeneralUtils.getActivityName(activity));
            } catch (Exception e) {
                LOG.logWithThrowable('e', "Exception when notifying listener %s on activity destroyed event", e, listener);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        super.onActivityPaused(activity);
        for (ActivityStateListener listener : removedListeners) {
            try {
                listener.onActivityDestroyed(this, activity, GeneralUtils.getActivityName(activity));
            } catch (Exception e) {
                LOG.logWithThrowable('e', "Exception when notifying listener %s on activity paused event", e, listener);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        super.onActivityResumed(activity);
        boolean changing = false;
        // The flag is cleared before the background listeners run, and exceptions they throw are
        // not caught here, so they leave this method before any loaded listener is notified.
        if (state.inBackground) {
            state.inBackground = false;
            for (BackgroundListener backgroundListener : state.backgroundListeners) {
                backgroundListener.onEnterForeground(state);
            }
        }

        if (activity != null) {
            // Active fragments are reset on every non-null resume, whether or not the activity
            // changed.
            state.activeFragments.clear();
            // Resuming the activity that state already reports on top notifies nobody, and a null
            // activity leaves changing false, so the loop below is skipped.
            changing = !activity.equals(state.getTopActivity());

        }

        if (changing) {
            LOG.log('i', "setting window callback for activity %s", activity.getLocalClassName());
            for (ActivityEventListener listener : loadedListeners) {
                try {
                    listener.onActivityStarted(this, activity, GeneralUtils.getActivityName(activity));
                } catch (Exception e) {
                    LOG.logWithThrowable('e', "Exception when notifying listener %s on activity resumed event", e, listener);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

        super.onActivityStarted(activity);
        for (ActivityEventListener listener : loadedListeners) {
            try {
                listener.onActivityPaused(this, activity, GeneralUtils.getActivityName(activity));
            } catch (Exception e) {
                LOG.logWithThrowable('e', "Exception when notifying listener %s on activity started event", e, listener);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

        super.onActivityStopped(activity);
        for (ActivityStateListener listener : removedListeners) {
            try {
                listener.onActivitySaveInstanceState(this, activity, GeneralUtils.getActivityName(activity));
            } catch (Exception e) {
                LOG.logWithThrowable('e', "Exception when notifying listener %s on activity stopped event", e, listener);
            }
        }
    }
}
