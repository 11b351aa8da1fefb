package app.events2;

import app.core.config.FeatureSource;

/**
 * Listener for reported errors.
 */

public interface ErrorReportListener extends FeatureSource {
    /**
     * Gets the errors that are reported, and also acts as a FeatureSource.
     */
    void onError(Throwable ex);
}
