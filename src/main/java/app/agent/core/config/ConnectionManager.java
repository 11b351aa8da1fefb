package app.agent.core.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import app.Agent;
import app.core.ServiceLauncher;
import app.events2.AppStateListener;
import app.permission.ResultLookup;

/**
 * The agent's link to its upload service; how the work reaches the service is up to the strategy.
 * When the agent stops, answers still on their way are no longer handed on.
 */
public class ConnectionManager extends ServiceLauncher implements AppStateListener {

    /**
     * Which service class gets the work and how it is delivered.
     */
    public interface ConnectionStrategy {
        Class<? extends Service> getServiceClass();

        void deliver(Context context, Intent intent);
    }

    public final ConnectionStrategy strategy;
    public final Agent agent;

    public ConnectionManager(Context context, ServiceLauncher.ConnectionMonitor connectionMonitor, ConnectionStrategy strategy, Agent agent) {
        super(context, connectionMonitor);
        this.strategy = strategy;
        this.agent = agent;
    }

    @Override
    public Class<? extends Service> getServiceClass() {
        return strategy.getServiceClass();
    }

    @Override
    public void deliver(Intent intent) {
        strategy.deliver(context, intent);
    }

    @Override
    public void onSessionChanged(ResultLookup lookup) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        callbacks.clear();
        processing.clear();
    }
}
