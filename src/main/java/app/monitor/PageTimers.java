/*
 * Pairs the two stopwatches that time one activity or fragment.
 */
package app.monitor;

public class PageTimers {
    public StopwatchTimer pageTimer = new StopwatchTimer();
    public StopwatchTimer fragmentTimer = new StopwatchTimer();
}
