/*
 * On activity creation, copies the data URI of a VIEW intent into the device JSON under
 * "referrerInfo", cutting it to a length set by remote config. The other activity callbacks only
 * log.
 */
package app.monitor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.device.DeviceInfo;
import app.events2.ActivityEventListener;
import app.log.Logger;
import app.log.LoggerProvider;
import app.util.JsonUtils;

import java.util.Collection;

/**
 * Stores the app link URL that opened an activity as referrer info.
 */
public class ReferrerTracker implements ActivityEventListener, FeatureSource {
    public static final Logger LOG = LoggerProvider.createLogger(ReferrerTracker.class);
    public final DeviceInfo metricsSink;
    /**
     * Volatile, so a length written by loadFeatures on one thread is visible to onActivityCreated
     * on another.
     */
    public volatile int maxUrlLength = 4096;

    public ReferrerTracker(final DeviceInfo metricsSink) {
        this.metricsSink = metricsSink;
    }

    @Override
    public void onActivityCreated(Object appState, Activity activity, String route) {
        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            String action = intent.getAction();
            Uri appLinkData = intent.getData();

            // Intents with another action, or a VIEW intent with no data URI, leave referrerInfo
            // untouched.
            if (Intent.ACTION_VIEW.equals(action) && appLinkData != null) {
                LOG.log('i', "received appLinkData");
                String appLinkUrl = appLinkData.toString();
                // With the default limit, a 5000-character URL keeps its first 4096 characters;
                // the full URL is still logged before cutting.
                if (!TextUtils.isEmpty(appLinkUrl) && appLinkUrl.length() > maxUrlLength) {
                    LOG.log('w', "cut referrer url:" + appLinkUrl);
                    appLinkUrl = appLinkUrl.substring(0, maxUrlLength);
                }
                LOG.log('i', "send referrer event, appLinkData =" + appLinkUrl);
                // Each qualifying activity overwrites the value, so the most recent one wins.
                JsonUtils.putString(metricsSink.json, "referrerInfo", appLinkUrl);
            }
        }
    }

    @Override
    public void onActivityStarted(Object appState, Activity activity, String route) {
        LOG.log('d', "onActivityResumed");
    }

    @Override
    public void onActivityResumed(Object appState, Activity activity, String route) {
        LOG.log('d', "onActivityAppear");
    }

    @Override
    public void onActivityPaused(Object appState, Activity activity, String route) {
        LOG.log('d', "onActivityStarted");
    }

    @Override
    public void loadFeatures(RemoteConfig cfg) {
        /* load maxUrlLength*/
        RemoteConfig referrerMonitor = cfg.getSection("referrerMonitor");
        // A missing key keeps the default 4096.
        this.maxUrlLength = referrerMonitor.getInteger("maxReferrerUrlLength", 4096).intValue();
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.monitorConfigTypes;
    }
}
