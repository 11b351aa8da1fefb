/*
 * Records screen names with timestamps in a synchronized list, collapsing consecutive repeats into
 * one entry. On activity creation it clears currentScreen unless the view stack state flag is set
 * or history keeping is on. loadFeatures sets renderDelayMs from remote config. The remaining
 * lifecycle and fragment callbacks do nothing.
 */
package app.monitor;

import android.app.Activity;
import android.text.TextUtils;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.events.EventContext;
import app.events.EventListener;
import app.events.NamedTimestamp;
import app.events2.ActivityEventListener;
import app.events2.ActivityStateListener;
import app.events2.FragmentEventListener;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ViewStackManager;
import app.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a history of visited screens.
 */
public class ScreenTracker implements ActivityEventListener, ActivityStateListener, FragmentEventListener, FeatureSource {

    public static final Logger LOG = LoggerProvider.createLogger(ScreenTracker.class);
    public final ViewStackManager appState;
    /**
     * Wrapped with Collections.synchronizedList, so each single add or get call is synchronized.
     */
    public List<NamedTimestamp> screenHistory;
    public String currentScreen;
    /**
     * When true, onActivityCreated leaves currentScreen as it is.
     */
    public boolean keepHistory;
    public long renderDelayMs = 750;

    public ScreenTracker(final EventListener eventListener, final ViewStackManager appState, final TaskScheduler taskScheduler, final boolean keepHistory) {
        this.appState = appState;
        this.screenHistory = Collections.synchronizedList(new ArrayList<NamedTimestamp>());
        this.keepHistory = keepHistory;
    }

    @Override
    public void onActivityCreated(Object appState, Activity activity, String route) {
        // currentScreen is only reset here, when the state flag is false and keepHistory is off.
        if (!this.appState.stateFlag.get() && !keepHistory) {
            currentScreen = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Object appState, Activity activity, String route) {

    }

    @Override
    public void onActivityResumed(Object appState, Activity activity, String route) {
    }

    @Override
    public void onActivityPaused(Object appState, Activity activity, String route) {

    }

    @Override
    public void onActivityStarted(Object appState, Activity activity, String route) {
    }

    @Override
    public void onActivityStopped(Object appState, Activity activity, String route) {

    }

    @Override
    public void onActivityDestroyed(Object appState, Activity activity, String route) {
    }

    /**
     * Record new screen event to the history
     *
     * @param name the screen name to be recorded
     */
    public void recordScreen(final String name) {
        // Null and empty names are ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Recording A, A, B keeps two entries: A with the second call's time, then B.
        String last = screenHistory.isEmpty() ? null : screenHistory.get(screenHistory.size() - 1).name;
        if (name.equals(last)) {
            // The timestamp is updated in place on the existing entry instead of adding a
            // duplicate.
            screenHistory.get(screenHistory.size() - 1).timestamp = System.currentTimeMillis();
        } else {
            screenHistory.add(new NamedTimestamp(name, System.currentTimeMillis()));
        }
    }

    @Override
    public void onFragmentCreated(String fragmentTag) {
    }

    @Override
    public void onFragmentResumed(String fragmentTag, EventContext detailsEvent) {
    }

    @Override
    public void onFragmentPaused(String fragmentTag, EventContext detailsEvent) {

    }

    @Override
    public void onFragmentStarted(String fragmentTag) {

    }

    @Override
    public void onFragmentUpdated(String fragment, EventContext detailsEvent) {

    }

    @Override
    public void loadFeatures(final RemoteConfig cfg) {
        // Always 50 ms more than the configured value; the 700 default yields 750, the field's
        // initial value.
        renderDelayMs = 50 + cfg.getValue("screenRenderTimeDelayMs", 700L);
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.monitorConfigTypes;
    }
}
