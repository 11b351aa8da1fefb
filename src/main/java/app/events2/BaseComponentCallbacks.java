/*
 * Default ComponentCallbacks2 bodies that only log low-memory, trim-memory levels and
 * configuration changes at debug level through ComponentCallbacksDispatcher's logger, leaving real
 * handling to subclasses.
 */
package app.events2;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public abstract class BaseComponentCallbacks implements ComponentCallbacks2 {

    @Override
    public void onLowMemory() {
        ComponentCallbacksDispatcher.LOG.log('d', "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        ComponentCallbacksDispatcher.LOG.log('d', "On onTrimMemory level %d", level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ComponentCallbacksDispatcher.LOG.log('d', "onConfigurationChanged new configuration %s", newConfig);
    }
}
