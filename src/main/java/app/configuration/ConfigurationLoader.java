package app.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;

import java.net.ConnectException;

import app.agent.core.lifecycle.SessionAction;
import app.core.ConfigFetcher;
import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.events2.ErrorReportListener;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Receives the application configuration the fetcher got from the collector, makes it the current
 * one, keeps it in the preferences (where the agent's service and an offline start read it), and
 * hands it to the session's callbacks; or hands them the error.
 */
public class ConfigurationLoader implements ConfigFetcher.FetchCallback {
    public static final Logger logger = LoggerProvider.createLogger(ConfigurationLoader.class);
    public static final String PREFERENCES = "ClarisiteConfiguration.xml";
    public static final String KEY = "clarisite_configuration";

    public final SessionAction session;
    public final Context context;
    public final boolean permitOfflineExecution;
    public RemoteConfig config;

    public ConfigurationLoader(SessionAction session, Context context, boolean permitOfflineExecution) {
        this.session = session;
        this.context = context;
        this.permitOfflineExecution = permitOfflineExecution;
    }

    /**
     * True when there is a configuration to apply: the one received, or without one, the stored one
     * when offline execution is permitted. A failure is handed to the callbacks.
     */
    public boolean handleResult(boolean success, String message) throws JSONException {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (success && !TextUtils.isEmpty(message)) {
            config = new RemoteConfig2().updateConfig(message, RemoteConfig.TYPE_APPLICATION);
            preferences.edit().putString(KEY, message).apply();
            return true;
        }
        String stored = preferences.getString(KEY, null);
        if (permitOfflineExecution && stored != null) {
            logger.log('w', "no configuration received (%s), using the stored one", message);
            config = new RemoteConfig2().updateConfig(stored, RemoteConfig.TYPE_APPLICATION);
            return true;
        }
        handleError(new ConnectException(success ? "No configuration for this application" : message));
        return false;
    }

    public void applyConfiguration() {
        if (session.cancelled) {
            logger.log('d', "session ended before its configuration arrived, configuration not applied");
            return;
        }
        for (ErrorReportListener callback : session.callbacks) {
            callback.loadFeatures(config);
        }
        session.onConfigurationApplied(config);
    }

    public void handleError(Exception e) {
        logger.log('e', "configuration failed: %s", e.getMessage());
        if (session.cancelled) {
            // An ended session's failure must not stop the agent's current session.
            return;
        }
        for (ErrorReportListener callback : session.callbacks) {
            callback.onError(e);
        }
    }
}
