/*
 * Declares four activity lifecycle callbacks: created, started, paused and resumed. Each receives
 * an untyped first argument, the Activity itself and that activity's class name as a String.
 */
package app.events2;

import android.app.Activity;

/**
 * Listener for events associated with activities.
 */
public interface ActivityEventListener
{
    public abstract void onActivityCreated(Object restorationContext, Activity activity, String activityClassName);

    public abstract void onActivityStarted(Object activity, Activity activity2, String activityClassName);

    public abstract void onActivityPaused(Object context, Activity activity, String activityClassName);

    public abstract void onActivityResumed(Object activity, Activity activity1, String activityClassName);
}
