package app.events2;

import android.app.Activity;

/**
 * Listener for activity state events.
 */
public interface ActivityStateListener
{
    /**
     * Called with a context object, the activity and its class name.
     */
    public abstract void onCreated(Object restorationContext, Activity activity, String activityClassName);
    public abstract void onResumed(Object activity, Activity activity2, String activityClassName);
    public abstract void onDestroyed(Object activity, Activity activity2, String activityClassName);

}
