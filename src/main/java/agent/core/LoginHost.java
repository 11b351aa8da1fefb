package agent.core;

/**
 * An activity that names its own screen for the agent.
 */
public interface LoginHost {
    String getScreenName();
}
