package agent.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.agent.core.config.SettingsImpl;
import app.core2.SdkException;

/**
 * The checks a start runs before wiring the agent; a failing check stops the start.
 */
public class StartupTasks {

    public interface Task {
        void run() throws SdkException;
    }

    public final List<Task> tasks = new ArrayList<>();

    public StartupTasks(final Application application, final ServiceResolver resolver, final SettingsImpl settings) {
        tasks.add(new Task() {
            @Override
            public void run() throws SdkException {
                if (application == null) {
                    throw new SdkException("No application context, give applicationContext or activity in the StartupSettings");
                }
            }
        });
        tasks.add(new Task() {
            @Override
            public void run() throws SdkException {
                if (TextUtils.isEmpty(settings.getString("appid")) || TextUtils.isEmpty(settings.getString("url"))) {
                    throw new SdkException("Both an application id and a report url are required");
                }
            }
        });
        tasks.add(new Task() {
            @Override
            public void run() throws SdkException {
                if (resolver.resolve() == null) {
                    throw new SdkException("No upload service is declared in the manifest, add %s", AgentImpl.class.getName());
                }
            }
        });
    }

    /**
     * The Application of the context, or null for null.
     */
    public static Application resolveApplication(Context context) {
        if (context == null || context instanceof Application) {
            return (Application) context;
        }
        return (Application) context.getApplicationContext();
    }
}
