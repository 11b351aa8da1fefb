/*
 * Chooses the CPU profiler for the running Android version. Below API level 26, a ProcCpuProfiler
 * for this process id is built when the class loads. On newer levels, getProfiler() returns a stub
 * that does nothing, reports itself unavailable and returns no usage. An exception during static
 * setup is logged and leaves procProfiler null, which getProfiler() then returns.
 */
package app.cpu;

import android.os.Build;

import app.log.Logger;
import app.log.LoggerProvider;

import java.util.List;

public class ProfilerHolder {

    public static final Logger LOG = LoggerProvider.createLogger(ProfilerHolder.class);
    public static CpuProfiler noOpProfiler;
    public static CpuProfiler procProfiler;

    static {
        try {
            noOpProfiler = new CpuProfiler() {
                @Override
                public void sample() {
                }

                @Override
                public boolean isAvailable() {
                    return false;
                }

                @Override
                public List<Integer> getUsage() {
                    return null;
                }
            };
            // the /proc based profiler is only used below API 26
            if (Build.VERSION.SDK_INT < 26) {
                int processId = android.os.Process.myPid();
                procProfiler = new ProcCpuProfiler(Integer.toString(processId));
            }
        } catch (Exception e) {
            LOG.logWithThrowable('e', "Exception initializing profilers", e);
        }
    }

    public CpuProfiler getProfiler() {
        return Build.VERSION.SDK_INT < 26 ? procProfiler : noOpProfiler;
    }
}
