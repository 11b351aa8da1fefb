package app.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.config.ChallengeKeyProvider;
import app.core.config.EncryptionManager;
import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.device2.DeviceInfo;
import app.event.queue.store.BaseEvent;
import app.event.queue.store.QueueFactory;
import app.net.http.CookieStore;
import app.permission.ResultLookup;

/**
 * The components an upload needs where the agent itself is not at hand (in the agent's service):
 * the current configuration, the encryption manager, and a store for the cookies the collector
 * sets (tokens), which go back to the agent with each result.
 */
public class AppContext implements ResultLookup, CookieStore {
    public final Context context;
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    public AppContext(Context context) {
        this.context = context;
    }

    public DispatchResult dispatch(EventBatch<BaseEvent> batch, ServiceLauncher.ConnectionMonitor metadata, QueueFactory queueFactory) {
        ReportSender sender = ReportSenderFactory.createReportSender(metadata, this);
        TransportService transport = (TransportService) TransportService.create(metadata, context, sender,
                EncryptionManager.getInstance(), queueFactory);
        return transport.getDispatcher(batch.requestType).dispatch(batch.events);
    }

    @Override
    public void saveCookies(Map<String, String> cookies) {
        for (Map.Entry<String, String> e : cookies.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                tokens.put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * The keys of AbstractAgent.ServiceLocator that an upload resolves.
     */
    @Override
    public <T> T resolve(int key) {
        Object result;
        switch (key) {
            case 6:
                result = context;
                break;
            case 11:
                result = RemoteConfig2.getCurrentConfig();
                break;
            case 13:
                result = DeviceInfo.collectDeviceInfo(context);
                break;
            case 15:
                result = this;
                break;
            case 18:
                result = new ChallengeKeyProvider((RemoteConfig) RemoteConfig2.getCurrentConfig(), context, null);
                break;
            case 20:
                result = EncryptionManager.getInstance();
                break;
            default:
                result = null;
                break;
        }
        return (T) result;
    }
}
