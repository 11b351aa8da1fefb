/*
 * Declares three activity callbacks for saving instance state, stopping and destruction. Each
 * takes an untyped first argument, the Activity and its class name.
 */
package app.events2;

import android.app.Activity;

/**
 * Listener for activity state events.
 */
public interface ActivityStateListener
{
    public abstract void onActivitySaveInstanceState(Object restorationContext, Activity activity, String activityClassName);
    public abstract void onActivityStopped(Object activity, Activity activity2, String activityClassName);
    public abstract void onActivityDestroyed(Object activity, Activity activity2, String activityClassName);

}
