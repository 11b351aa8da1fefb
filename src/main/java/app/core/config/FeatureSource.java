/*
 * Component set up from a RemoteConfig through loadFeatures that exposes integer values.
 */
package app.core.config;

import java.util.Collection;

public interface FeatureSource {
    void loadFeatures(RemoteConfig doc);

    Collection<Integer> getValues();
}
