package app.core.config;

import android.content.Context;

import app.core.ServiceLauncher;

/**
 * Takes the challenge key from the "challengeKey" setting of the remote configuration.
 */
public class ChallengeKeyProvider implements ChallengeKeySource {
    public final RemoteConfig config;
    public final Context context;
    public final ServiceLauncher.ConnectionMonitor connectionMonitor;

    public ChallengeKeyProvider(RemoteConfig config, Context context, ServiceLauncher.ConnectionMonitor connectionMonitor) {
        this.config = config;
        this.context = context;
        this.connectionMonitor = connectionMonitor;
    }

    @Override
    public String getChallengeKey() {
        return config == null ? null : config.<String>getOrDefault("challengeKey", null);
    }
}
