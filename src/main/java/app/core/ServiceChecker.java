package app.core;

import android.app.Service;
import android.content.Context;

import java.util.Map;

import agent.core.ServiceResolver;
import app.util.ManifestUtils;

/**
 * Checks that the service is declared in the manifest and that the manifest meta-data holds the
 * expected values.
 */
public class ServiceChecker {
    public final Context context;
    public final Class<? extends Service> serviceClass;
    public final Map<String, String> expectedMetaData;

    public ServiceChecker(Context context, Class<? extends Service> serviceClass, Map<String, String> expectedMetaData) {
        this.context = context;
        this.serviceClass = serviceClass;
        this.expectedMetaData = expectedMetaData;
    }

    public boolean check() {
        if (!ServiceResolver.isServiceAvailable(serviceClass, context.getPackageManager(), context)) {
            return false;
        }
        for (Map.Entry<String, String> e : expectedMetaData.entrySet()) {
            if (!e.getValue().equals(ManifestUtils.getMetaData(context, e.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
