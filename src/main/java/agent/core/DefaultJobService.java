package agent.core;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * The agent's upload service as a job, for apps that declare it (with the BIND_JOB_SERVICE
 * permission): each work intent is handled by the ServiceWorker.
 */
public class DefaultJobService extends JobIntentService {
    public static final int JOB_ID = 85492;
    public ServiceWorker worker;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new ServiceWorker(this);
        worker.init();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        worker.handleIntent(intent);
    }
}
