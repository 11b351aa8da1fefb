/*
 * Bridges page JavaScript in web views with the agent. JsContext exposes getContext and postEvent
 * to scripts through @JavascriptInterface, and the handler refreshes its context and dispatcher on
 * each session change. onSessionChanged reads the hybrid flag and app id from settings, the
 * session id from the device id, and the DOM dispatcher from the screen capturer, then builds the
 * JSON context string. loadFeatures sets the disable flag from remote config, and the other
 * callbacks do nothing.
 */
package agent.core;

import android.webkit.JavascriptInterface;

import app.log.Logger;
import app.log.LoggerProvider;
import app.agent.core.config.SettingsImpl;
import app.core.config.RemoteConfig;
import app.permission.ResultLookup;
import app.events2.AppStateListener;
import app.events2.ErrorReportListener;
import app.device2.DeviceId;
import app.agent.core.viewscan.screen.ScreenCapturer;
import app.webview.event.EventDispatcher;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridModeHandler implements AppStateListener, ErrorReportListener {

    /**
     * Static so the nested JsContext can log through it as well.
     */
    public static final Logger log = LoggerProvider.createLogger(HybridModeHandler.class);

    public static class JsContext {
        /**
         * Stays null until onSessionChanged first builds a context successfully, so getContext
         * returns null before that.
         */
        public String context;
        /**
         * The session's dispatcher of web view events; set with the context.
         */
        public EventDispatcher dispatcher;

        public JsContext() {
        }

        @JavascriptInterface
        public String getContext() {
            log.log('d', context);
            return context;
        }

        /**
         * The page's script hands each DOM event here, as JSON (see EventDispatcher.dispatch).
         */
        @JavascriptInterface
        public void postEvent(String event) {
            // onSessionChanged must have set the dispatcher first; otherwise this call
            // dereferences null.
            dispatcher.dispatch(event);
        }

        /**
         * For appId "a1" and session "s1", the result holds sessionId "s1" and a config object
         * whose mobileReportURI is /thickclient/report/a1/nimbus.
         */
        public final String buildContext(String appId, String sessionId) throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sessionId", sessionId);

            JSONObject jsonConfig = new JSONObject();
            String uri = String.format("/thickclient/report/%s/nimbus", appId);
            jsonConfig.put("mobileReportURI", uri);

            jsonObject.put("config", jsonConfig);
            String context = jsonObject.toString();
            // JSONObject escapes each slash as a backslash and slash, so removing every backslash
            // restores the plain path; it also removes any backslash that is part of the ids.
            return context.replace("\\", "");
        }
    }

    /**
     * One builder lives for the handler's lifetime, and each session change overwrites its fields
     * instead of creating a new object.
     */
    public final JsContext jsContextBuilder = new JsContext();

    public final Set<Integer> webViewHashCodes;
    public boolean hybridMode = false;
    public boolean hybridDisabled = false;

    public HybridModeHandler() {
        // The synchronized wrapper guards single add, remove and contains calls; iterating over it
        // still needs a lock on the set.
        webViewHashCodes = Collections.synchronizedSet(new HashSet<Integer>());
    }

    @Override
    public void onSessionChanged(ResultLookup lookup) {
        DeviceId id = (DeviceId) lookup.resolve(22);
        SettingsImpl applicationSettings = (SettingsImpl) lookup.resolve(3);
        // The setting must exist and be a Boolean, because a null value fails the unboxing cast
        // with NullPointerException.
        hybridMode = (boolean) applicationSettings.getValue("isHybridMode");
        String appId = (String) applicationSettings.getValue("appid");
        String sessionId = id.getUuid();
        // The dispatcher is replaced before the context is built, so if building fails, postEvent
        // already uses the new session's dispatcher while getContext still returns the previous
        // context.
        jsContextBuilder.dispatcher = ((ScreenCapturer) lookup.resolve(8)).domDispatcher;

        try {
            jsContextBuilder.context = jsContextBuilder.buildContext(appId, sessionId);
        } catch (JSONException e) {
            // On failure the context keeps its previous value, or null on the first session.
            log.logWithThrowable('e', "failed to build jsContext", e);
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void loadFeatures(RemoteConfig remoteConfig) {
        // An absent key reads as false, which leaves hybrid mode allowed.
        hybridDisabled = remoteConfig.getOrDefault("disableHybridMode", false);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.HYBRID_FEATURE_KEYS;
    }
}
