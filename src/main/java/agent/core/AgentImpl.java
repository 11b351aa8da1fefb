package agent.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The agent's upload service: each work intent (see ServiceLauncher) is handled by the
 * ServiceWorker on a background thread, one at a time, and the service stops once idle.
 */
public class AgentImpl extends Service {
    public ServiceWorker worker;
    public ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new ServiceWorker(this);
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                worker.init();
            }
        });
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    worker.handleIntent(intent);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
