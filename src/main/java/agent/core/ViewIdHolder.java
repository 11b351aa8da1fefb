package agent.core;

/**
 * Implemented by a fragment (Flutter hosts) that exposes the id of the view it renders into.
 */
public interface ViewIdHolder {
    int getViewId();
}
