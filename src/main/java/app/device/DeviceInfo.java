package app.device;

import org.json.JSONObject;

import app.util.NetworkType;

/**
 * What the agent knows about the device and the app, collected by app.device2.DeviceInfo; json is
 * sent along with the events.
 */
public class DeviceInfo {
    public final JSONObject json = new JSONObject();
    public NetworkType networkType = NetworkType.Unknown;
    public int densityDpi;
    /**
     * Screens counted so far in this process, used to number snapshots.
     */
    public int counter;

    public DeviceInfo() {
    }

    public String getAppVersion() {
        return json.optString("appVersion", null);
    }

    public String getOsVersion() {
        return json.optString("osVersion", null);
    }

    /**
     * Records "versionName (versionCode)" as fullAppVersion.
     */
    public void addFullAppVersion(String versionName, int versionCode) {
        try {
            json.put("fullAppVersion", String.format("%s (%d)", versionName, versionCode));
        } catch (Exception ignore) {
        }
    }
}
