package app.agent.core.lifecycle;

import app.events2.ActivityEventListener;
import app.events2.ActivityStateListener;
import app.events2.AppStateListener;
import app.events2.FragmentEventListener;

/**
 * Follows the app's activities and fragments for the agent and keeps its view of the screen
 * current.
 */
public interface AgentController extends ActivityEventListener, ActivityStateListener, FragmentEventListener, AppStateListener {
}
