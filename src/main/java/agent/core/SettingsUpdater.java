package agent.core;

import app.core.AppConfig;
import app.core.ServiceLauncher;
import app.net.http.CookieStore;

import java.util.Map;

/**
 * Cookie store that writes received cookies into the agent's session-store extras.
 */
public class SettingsUpdater implements CookieStore {
	public final AbstractAgent.ServiceLocator parent;
	
	@Override
	public void saveCookies(final Map<String, String> cookies) {
		// Copies the cookies into the extras of the owning agent's session store
		((AppConfig) parent.<ServiceLauncher.ConnectionMonitor>resolve(26)).extras.putAll(cookies);
	}

	public SettingsUpdater(final AbstractAgent.ServiceLocator parent) {
		this.parent = parent;
	}
}
