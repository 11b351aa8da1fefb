/*
 * Attaches a MemoryInfo metrics object to each non-debug event, built from the latest memory
 * snapshot plus optional CPU usage, CPU time, battery level and page or fragment timings.
 * loadFeatures reads the "monitorMetrics" config section to toggle cpu, memory and battery. It
 * cancels both profiling tasks, resets the memory snapshot, and schedules the CPU task (period
 * 250) and the memory task (delay 5, period 3000) again when each is enabled. memoryState is the
 * AtomicReference that process reads and loadFeatures resets; the scheduled tasks receive this
 * processor. The Boolean flags written by loadFeatures are read on each process call.
 */
package app.capture;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.config.FeatureSet;
import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.device.MemoryInfo;
import app.exceptions.TaskScheduledException;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.events.UiEventType;
import app.events2.SamplingFeature;
import app.log.Logger;
import app.log.LoggerProvider;
import app.monitor.PageTimers;
import app.permission.ResultLookup;
import app.thread.TaskScheduler;
import app.util.BatteryLevel;
import app.util.JsonUtils;
import app.cpu.CpuProfiler;

public class PerformanceMetricsProcessor extends EventProcessor implements FeatureSource {

    public static final Logger logger = LoggerProvider.createLogger(PerformanceMetricsProcessor.class);

    public static final String tag = PerformanceMetricsProcessor.class.getSimpleName();

    public static final Locale locale = Locale.US;

    public final CpuProfiler cpuSampler;

    public BatteryLevel batteryMonitor;

    public Boolean cpuEnabled = Boolean.TRUE;

    public Boolean memoryEnabled = Boolean.TRUE;

    public Boolean batteryEnabled = Boolean.TRUE;

    public final Context appContext;

    public ActivityManager activityManager;

    public final FeatureSet featureConfig;

    public final TaskScheduler scheduler;

    /**
     * All three values start at -1, and events carry -1 until a newer snapshot is stored;
     * loadFeatures resets to the same values.
     */
    public final AtomicReference<MemoryState> memoryState = new AtomicReference<>(new MemoryState(-1, -1, -1));


    @Override
    public ProcessResult process(EventInfo data, UserEventHandler.EventKind kind) {
        // Debug events return early without any metrics attached.
        if (UserEventHandler.EventKind.Debug == kind) {
            return ProcessResult.Processed;
        }
        // Reads the snapshot once so total, used and free memory come from the same sample even if
        // a task replaces it concurrently.
        MemoryState localState = memoryState.get();
        // MemoryInfo takes total, used, free, while MemoryState's constructor takes total, free,
        // used; keep both orders straight when editing.
        MemoryInfo info = new MemoryInfo(localState.totalMemory, localState.usedMemory, localState.freeMemory);

        // memoryEnabled is not read here; it only decides whether the memory task is scheduled.
        // The Boolean flags are unboxed, so a null flag would throw NullPointerException.
        if (cpuEnabled) {
            List<Integer> cpus = cpuSampler.getUsage();
            // The "cpu" array is omitted when the sampler returns null or an empty list.
            if (cpus != null && !cpus.isEmpty()) {
                JsonUtils.put(info.json, "cpu", new JSONArray(cpus));
            }
            long cpuTime = data.cpuTime;
            // cpuTime is written only when positive, so 0 or a negative value means the key is
            // absent.
            if (cpuTime > 0) {
                JsonUtils.put(info.json, "cpuTime", cpuTime);
            }
        }

        if (batteryEnabled) {
            Float value = batteryMonitor.getLevel();
            JsonUtils.put(info.json, "batteryLevel", value);
        }

        // 5 and 12 are ordinals of UserEventHandler.EventKind
        switch (kind.ordinal()) {
            case 5:
                // Under kind 5, only SetText UI events get focusTime, and it is the event's own
                // timestamp.
                if (data.eventType == UiEventType.SetText) {
                    Long value = data.timestamp;
                    JsonUtils.put(info.json, "focusTime", value);
                }
                break;
            case 12:
                {
                    // Assumes pageTimers is non-null for kind 12; the page timer feeds renderTime
                    // and the fragment timer feeds dwellTime, each only when positive.
                    PageTimers pageTimers = data.pageTimers;

                    long renderTimeMs = pageTimers.pageTimer.elapsedMs;
                    if (renderTimeMs > 0) {
                        Long value = renderTimeMs;
                        JsonUtils.put(info.json, "renderTime", value);
                    }

                    long dwellTimeMs = pageTimers.fragmentTimer.elapsedMs;
                    if (dwellTimeMs > 0) {
                        Long value = dwellTimeMs;
                        JsonUtils.put(info.json, "dwellTime", value);
                    }
                }
                if (data.fragmentTimers != null && !data.fragmentTimers.isEmpty()) {
                    Map<String, PageTimers> timers = data.fragmentTimers;

                    JSONArray array = new JSONArray();
                    // For example, an entry with render 120 and dwell 0 yields
                    // {"renderTime":120,"name":key}, while an entry with both at 0 is skipped. The
                    // array is attached even if every entry was skipped.
                    for (Map.Entry<String, PageTimers> entry : timers.entrySet()) {
                        JSONObject json = new JSONObject();
                        PageTimers pageTimers = entry.getValue();

                        long renderTimeMs = pageTimers.pageTimer.elapsedMs;
                        if (renderTimeMs > 0) {
                            JsonUtils.put(json, "renderTime", renderTimeMs);
                        }

                        long dwellTimeMs = pageTimers.fragmentTimer.elapsedMs;
                        if (dwellTimeMs > 0) {
                            JsonUtils.put(json, "dwellTime", dwellTimeMs);
                        }

                        //no need to send names with metrics if they are empty
                        if (renderTimeMs > 0 || dwellTimeMs > 0) {
                            JsonUtils.put(json, "name", entry.getKey());
                            array.put(json);
                        }
                    }
                    JsonUtils.put(info.json, "fragmentsMetrics", array);
                }
        }

        data.metrics = info;
        return ProcessResult.Processed;
    }

