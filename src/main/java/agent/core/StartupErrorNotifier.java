package agent.core;

import app.core2.SdkException;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Keeps the error that stopped the last start, for the app to ask about.
 */
public class StartupErrorNotifier {
    public static final Logger LOG = LoggerProvider.createLogger(StartupErrorNotifier.class);
    public volatile SdkException lastError;

    public StartupErrorNotifier() {
    }

    public void notifyError(SdkException error) {
        lastError = error;
        LOG.logWithThrowable('e', "agent start failed: %s", error, error.getMessage());
    }

    public void reset() {
        lastError = null;
    }
}
