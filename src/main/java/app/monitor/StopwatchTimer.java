/*
 * Accumulating millisecond stopwatch: start resumes from elapsedMs and stop adds the run, so a 300
 * ms run followed by a 100 ms run leaves 400.
 */
package app.monitor;

public class StopwatchTimer {
    public long startTime = 0;
    public long elapsedMs = 0;
    public volatile boolean running = false;

    public void stop() {
        if (running) {
            running = false;
            elapsedMs = System.currentTimeMillis() - startTime;
        }
    }

    public void start() {
        running = true;
        startTime = System.currentTimeMillis() - elapsedMs;
    }
}
