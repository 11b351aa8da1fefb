/*
 * Listens to application-wide ComponentCallbacks and reports two kinds of change. Orientation
 * changes go to the registered OrientationListeners, and entering background goes to the
 * BackgroundListeners held by the shared ViewStackManager. The last seen orientation is cached in
 * this object, and the background flag lives on the ViewStackManager. As a result, each change is
 * announced once until that state changes again.
 */
package app.events2;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ViewStackManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Monitors {@link android.content.ComponentCallbacks} for application-level events.
 */

public class ApplicationStateMonitor extends BaseComponentCallbacks
{
	public static final Logger logger = LoggerProvider.createLogger(ApplicationStateMonitor.class);
	public ViewStackManager appState;
	public List<OrientationListener> orientationListeners = new CopyOnWriteArrayList<OrientationListener>();
	/**
	 * Starts undefined, so the first defined orientation reported counts as a change.
	 */
	public int orientation = Configuration.ORIENTATION_UNDEFINED;
	
	public ApplicationStateMonitor(ViewStackManager appState)
	{
		this.appState = appState;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			// Undefined orientations are ignored and leave the cached value as it was. For
			// example, with PORTRAIT cached, a new LANDSCAPE sets the cache and notifies listeners
			// with LANDSCAPE.
			boolean orientationChanged = (newConfig.orientation != orientation) && newConfig.orientation != Configuration.ORIENTATION_UNDEFINED;
			if (orientationChanged) {
				logger.log('d', "Orientation changed from %d to %d", orientation, newConfig.orientation);
				orientation = newConfig.orientation;
			}
			if (orientationChanged) {
				// Each listener has its own try/catch, so one failing listener does not stop the
				// rest. The copy-on-write list lets listeners be added while notification is
				// running.
				for (OrientationListener listener : orientationListeners) {
					try {
						listener.onOrientationChanged(this, orientation);
					} catch (Exception ex) {
						logger.logException('e', "Exception when calling OrientationChangedListener %s", ex, listener);
					}
				}
			}
		} catch (Exception ex) {
			logger.logException('e', "Exception when processing onConfigurationChanged event", ex);
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only these four trim levels count as entering background; other levels are just passed
		// to super.
		if (ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN == level
				|| ComponentCallbacks2.TRIM_MEMORY_BACKGROUND == level
				|| ComponentCallbacks2.TRIM_MEMORY_MODERATE == level
				|| ComponentCallbacks2.TRIM_MEMORY_COMPLETE == level)
		{
			try {
				logger.log('i', "Application enter background");
				// The flag stops repeat notifications when several trim callbacks arrive. This
				// class only ever sets it to true.
				if (!appState.inBackground) {
					appState.inBackground = true;
					for (BackgroundListener l : appState.backgroundListeners) {
						l.onEnterBackground(appState);
					}
				}
			} catch (Exception ex) {
				logger.logException('e', "Exception when processing onTrimMemory event", ex);
			}
		}
	}


	public void addOrientationListener(OrientationListener handler) {
		// Null handlers are ignored. Duplicates are not filtered, so a handler added twice is
		// notified twice.
		if (handler != null) {
			logger.log('i', "New Orientation changed listener %s added", handler);
			this.orientationListeners.add(handler);
		}
	}
}
