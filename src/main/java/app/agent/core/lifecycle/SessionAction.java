package app.agent.core.lifecycle;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import app.agent.core.config.remote.ConfigDispatcher;
import app.configuration.ConfigurationLoader;
import app.core.ConfigFetcher;
import app.core.ReportSender;
import app.core.ReportSenderFactory;
import app.core.ServiceLauncher;
import app.core.config.FeatureSet;
import app.core.config.RemoteConfig;
import app.device.DeviceInfo;
import app.events.EventListener;
import app.events2.Action;
import app.events2.CrashHandler;
import app.events2.ErrorReportListener;
import app.events2.SamplingFeature;
import app.exceptions.TaskScheduledException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.permission.StringMatcher;
import app.thread.TaskScheduler;
import monitor.anr.AnrWatchdog;

/**
 * Starts a session: puts the crash handler in place and gets the application configuration, from
 * the asset at configPath or from the collector; the callbacks hear the configuration or the
 * error, in the order they were added. Once the configuration is in force, ANR detection is
 * scheduled when its capability is on.
 */
public class SessionAction implements Action {
    public static final Logger LOG = LoggerProvider.createLogger(SessionAction.class);

    public final ConfigDispatcher dispatcher;
    public final ConfigFetcher fetcher;
    public final TaskScheduler scheduler;
    public final EventListener eventListener;
    public final Application application;
    public final DeviceInfo deviceInfo;
    public final FeatureSet features;
    public final CrashHandler crashHandler;
    public final StringMatcher permissions;
    public final ResultLookup lookup;
    public final String configPath;
    public final boolean permitOfflineExecution;
    public final Collection<ErrorReportListener> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Set when the agent shuts down or begins another session before this one's configuration
     * arrived; a configuration (or error) arriving later is then not handed to the callbacks.
     */
    public volatile boolean cancelled;

    public SessionAction(ConfigDispatcher dispatcher, ConfigFetcher fetcher, TaskScheduler scheduler, EventListener eventListener,
                         Application application, DeviceInfo deviceInfo, FeatureSet features, CrashHandler crashHandler,
                         StringMatcher permissions, ResultLookup lookup, String configPath, boolean permitOfflineExecution) {
        this.dispatcher = dispatcher;
        this.fetcher = fetcher;
        this.scheduler = scheduler;
        this.eventListener = eventListener;
        this.application = application;
        this.deviceInfo = deviceInfo;
        this.features = features;
        this.crashHandler = crashHandler;
        this.permissions = permissions;
        this.lookup = lookup;
        this.configPath = configPath;
        this.permitOfflineExecution = permitOfflineExecution;
    }

    @Override
    public void execute() {
        crashHandler.installHandler();
        ConfigurationLoader loader = new ConfigurationLoader(this, application, permitOfflineExecution);
        if (configPath != null) {
            try {
                if (loader.handleResult(true, readAsset(configPath))) {
                    loader.applyConfiguration();
                }
            } catch (Exception e) {
                loader.handleError(e);
            }
            return;
        }
        ServiceLauncher.ConnectionMonitor connection = lookup.resolve(26);
        ReportSender sender = ReportSenderFactory.createReportSender(connection, lookup);
        fetcher.fetchConfig(loader, sender);
    }

    public final String readAsset(String path) throws Exception {
        try (InputStream in = application.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Schedules the ANR watchdog, checking every second, when the anrDetection capability is on.
     */
    public void onConfigurationApplied(RemoteConfig config) {
        if (!features.isEnabled(SamplingFeature.anrDetection)) {
            return;
        }
        AnrWatchdog watchdog = new AnrWatchdog(eventListener, config);
        long period = Math.min(1000L, watchdog.anrTimeoutMs);
        try {
            scheduler.scheduleRepeating(watchdog, TaskScheduler.TaskType.Anr, period, period);
        } catch (TaskScheduledException e) {
            LOG.log('w', "ANR detection already scheduled");
        }
    }
}
