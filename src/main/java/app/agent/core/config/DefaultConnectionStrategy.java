package app.agent.core.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import agent.core.AgentImpl;

/**
 * Starts the built-in upload service (AgentImpl) with each work intent.
 */
public class DefaultConnectionStrategy implements ConnectionManager.ConnectionStrategy {

    public DefaultConnectionStrategy() {
    }

    @Override
    public Class<? extends Service> getServiceClass() {
        return AgentImpl.class;
    }

    @Override
    public void deliver(Context context, Intent intent) {
        context.startService(intent);
    }
}
