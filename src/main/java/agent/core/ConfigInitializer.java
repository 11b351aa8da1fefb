package agent.core;

import java.util.Collection;

import app.agent.core.config.remote.ConfigDispatcher;
import app.core.config.RecordPolicy;
import app.core.config.RemoteConfig;
import app.core2.SdkException;
import app.events2.ErrorReportListener;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * The first to hear the outcome of a session start: a configuration goes to every registered
 * component; a failure goes to the startup error notifier.
 */
public class ConfigInitializer implements ErrorReportListener {
    public static final Logger LOG = LoggerProvider.createLogger(ConfigInitializer.class);
    public final ConfigDispatcher dispatcher;
    public final RecordPolicy recordPolicy;
    public final StartupErrorNotifier errorNotifier;

    public ConfigInitializer(ConfigDispatcher dispatcher, RecordPolicy recordPolicy, StartupErrorNotifier errorNotifier) {
        this.dispatcher = dispatcher;
        this.recordPolicy = recordPolicy;
        this.errorNotifier = errorNotifier;
    }

    @Override
    public void loadFeatures(RemoteConfig config) {
        dispatcher.notifyListeners(config);
        if (!recordPolicy.isRecordAllowed()) {
            LOG.log('i', "recording restricted to WiFi by the record policy");
        }
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.EMPTY_VALUES;
    }

    @Override
    public void onError(Throwable ex) {
        errorNotifier.notifyError(ex instanceof SdkException ? (SdkException) ex : new SdkException(ex));
    }
}
