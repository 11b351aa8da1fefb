package app;

/**
 * What the agent's components may ask of the agent itself.
 */
public interface Agent {
    /**
     * The remote configuration lists integrations with other SDKs.
     */
    void enableIntegrations();

    /**
     * Something tried to tamper with the agent's traffic; the agent stops.
     */
    void onSecurityViolation();
}
