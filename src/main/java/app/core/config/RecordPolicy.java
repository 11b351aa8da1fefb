/*
 * Decides whether recording is allowed, based on a named policy read from remote configuration and
 * the device's network type. loadFeatures maps the "recordAndUploadPolicy" name to a code, and
 * isRecordAllowed then checks that code against the current network type. Until loadFeatures runs,
 * the code is 0, which allows recording.
 */
package app.core.config;

import app.device.DeviceInfo;
import app.util.NetworkType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RecordPolicy implements FeatureSource {
    /**
     * Maps a policy name to its code. Filled once in the static block and only read after that.
     */
    private static final Map<String, Integer> POLICY_VALUES = new HashMap<String, Integer>();
    private Integer policy;
    private DeviceInfo deviceInfo;

    public RecordPolicy(final DeviceInfo deviceInfo) {
        this.policy = 0; // default all
        this.deviceInfo = deviceInfo;
    }

    static {
        POLICY_VALUES.put("All", 0);
        POLICY_VALUES.put("WiFi", 1);

        // record all, upload only on WiFi
        POLICY_VALUES.put("RecordAllUploadWiFi", 2);
    }

    public boolean isRecordAllowed() {
        boolean arePoliciesEnforced = false;

        // Codes 1 and 2 both limit recording to WiFi. Any other code allows it on every network.
        if (1 == this.policy || 2 == this.policy) {
            arePoliciesEnforced = true;
        }

        // Example: with policy 1 on a cellular network this gives false. With policy 0 it gives
        // true whatever the network.
        return !arePoliciesEnforced ||
                NetworkType.Wifi == deviceInfo.networkType;
    }

    /**
     * Loads the record policy from remote configuration.
     *
     * @param rc Remote Configuration to load from.
     */
    @Override
    public void loadFeatures(RemoteConfig rc) {
        String policyString = rc.getOrDefault("recordAndUploadPolicy", "All");
        Integer policyValue = POLICY_VALUES.get(policyString);
        // An unknown or null name, for example "Cellular", falls back to 0.
        this.policy = (policyValue == null) ? 0 : policyValue;
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.EMPTY_VALUES;
    }
}
