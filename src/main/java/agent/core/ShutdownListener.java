package agent.core;

import app.thread.ScheduledTaskManager;
import app.core.ReportDispatchTask;
import app.core.Transport;
import app.core.TransportListener;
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
		for (final AppStateListener agentListener : this.agent.lifecycleListeners) {
			try {
				agentListener.onForeground();
			}
			catch (Exception e) {
				// One failing listener is logged and skipped so the rest are still notified and
				// the removals below still run.
				AbstractAgent.logger.logWithThrowable('e', "failed notifying queue depleted for listener %s", e, agentListener);
			}
		}
		this.agent.lifecycleListeners.remove(this.agent.agentState);
		this.agent.lifecycleListeners.remove(this.agent.touchTracker);
		this.agent.lifecycleListeners.remove(this.agent.agentController);
		this.agent.lifecycleListeners.remove((AppStateListener) this.agent.fallbackLogger);
		this.agent.lifecycleListeners.remove(this.agent.hybridModeHandler);
		this.agent.lifecycleListeners.remove(this.agent.sessionScope);
		this.agent.lifecycleListeners.remove((ScheduledTaskManager) this.agent.eventQueue);
		final Transport transport = this.agent.transport;
		// The transport is only removed when it also acts as a listener; other transports were
		// never added to the list.
		if (transport instanceof TransportListener) {
			this.agent.lifecycleListeners.remove(transport);
		}
		this.agent.lifecycleListeners.remove(this.agent.jsonEncoder);
		this.agent.lifecycleListeners.remove(this.agent.networkSender);
		this.agent.lifecycleListeners.remove(this.agent.screenTracker);
		// Same guard for the event processor: only a processor that is an AppStateListener can be
		// in the list.
		if (this.agent.eventProcessor instanceof AppStateListener) {
			this.agent.lifecycleListeners.remove(this.agent.eventProcessor);
		}
		this.agent.listenerChain.unregister(this.agent.eventSink);
		this.agent.listenerChain.unregister(this.agent.agentController);
		this.agent.listenerChain.unregister(this.agent.agentState);
		this.agent.listenerChain.unregister(this.agent.jsonEncoder);
		this.agent.listenerChain.unregister((FragmentEventListener) this.agent.stateMachine);
	}

	public ShutdownListener(final AbstractAgent agent) {
		this.agent = agent;
	}
}
