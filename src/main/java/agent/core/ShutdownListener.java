package agent.core;

import app.thread.ScheduledTaskManager;
import app.core.ReportDispatchTask;
import app.core.ServiceLauncher;
import app.events2.AppStateListener;
import app.events2.FragmentEventListener;

/**
 * Dispatch listener that tells every lifecycle listener the queue has drained, then detaches the
 * agent's own components from the lifecycle list and the listener chain.
 */
public class ShutdownListener implements ReportDispatchTask.DispatchListener
{

	public final AbstractAgent agent;

	@Override
	public void onDispatch() {
		// Listeners are notified before any removal, so the agent's own components still receive
		// this last callback.
		for (final AppStateListener agentListener : this.agent.agentLifecycleListeners) {
			try {
				agentListener.onForeground();
			}
			catch (Exception e) {
				// One failing listener is logged and skipped so the rest are still notified and
				// the removals below still run.
				AbstractAgent.logger.logWithThrowable('e', "failed notifying queue depleted for listener %s", e, agentListener);
			}
		}
		this.agent.agentLifecycleListeners.remove(this.agent.agentState);
		this.agent.agentLifecycleListeners.remove(this.agent.touchTracker);
		this.agent.agentLifecycleListeners.remove(this.agent.agentController);
		this.agent.agentLifecycleListeners.remove((AppStateListener) this.agent.fallbackLogger);
		this.agent.agentLifecycleListeners.remove(this.agent.hybridModeHandler);
		this.agent.agentLifecycleListeners.remove(this.agent.sessionScope);
		this.agent.agentLifecycleListeners.remove((ScheduledTaskManager) this.agent.eventQueue);
		final ServiceLauncher transport = this.agent.transport;
		// The transport is only removed when it also acts as a listener; other transports were
		// never added to the list.
		if (transport instanceof AppStateListener) {
			this.agent.agentLifecycleListeners.remove(transport);
		}
		this.agent.agentLifecycleListeners.remove(this.agent.jsonEncoder);
		this.agent.agentLifecycleListeners.remove(this.agent.networkSender);
		this.agent.agentLifecycleListeners.remove(this.agent.screenTracker);
		// Same guard for the event processor: only a processor that is an AppStateListener can be
		// in the list.
		if (this.agent.eventProcessor instanceof AppStateListener) {
			this.agent.agentLifecycleListeners.remove(this.agent.eventProcessor);
		}
		this.agent.listenerChain.removeListener(this.agent.eventSink);
		this.agent.listenerChain.removeListener(this.agent.agentController);
		this.agent.listenerChain.removeListener(this.agent.agentState);
		this.agent.listenerChain.removeListener(this.agent.jsonEncoder);
		this.agent.listenerChain.removeListener((FragmentEventListener) this.agent.stateMachine);
	}

	public ShutdownListener(final AbstractAgent agent) {
		this.agent = agent;
	}
}
