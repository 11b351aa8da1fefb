/*
 * Carries the main thread's stack trace captured when a stall is detected.
 */
package monitor.anr;

public class AnrException extends Exception {
	public AnrException(StackTraceElement[] stackTraceElements) {
		super("Application Not Responding");
		setStackTrace(stackTraceElements);
	}
}
