package agent.core;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The startup settings given to AbstractAgent.start: where to report, for which app, and how the
 * app is built.
 */
public class ActionContext {
    public Context applicationContext;
    /**
     * Used for its Application when no applicationContext is given.
     */
    public WeakReference<Activity> activity;
    public String appId;
    /**
     * The collector's base url.
     */
    public String url;
    /**
     * Where the configuration is fetched, when not from url.
     */
    public String applicationConfigUrl;
    public JSONObject userProperties = new JSONObject();
    /**
     * The configuration is exchanged without encryption.
     */
    public boolean internalConfig;
    public boolean hybridMode;
    public boolean disableNewSessionizing;
    /**
     * Asset path of a CA certificate to pin, or null.
     */
    public String cert;
    public String sdkType;
    public boolean fragmentsSupported = true;
    public boolean androidXSupported = true;
    /**
     * Asset path of a configuration to use instead of fetching one, or null.
     */
    public String configPath;
    public boolean permitOfflineExecution;
    public boolean disableNativeDetection;
    /**
     * Flutter host class names by slot (see AbstractAgent.start), or null.
     */
    public Map<Integer, String> classOverrides;

    public ActionContext() {
    }
}
