package app.device;

import org.json.JSONObject;

/**
 * The metrics of one event: memory (total, used and free), and whatever the metrics
 * processor adds (cpu, battery, page timings).
 */
public class MemoryInfo {
    public final JSONObject json = new JSONObject();

    /**
     * Values of -1 mean no memory sample was taken and are left out.
     */
    public MemoryInfo(long totalMemory, int usedMemory, long freeMemory) {
        try {
            if (totalMemory >= 0) json.put("memoryLevel", totalMemory);
            if (usedMemory >= 0) json.put("usedMemory", usedMemory);
            if (freeMemory >= 0) json.put("freeMemory", freeMemory);
        } catch (Exception ignore) {
        }
    }
}
