/*
 * Takes one CPU sample from the owning metrics processor's cpuSampler each time it runs.
 */
package app.capture;

public class FlushRunnable implements Runnable {
    public final PerformanceMetricsProcessor owner;
    @Override
    public void run() {
        owner.cpuSampler.sample();
    }

    public FlushRunnable(PerformanceMetricsProcessor owner) {
        this.owner = owner;
    }
}
