/*
 * Times activity and fragment lifecycles and reports them as a PageUnload event. Each activity or
 * fragment gets a PageTimers. Its pageTimer runs from creation until the start callback (activity)
 * or update callback (fragment). Its fragmentTimer runs from then until a pause, destroy or save
 * callback stops it. When an activity saves instance state, its timers and the whole fragment map
 * collected so far are dispatched together, and the fragment map starts over. After onBackground
 * clears enabled, every handler that checks the flag stops recording.
 */
package app.monitor;

import android.app.Activity;

import common.util.GeneralUtils;

import app.events.EventContext;
import app.events.EventListener;
import app.events2.ActivityEventListener;
import app.events2.ActivityStateListener;
import app.events2.AppStateListener;
import app.events2.FragmentEventListener;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;

import java.util.HashMap;
import java.util.Map;

public class PageLifecycleTracker implements ActivityEventListener, ActivityStateListener, AppStateListener, FragmentEventListener {
    public static final Logger LOG = LoggerProvider.createLogger(PageLifecycleTracker.class);

    /**
     * Keyed by activity.hashCode(), so a new timer for an activity with the same hash replaces the
     * earlier one.
     */
    public Map<Integer, PageTimers> activityTimers = new HashMap<>();
    /**
     * Keyed by fragment tag across all activities. It is replaced on every enabled
     * save-instance-state, even when the activity had no timers, so the fragments collected until
     * then are dropped without an event.
     */
    public Map<String, PageTimers> fragmentTimers = new HashMap<>();
    public EventListener eventSender;
    public volatile boolean enabled = true;

    public PageLifecycleTracker(final EventListener eventSender) {
        this.eventSender = eventSender;
    }

    @Override
    public void onSessionChanged(final ResultLookup appState) {

    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        enabled = false;
    }

    @Override
    public void onActivityCreated(Object appState, Activity activity, String route) {
        if (!enabled) {
            return;
        }
        startActivityTimer(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Object appState, Activity activity, String route) {
        if (!enabled) {
            return;
        }

        // Removing the entry means a second save for the same activity finds nothing and logs a
        // warning instead of dispatching again.
        PageTimers pageTimers = activityTimers.remove(activity.hashCode());
        Map<String, PageTimers> fragments = fragmentTimers;

        // Swapped before dispatch so fragments recorded from now on go into a new map, not into
        // the one carried by the event.
        fragmentTimers = new HashMap<>();
        if (pageTimers != null) {
            // Freezes the post-start time; the pageTimer was already stopped if onActivityStarted
            // ran.
            pageTimers.fragmentTimer.stop();

            Class activityClass = activity.getClass();
            String routeName = GeneralUtils.getRouteName(activity);
            EventContext eventContext = new EventContext("PageUnload");
            eventContext.viewClass = activityClass;
            eventContext.route = routeName;
            eventContext.params.put("PageUnloadMetrics", pageTimers);
            eventContext.params.put("PageUnloadFragmentsMetrics", fragments);

            eventSender.dispatch(EventListener.EventType.PageUnload, eventContext);
        } else {
            LOG.log('w', "onActivityStopped: Activity '%s' not found", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(Object appState, Activity activity, String route) {
        LOG.log('d', "onActivityAppear:'%s'", route);
    }

    @Override
    public void onActivityPaused(Object appState, Activity activity, String route) {
        if (!enabled) {
            return;
        }

        PageTimers pageTimers = activityTimers.get(activity.hashCode());
        if (pageTimers == null) {
            // Starts timing on pause when no entry exists, so a later save-instance-state still
            // finds timers to report.
            startActivityTimer(activity);
        }
    }

    @Override
    public void onActivityStarted(Object appState, Activity activity, String route) {
        if (!enabled) {
            return;
        }

        PageTimers pageTimers = activityTimers.get(activity.hashCode());
        if (pageTimers != null) {
            // Ends the creation-to-start interval and begins timing the started phase. Calling
            // this again later keeps adding to fragmentTimer, because start resumes from its
            // elapsed time.
            pageTimers.pageTimer.stop();
            pageTimers.fragmentTimer.start();
        } else {
            LOG.log('w', "onActivityResumed: Activity '%s' not found", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(Object appState, Activity activity, String route) {

    }

    @Override
    public void onActivityDestroyed(Object appState, Activity activity, String route) {
        if (!enabled) {
            return;
        }

        PageTimers pageTimers = activityTimers.get(activity.hashCode());
        if (pageTimers != null) {
            pageTimers.fragmentTimer.stop();
        } else {
            LOG.log('w', "onActivityPaused: Activity '%s' not found", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onFragmentCreated(String fragmentTag) {
        if (!enabled) {
            return;
        }

        PageTimers pageTimers = new PageTimers();
        pageTimers.pageTimer.start();
        // A repeated create with the same tag replaces the old timers, restarting measurement from
        // zero.
        fragmentTimers.put(fragmentTag, pageTimers);
    }

    @Override
    public void onFragmentResumed(String fragmentTag, EventContext detailsEvent) {

    }

    @Override
    public void onFragmentPaused(String fragmentTag, EventContext detailsEvent) {
        if (!enabled) {
            return;
        }

        PageTimers pageTimers = fragmentTimers.get(fragmentTag);
        if (pageTimers != null) {
            pageTimers.fragmentTimer.stop();
        } else {
            LOG.log('w', "onFragmentPaused: Fragment '%s' not found", fragmentTag);
        }
    }

    @Override
    public void onFragmentStarted(String fragmentTag) {
        if (!enabled) {
            return;
        }

        PageTimers pageTimers = fragmentTimers.get(fragmentTag);
        // Unlike onFragmentCreated, an existing entry is kept, so a fragment created earlier keeps
        // its running timer.
        if (pageTimers == null) {
            pageTimers = new PageTimers();
            pageTimers.pageTimer.start();
            fragmentTimers.put(fragmentTag, pageTimers);
        }
    }

    @Override
    public void onFragmentUpdated(String fragmentTag, EventContext detailsEvent) {
        if (!enabled) {
            return;
        }

        PageTimers pageTimers = fragmentTimers.get(fragmentTag);
        if (pageTimers != null) {
            // Same handoff as onActivityStarted: creation-to-update time is frozen and the update
            // phase starts.
            pageTimers.pageTimer.stop();
            pageTimers.fragmentTimer.start();
        } else {
            LOG.log('w', "onFragmentAppear: Fragment '%s' not found", fragmentTag);
        }
    }

    /**
     * Also used by onActivityPaused; any entry for the same hash is overwritten.
     */
    public final void startActivityTimer(Activity activity) {
        PageTimers pageTimers = new PageTimers();
        pageTimers.pageTimer.start();
        activityTimers.put(activity.hashCode(), pageTimers);
    }
}
