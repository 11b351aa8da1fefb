/*
 * Gives every ActivityLifecycleCallbacks method a default body that only logs the event and the
 * activity's local class name at debug level through ActivityLifecycleDispatcher's logger.
 * Subclasses override the callbacks they need and call super to keep the log line.
 */
package app.events2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class BaseActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every method here dereferences activity, so a null activity throws NullPointerException.
        ActivityLifecycleDispatcher.LOG.log('d', "Activity %s created", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityLifecycleDispatcher.LOG.log('d', "Activity %s started", activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityLifecycleDispatcher.LOG.log('d', "Activity %s paused", activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityLifecycleDispatcher.LOG.log('d', "Activity %s resumed", activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityLifecycleDispatcher.LOG.log('d', "Activity %s stopped", activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityLifecycleDispatcher.LOG.log('d', "onActivitySaveInstanceState %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityLifecycleDispatcher.LOG.log('d', "Activity %s destroyed", activity.getLocalClassName());
    }
}
