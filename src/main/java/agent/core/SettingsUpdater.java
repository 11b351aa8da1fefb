package agent.core;

import app.core.AppConfig;
import app.net.http.CookieStore2;

import java.util.Map;

/**
 * Cookie store that writes received cookies into the agent's session-store extras.
 */
public class SettingsUpdater implements CookieStore2 {
	public final AbstractAgent.ServiceLocator parent;
	
	@Override
	public void saveCookies(final Map<String, String> cookies) {
		// Copies the cookies into the extras of the owning agent's session store
		((AppConfig) parent.this$0.sessionStore).extras.putAll(cookies);
	}

	public SettingsUpdater(final AbstractAgent.ServiceLocator parent) {
		this.parent = parent;
	}
}
