package app.cpu;

import java.util.List;

/**
 * Interface for classes which sample and report CPU usage.
 */
public interface CpuProfiler {

    /**
     * Samples the CPU usage.
     */
    void sample();

    /**
     * @return true if the CPU profiler is available.
     */
    boolean isAvailable();

    /**
     * @return list of usages in chronological order
     */
    List<Integer> getUsage();
}
