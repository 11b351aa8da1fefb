package app.agent.core.events.store;

/**
 * The agent's navigation handler (service key 19); nothing in the agent asks it for anything yet.
 */
public class NavigationHandler {
    public NavigationHandler() {
    }
}
