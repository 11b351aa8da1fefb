package app.agent.core.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Delivers work to the service class the app declares: enqueued as a job for a JobIntentService,
 * started for any other service.
 */
public class ClassConnectionStrategy implements ConnectionManager.ConnectionStrategy {
    public static final int JOB_ID = 85492;
    public final Class<? extends Service> serviceClass;

    public ClassConnectionStrategy(Class<? extends Service> serviceClass) {
        this.serviceClass = serviceClass;
    }

    @Override
    public Class<? extends Service> getServiceClass() {
        return serviceClass;
    }

    @Override
    public void deliver(Context context, Intent intent) {
        if (JobIntentService.class.isAssignableFrom(serviceClass)) {
            JobIntentService.enqueueWork(context, serviceClass, JOB_ID, intent);
        } else {
            context.startService(intent);
        }
    }
}
