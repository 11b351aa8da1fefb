package agent.core;

import app.core.ReportDispatchTask;
import app.events2.AppStateListener;
import app.events2.FragmentEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatch listener that tells every lifecycle listener the queue has drained, then detaches the
 * agent's own components from the lifecycle list and the listener chain.
 */
public class ShutdownListener implements ReportDispatchTask.DispatchListener
{

	public final AbstractAgent agent;
	/**
	 * The stopped session's components, taken when shutdown begins: by the time the queue has
	 * drained, shutdown has cleared some of the agent's fields and a new start may have replaced
	 * the others with the next session's components, which must stay.
	 */
	public final List<AppStateListener> lifecycleComponents = new ArrayList<>();
	public final List<Object> chainComponents = new ArrayList<>();

	@Override
	public void onDispatch() {
		// A start after the shutdown has already put the new session's components in the
		// lifecycle list (start clears it first); then only the stopped session's chain entries
		// that the new session does not use are removed.
		final boolean restarted = agent.initialized;
		if (!restarted) {
			// Listeners are notified before any removal, so the agent's own components still
			// receive this last callback.
			for (final AppStateListener agentListener : this.lifecycleComponents) {
				try {
					agentListener.onForeground();
				}
				catch (Exception e) {
					// One failing listener is logged and skipped so the rest are still notified
					// and the removals below still run.
					AbstractAgent.logger.logWithThrowable('e', "failed notifying queue depleted for listener %s", e, agentListener);
				}
			}
			agent.agentLifecycleListeners.removeAll(this.lifecycleComponents);
		}
		final Object[] current = {agent.screenTracker, agent.agentController, agent.viewStackManager, agent.pageLifecycleTracker, agent.userEventHandler};
		for (final Object component : this.chainComponents) {
			boolean inUse = false;
			for (Object c : current) {
				inUse |= restarted && c == component;
			}
			if (!inUse && component instanceof FragmentEventListener) {
				agent.fragmentEventDispatcher.removeListener((FragmentEventListener) component);
			}
		}
	}

	public ShutdownListener(final AbstractAgent agent) {
		this.agent = agent;
		final Object[] components = {agent.viewStackManager, agent.urlHookManager, agent.agentController, agent.fallbackLogger, agent.hybridModeHandler,
				agent.eventBus, agent.taskScheduler, agent.serviceLauncher, agent.pageLifecycleTracker, agent.backgroundTracker, agent.eventRepository, agent.eventProcessor};
		for (Object component : components) {
			// Only components that are lifecycle listeners can be in the list.
			if (component instanceof AppStateListener) {
				this.lifecycleComponents.add((AppStateListener) component);
			}
		}
		this.chainComponents.add(agent.screenTracker);
		this.chainComponents.add(agent.agentController);
		this.chainComponents.add(agent.viewStackManager);
		this.chainComponents.add(agent.pageLifecycleTracker);
		this.chainComponents.add(agent.userEventHandler);
	}
}
