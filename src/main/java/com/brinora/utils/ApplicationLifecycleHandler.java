/*
 * Tracks whether the app has gone to the background and tells the chat view model at each change.
 * The app counts as backgrounded either when an activity pauses while the screen is locked, or
 * when the system reports that all UI is hidden. The next resumed activity clears the static flag
 * and signals foreground. Both paths fire only when this object is registered for both activity
 * lifecycle callbacks and component callbacks.
 */
package com.brinora.utils;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brinora.CommunityApplication;

public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public static final String TAG = ApplicationLifecycleHandler.class.getSimpleName();
    /**
     * The flag is static, so its state holds across activities. onActivityResumed reads it so that
     * foreground is signalled once per background period rather than on every resume.
     */
    public static boolean isInBackground=false;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isInBackground) {
            isInBackground = false;
            if(CommunityApplication.getInstance().chatViewModel != null) {
                CommunityApplication.getInstance().chatViewModel.onAppForegrounded();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Treat a locked screen as the app going to the background
        if (CommunityApplication.getInstance().context != null) {
            KeyguardManager myKM = (KeyguardManager) CommunityApplication.getInstance().context.getSystemService(Context.KEYGUARD_SERVICE);
            // This is true while the lock screen is showing, so a pause caused by locking counts
            // as backgrounding; other pauses leave the flag alone.
            if (myKM.inKeyguardRestrictedInputMode()) {
                isInBackground = true;
                if(CommunityApplication.getInstance().chatViewModel != null) {
                    CommunityApplication.getInstance().chatViewModel.onAppBackgrounded();
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onTrimMemory(int level) {
        // Only this level, sent when no UI of the app is visible, marks the background; other trim
        // levels are ignored.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isInBackground = true;
            if(CommunityApplication.getInstance().chatViewModel != null) {
                CommunityApplication.getInstance().chatViewModel.onAppBackgrounded();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

}
