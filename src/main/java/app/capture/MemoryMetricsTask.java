/*
 * Snapshots device and process memory figures and publishes them to the owning
 * PerformanceMetricsProcessor. Each run reads total device memory from the ActivityManager, and
 * the free native heap size and per-process memory info from Debug. It logs the detailed figures
 * only when the logger is enabled, then stores a new MemoryState through owner.memoryState.set,
 * replacing the previous snapshot.
 */
package app.capture;

import android.app.ActivityManager;
import android.os.Debug;

public class MemoryMetricsTask implements Runnable {
    public final PerformanceMetricsProcessor owner;

    @Override
    public void run() {
        // update process metrics in the background
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        owner.activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
        Debug.MemoryInfo processInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(processInfo);
        if (PerformanceMetricsProcessor.logger.isEnabled()) {
            String details = String.format(PerformanceMetricsProcessor.locale,
                    "[dalvikPss : %d; dalvikPrivateDirty : %d; dalvikSharedDirty : %d; nativePss : %d nativePrivateDirty : %d; nativeSharedDirty : %d; nativePrivateDirty : %d; nativeSharedDirty : %d ]",
                    processInfo.dalvikPss, processInfo.dalvikPrivateDirty,
                    processInfo.dalvikSharedDirty, processInfo.nativePss,
                    processInfo.nativePrivateDirty, processInfo.nativeSharedDirty,
                    processInfo.nativePrivateDirty, processInfo.nativeSharedDirty);
            PerformanceMetricsProcessor.logger.log('d', "Process Metrics for application %s is %s",
                    owner.appContext.getPackageName(), details);
        }
        // total PSS is reported in kilobytes
        int totalPss = processInfo.getTotalPss() * 1024;
        PerformanceMetricsProcessor.MemoryState state =
                new PerformanceMetricsProcessor.MemoryState(totalMem, nativeHeapFreeSize, totalPss);
        owner.memoryState.set(state);
        PerformanceMetricsProcessor.logger.log('d', "calc state=%s", state);
    }

    public MemoryMetricsTask(PerformanceMetricsProcessor owner) {
        this.owner = owner;
    }
}
