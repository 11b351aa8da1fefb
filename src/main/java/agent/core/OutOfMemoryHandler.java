/*
 * Turns an OutOfMemoryError into a fatal crash report and then shuts the agent down. onOutOfMemory
 * logs the error and builds a "Crash" EventContext whose exception is a stack-less copy of the
 * error. It dispatches that event as an Error to the reporter, and only after that calls
 * AgentHolder.shutdown.
 */
package agent.core;

import app.log.Logger;
import app.log.LoggerProvider;
import app.events.EventContext;
import app.events.EventListener;

public class OutOfMemoryHandler {
	
	public static final Logger log;
	public final EventListener reporter;
	
	public void onOutOfMemory(final OutOfMemoryError error) {
		OutOfMemoryHandler.log.logWithThrowable('e', "Out of memory error when handling last event", error);
		OutOfMemoryHandler.log.log('i', "Signaling out of memory");
		final EventContext exceptionEvent = new EventContext("Crash");
		// The wrapper keeps only the message, not the original error as cause, and captures no
		// stack.
		final WrappedOutOfMemoryError toReport = new WrappedOutOfMemoryError(error);
		exceptionEvent.params.put("exception", toReport);
		exceptionEvent.params.put("isFatalException", Boolean.TRUE);
		// Every Error event carries its duration and thread (see UserEventProcessor.reportCrash).
		exceptionEvent.params.put("crashDuration", 0L);
		exceptionEvent.params.put("currentThread", Thread.currentThread());
		this.reporter.dispatch(EventListener.EventType.Error, exceptionEvent);
		OutOfMemoryHandler.log.log('i', "Shutting down Agent due to memory running low");
		// Shutdown comes after dispatch so the reporter receives the crash event while the agent
		// is still running.
		AgentHolder.shutdown();
	}
	
	public OutOfMemoryHandler(final EventListener reporter) {
		this.reporter = reporter;
	}
	
	static {
		log = LoggerProvider.createLogger(OutOfMemoryHandler.class);
	}
	
	/**
	 * fillInStackTrace returns this without recording frames, and getStackTrace returns null, so
	 * code reading the frames must accept null.
	 */
	public static class WrappedOutOfMemoryError extends OutOfMemoryError {
		@Override
		public Throwable fillInStackTrace() {
			return this;
		}
		
		@Override
		public StackTraceElement[] getStackTrace() {
			return null;
		}
		
		public WrappedOutOfMemoryError(final Throwable e) {
			super(e.getMessage());
		}
	}
}
