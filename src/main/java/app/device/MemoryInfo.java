package app.device;

import org.json.JSONObject;

/**
 * The metrics of one event: memory (trim level, used and free), and whatever the metrics
 * processor adds (cpu, battery, page timings).
 */
public class MemoryInfo {
    public final JSONObject json = new JSONObject();

    /**
     * Values of -1 mean no memory sample was taken and are left out.
     */
    public MemoryInfo(long level, int usedMemory, long freeMemory) {
        try {
            if (level >= 0) json.put("memoryLevel", level);
            if (usedMemory >= 0) json.put("usedMemory", usedMemory);
            if (freeMemory >= 0) json.put("freeMemory", freeMemory);
        } catch (Exception ignore) {
        }
    }
}
