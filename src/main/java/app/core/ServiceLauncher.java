package app.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Hands upload work to the agent's service and reports the service's answer back. Each request
 * mode (0 events, 1 stored events by id, 5 events while the queue is active) has its own callback,
 * result receiver and in-progress flag.
 */
public abstract class ServiceLauncher {
    public static final Logger LOG = LoggerProvider.createLogger(ServiceLauncher.class);
    public static final int RESULT_CODE = 85492;

    /**
     * What the service needs to know about the app to upload for it; travels in the work intent.
     */
    public interface ConnectionMonitor extends Parcelable {
        String getCertificate();

        String getUrl();

        JSONObject getUserProperties();

        String getConfigUrl();

        Map<String, String> getExtras();

        boolean isInternalConfig();

        String getAppId();

        String getToken();

        boolean isNewSessionizingDisabled();

        String getSecret();
    }

    public interface ServiceResult {
        Bundle toBundle();
    }

    public interface ServiceCallback {
        void onServiceResponse(ServiceResult result);

        void onStartError(Throwable throwable);
    }

    public final Context context;
    public final ConnectionMonitor connectionMonitor;
    public final Map<Integer, ServiceCallback> callbacks = new ConcurrentHashMap<>();
    public final Map<Integer, Boolean> processing = new ConcurrentHashMap<>();

    public ServiceLauncher(Context context, ConnectionMonitor connectionMonitor) {
        this.context = context;
        this.connectionMonitor = connectionMonitor;
    }

    /**
     * The service class the work goes to.
     */
    public abstract Class<? extends Service> getServiceClass();

    /**
     * Delivers the work intent to the service.
     */
    public abstract void deliver(Intent intent);

    public void bindService(int mode, ServiceCallback callback) {
        callbacks.put(mode, callback);
    }

    /**
     * The receiver of a work intent's result. The callback is the one bound for the intent's
     * request mode; the busy mark it clears is the one startService set, whose mode can differ
     * (the dispatch task starts request 5 work as dispatch 0).
     */
    public final class WorkReceiver extends ResultReceiver {
        public final int mode;
        public volatile int startedAs = -1;

        public WorkReceiver(int mode) {
            super(null);
            this.mode = mode;
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            processing.remove(startedAs >= 0 ? startedAs : mode);
            ServiceCallback callback = callbacks.get(mode);
            if (resultCode == RESULT_CODE && callback != null) {
                callback.onServiceResponse(new ServiceResult() {
                    @Override
                    public Bundle toBundle() {
                        return resultData;
                    }

                    @Override
                    public String toString() {
                        return String.valueOf(resultData);
                    }
                });
            }
        }
    }

    public Intent createIntent(final int mode) {
        Intent intent = new Intent(context, getServiceClass());
        intent.putExtra("Request", mode);
        intent.putExtra("agentMetadata", connectionMonitor);
        // No handler: the result is handled on the thread the service answers on.
        intent.putExtra("receiver", new WorkReceiver(mode));
        return intent;
    }

    public void startService(int mode, Intent intent) {
        Object receiver = intent.getParcelableExtra("receiver");
        if (receiver instanceof WorkReceiver) {
            ((WorkReceiver) receiver).startedAs = mode;
        }
        processing.put(mode, Boolean.TRUE);
        try {
            deliver(intent);
        } catch (Throwable t) {
            LOG.logWithThrowable('e', "could not start service for request %d", t, mode);
            processing.remove(mode);
            ServiceCallback callback = callbacks.get(mode);
            if (callback != null) {
                callback.onStartError(t);
            }
        }
    }

    public boolean isProcessing(int mode) {
        return processing.containsKey(mode);
    }
}
