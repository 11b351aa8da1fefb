/*
 * Calls the agent's enableIntegrations whenever remote config carries a non-empty "integrations"
 * list. An absent list defaults to empty, and nothing here ever turns integrations off again.
 */
package agent.core;

import app.Agent;
import app.core.ServiceLauncher;
import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.device2.DeviceId;

import java.util.Collection;
import java.util.Collections;

public class IntegrationsHandler implements FeatureSource {
	public final Agent agent;

	@Override
	public void loadFeatures(final RemoteConfig remoteConfig) {
		final String customerId = (String) remoteConfig.getValue("customerId");
		if (!remoteConfig.getList("integrations", Collections.emptyList()).isEmpty()) {
			this.agent.enableIntegrations();
		}
	}

	@Override
	public Collection<Integer> getValues() {
		return RemoteConfig.INTEGRATION_KEYS;
	}

	public IntegrationsHandler(final Agent agent, final ServiceLauncher.ConnectionMonitor agentMetadata, final DeviceId deviceId) {
		this.agent = agent;
	}
}
