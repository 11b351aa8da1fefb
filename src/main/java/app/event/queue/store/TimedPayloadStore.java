package app.event.queue.store;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.events.EventType;
import app.util.CircularList;

/**
 * The TimedPayloadStore keeps the latest event payloads of some event types together with their timestamps.
 *
 * Users can request the payload whose event time most closely precedes the given timestamp.
 */
public class TimedPayloadStore
{
    public static class Entry
    {
        public final long timestamp;
        public final Map<String, Object> payload;

        public Entry(long timestamp, Map<String, Object> payload)
        {
            this.timestamp = timestamp;
            this.payload = payload;
        }
    }

    public final Object lock = new Object();

    public final Map<EventType, List<Entry>> entriesByType = new EnumMap<>(EventType.class);

    public TimedPayloadStore()
    {
        List<EventType> eventTypes = Arrays.asList(EventType.rawCapture, EventType.crashReport);
        for(EventType et : eventTypes)
        {
            // Only rawCapture and crashReport are tracked, each in a CircularList sized 10.
            entriesByType.put(et, new CircularList<Entry>(10, Entry.class));
        }
    }

    /**
     * Find the payload stored nearest before the given timestamp.
     *
     * @param type the desired event type
     * @param timestamp the desired timestamp, a unix time in Milliseconds
     * @return a metadata map holding event details.
     */
    public Map<String, Object> findClosestPayload(EventType type, long timestamp)
    {
        Map<String, Object> closest = null;

        List<Entry> entries = entriesByType.get(type);
        if(entries != null && !entries.isEmpty())
        {
            // Starting at timestamp means an entry matches only if it lies in (0, timestamp]; e.g.
            // 5000 with entries at 4000 and 4800 gives errors 1000 and 200, so the 4800 payload
            // wins.
            long smallestError = timestamp;

            synchronized(lock)
            {
                for(Entry entry : entries)
                {
                    // Null slots are skipped.
                    if(entry == null) { continue; }

                    long error = timestamp - entry.timestamp; // should be positive if entry happened 'before'
                    if(error < 0)
                    {
                        continue;
                    }
                    if(error < smallestError)
                    {
                        closest = entry.payload;
                        smallestError = error;
                    }
                }
            }
        }

        return closest;
    }

    /**
     *
     * @param type The type of the event being stored
     * @param payload the payload to store in case {@code type} delivers to one of the interesting events
     * @param timestamp When the event happened (a unix epoch with Milliseconds accuracy)
     */
    public void storePayload(EventType type, Map<String, Object> payload, long timestamp)
    {
        List<Entry> entries = entriesByType.get(type);
        // Payloads of untracked types are ignored.
        if(entries != null)
        {
            Entry entry = new Entry(timestamp, payload);
            synchronized(lock)
            {
                entries.add(entry);
            }
        }
    }
}
