package app.core.config;

import app.events2.SamplingFeature;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Represent available configuration capabilities.
 */
public class FeatureSet implements FeatureSource {
    private static final Logger LOG = LoggerProvider.createLogger(FeatureSet.class);

    private Map<SamplingFeature, Boolean> featureStates = Collections.emptyMap();

    public FeatureSet() {
    }

    /**
     * Initializes the feature states from a configuration object. A feature is enabled when its ratio
     * is at least the value returned by {@link RemoteConfig2#nextPercent()}.
     *
     * @param rc A configuration object
     */
    @Override
    public void loadFeatures(RemoteConfig rc) {
        try {
            // A fresh map on every load, so states from an earlier load never survive into this
            // one.
            featureStates = new HashMap<SamplingFeature, Boolean>();

            Collection<Map<String, Object>> capabilities = rc.getCollection("capabilities", null);
            // With no capabilities list, the map stays empty and every feature reads as disabled,
            // not as its default rate.
            if (capabilities == null) return;

            for (Map<String, Object> capability : capabilities) {
                String featureName = (String) capability.get("feature");
                try {
                    int ratio = (Integer) capability.get("ratio");
                    // A new percent is drawn for every feature, so the features are sampled
                    // independently of each other.
                    boolean enabled = ratio >= RemoteConfig2.nextPercent();
                    featureStates.put(SamplingFeature.valueOf(featureName), enabled);
                } catch (Exception e) {
                    // A missing or non-integer ratio, or an unknown feature name, skips only this
                    // entry; the fill-up loop below then gives it its default rate.
                    LOG.log('w', "Failed parsing capability: %s", featureName);
                    // ignore this configuration capability and continue parsing the rest
                }
            }

            // fill up in case we have a deprecated capability or a new capability that is missing from ratio list
            for (SamplingFeature feature : SamplingFeature.values()) {
                // Features the document did not list fall back to the rate declared on the enum
                // constant.
                if (!featureStates.containsKey(feature)) {
                    boolean enabled = feature.rate >= RemoteConfig2.nextPercent();
                    featureStates.put(feature, enabled);
                }
            }
        } catch (Exception e) {
            // Any failure outside a single entry leaves every feature disabled rather than half
            // loaded.
            featureStates.clear();
            LOG.logWithThrowable('e', "exception when parsing features list", e);
        }
    }

    /**
     * @param feature - The capability to check
     * @return True if supported.
     */
    public boolean isEnabled(SamplingFeature feature) {
        // Unknown features, or any feature after a failed load, count as disabled.
        Boolean enabled = featureStates.get(feature);
        return (enabled != null && enabled);
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.EMPTY_VALUES;
    }
}
