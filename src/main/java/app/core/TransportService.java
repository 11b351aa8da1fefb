package app.core;

import android.content.Context;

import app.core.config.EncryptionManager;
import app.core.config.FeatureSet;
import app.core.config.RemoteConfig2;
import app.event.queue.store.QueueFactory;
import app.events2.SamplingFeature;

/**
 * Delivers events straight to the collector from the calling thread, with the dispatcher each
 * request mode uses; events are batched when the "batchReporting" capability is on.
 */
public class TransportService implements Transport {
    public final ServiceLauncher.ConnectionMonitor metadata;
    public final Context context;
    public final ReportSender sender;
    public final EncryptionManager encryptionManager;
    public final QueueFactory queueFactory;
    public final boolean batching;

    public TransportService(ServiceLauncher.ConnectionMonitor metadata, Context context, ReportSender sender,
                            EncryptionManager encryptionManager, QueueFactory queueFactory, boolean batching) {
        this.metadata = metadata;
        this.context = context;
        this.sender = sender;
        this.encryptionManager = encryptionManager;
        this.queueFactory = queueFactory;
        this.batching = batching;
    }

    public static Transport create(ServiceLauncher.ConnectionMonitor metadata, Context context, ReportSender sender,
                                   EncryptionManager encryptionManager, QueueFactory queueFactory) {
        FeatureSet features = new FeatureSet();
        features.loadFeatures(RemoteConfig2.getConfig());
        return new TransportService(metadata, context, sender, encryptionManager, queueFactory,
                features.isEnabled(SamplingFeature.batchReporting));
    }

    /**
     * Every mode sends the same way; the mode only tells where the events came from.
     */
    public AbstractEventDispatcher getDispatcher(int mode) {
        return new AbstractEventDispatcher(sender, batching ? new EventBatcher(encryptionManager, queueFactory) : null);
    }
}
