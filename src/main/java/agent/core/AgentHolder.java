package agent.core;

/**
 * Reaches the running agent from code that has no reference to it.
 */
public final class AgentHolder {

    private AgentHolder() {
    }

    public static void shutdown() {
        DefaultAgent.getInstance().shutdown();
    }
}