    @Override
    public void loadFeatures(RemoteConfig config) {
        RemoteConfig metricsConfig = config.getSection("monitorMetrics");
        cpuEnabled = metricsConfig.getBoolean("cpu", Boolean.TRUE);
        // CPU sampling needs both the remote "cpu" flag and the cpuProfiling sampling feature.
        cpuEnabled = cpuEnabled && featureConfig.isEnabled(SamplingFeature.cpuProfiling);
        memoryEnabled = metricsConfig.getBoolean("memory", Boolean.TRUE);
        batteryEnabled = metricsConfig.getBoolean("battery", Boolean.TRUE);

        TaskScheduler.TaskType cpuType = TaskScheduler.TaskType.ProfileCpu;
        TaskScheduler.TaskType memoryType = TaskScheduler.TaskType.ProfileMemory;

        // Cancelling first makes repeated loadFeatures calls replace the tasks rather than stack
        // them.
        scheduler.cancel(cpuType);
        scheduler.cancel(memoryType);

        // Drops any old snapshot, so events until the next sample carry -1 values.
        memoryState.set(new MemoryState(-1, -1, -1));

        // The CPU task also requires the sampler to report itself available; it starts at delay 0
        // with period 250 in TaskScheduler's units.
        if (cpuEnabled && cpuSampler.isAvailable()) {
            try {
                scheduler.scheduleRepeating(new FlushRunnable(this), cpuType, 0, 250);
            } catch (TaskScheduledException e) {
                logger.logWithThrowable('e', "Could not schedule cpu profiling task due to exception", e);
            }
        }
        // If getSystemService returned no ActivityManager, the memory task is never scheduled.
        if (memoryEnabled && activityManager != null) {
            try {
                scheduler.scheduleRepeating(new MemoryMetricsTask(this), memoryType, 5, 3000);
            } catch (TaskScheduledException e) {
                logger.logWithThrowable('e', "Could not schedule memory profiling task due to exception", e);
            }
        }
    }

    @Override
    public Collection<Integer> getValues() {
        // Marks this as a processor-type feature source, which ProcessorTreeDispatcher matches
        // against the config type.
        return RemoteConfig.PROCESSOR_TYPES;
    }

    @Override
    public String toString() {
        return tag;
    }

    /**
     * Dependencies are resolved from the lookup by numeric keys and cast, so a wrong type throws
     * ClassCastException; the context must be non-null because getSystemService is called on it.
     */
    public PerformanceMetricsProcessor(ResultLookup lookup, CpuProfiler sampler) {
        super(lookup);
        cpuSampler = sampler;
        batteryMonitor = (BatteryLevel) lookup.resolve(23);
        appContext = (Context) lookup.resolve(6);
        activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        featureConfig = (FeatureSet) lookup.resolve(12);
        scheduler = (TaskScheduler) lookup.resolve(10);
    }

    /**
     * Immutable memory snapshot; usedMemory is an int while the other two are longs.
     */
    public static class MemoryState {
        public final long totalMemory;
        public final long freeMemory;
        public final int usedMemory;

        public MemoryState(long totalMemory, long freeMemory, int usedMemory) {
            this.totalMemory = totalMemory;
            this.freeMemory = freeMemory;
            this.usedMemory = usedMemory;
        }

        @Override
        public String toString() {
            // totalMemory is printed under the label "level".
            return "MemoryState{" +
                    "level=" + totalMemory +
                    ", free=" + freeMemory +
                    ", used=" + usedMemory +
                    '}';
        }
    }


}
