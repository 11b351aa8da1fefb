/*
 * Holds the user agent, one timeout in milliseconds used for both connect and read, and the
 * challenge key source that UrlConnectionTransport reads.
 */
package app.net.http;

import app.core.config.ChallengeKeySource;

public class ClientConfig {
    public final String userAgent;
    public final int timeoutMillis;
    public final ChallengeKeySource challengeKeyProvider;

    public ClientConfig(String userAgent, int timeoutMillis, ChallengeKeySource challengeKeyProvider) {
        this.userAgent = userAgent;
        this.timeoutMillis = timeoutMillis;
        this.challengeKeyProvider = challengeKeyProvider;
    }
}
