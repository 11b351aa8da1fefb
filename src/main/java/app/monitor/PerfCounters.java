/*
 * Holds running sums and counts of network throughput and screenshot duration, and derives integer
 * averages from them.
 */
package app.monitor;

public class PerfCounters {
    public int networkCount = 0;
    public int sumOfBitsPerMs = 0;
    public int screenshotCount = 0;
    public int screenshotDurationSum = 0;
    public float ratio = 0;
    public int frames = 0;

    public int getAvgBitsPerMs() {
        // Zero when nothing was counted; otherwise this is truncated integer division, so a sum of
        // 10 over 3 samples gives 3.
        return networkCount == 0 ? 0 : sumOfBitsPerMs / networkCount;
    }

    public int getAvgScreenshotDuration() {
        return screenshotCount == 0 ? 0 : screenshotDurationSum / screenshotCount;
    }

    @Override
    public String toString() {
        return String.format(
                "[netCounter=%d; sumOfBitsPerMs=%d; screenshotCounter=%d; screenshotDurationSum=%d]",
                networkCount,
                sumOfBitsPerMs,
                screenshotCount,
                screenshotDurationSum
        );
    }
}
