/*
 * Buffers native and hybrid UI events and, on each collectEvents call, moves the events that are
 * ready into a caller's list sorted by start time. When only native events are pending, it filters
 * them by session, moves SetText events next to nearby untracked or Back events, and counts empty
 * cycles. When hybrid events are pending too, it pairs each hybrid event with the closest native
 * event of the same type and copies the native timing, touch data and snapshot onto it. Remote
 * config sets the inactivity timeout and the session filter, and hardReset discards whatever a
 * collection leaves behind.
 */
package app.event.queue.store;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.device.EventPayload;
import app.device2.DeviceId;
import app.events.EventType;
import app.events.UiEventType;
import app.gesture.TouchRecord;
import app.events2.LifecycleMarker;
import app.log.Logger;
import app.log.LoggerProvider;
import app.webview.event.DomEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class EventBuffer
        implements EventTag, FeatureSource, LifecycleMarker
{
    public static final Logger log = LoggerProvider.createLogger(EventBuffer.class);
    /**
     * Read here only by the debug log that reports cycleCount after an empty native collection.
     */
    public static int maxCyclesBeforeShutDown = 5;
    /**
     * Used when the configured inactivity time is not positive.
     */
    public static int defaultSessionInactivityMins = 20; // value in minutes

    public static final Collection<EventType> userEventTypes =
            new HashSet<>(Arrays.asList(EventType.clickMap, EventType.userEvent,
                                        EventType.domEvent, EventType.crashReport,
                                        EventType.deviceStats));

    public static final Set<UiEventType> backgroundOrTiltTypes =
            new HashSet<>(Arrays.asList(UiEventType.Background, UiEventType.Tilt));

    /*
     * orders two EventInfo objects according to their timestamp (earliest first)
     */
    public static final Comparator<EventInfo> timestampComparator = new Comparator()
    {
        @Override
        public int compare(Object lhsObject, Object rhsObject)
        {
            EventInfo lhs = (EventInfo) lhsObject;
            EventInfo rhs = (EventInfo) rhsObject;
            assert lhs != null;
            assert rhs != null;

            // Long.compare returns a sign without subtracting the timestamps. Equal start times
            // compare as 0, and because Collections.sort is stable, such events keep their
            // relative order.
            return Long.compare(lhs.startTime, rhs.startTime);
        }
    };

    // estimated metadata size of an event in bytes
    static final int AVG_EVENT_SIZE = 1400;

    /**
     * Estimates each event as its snapshot size, or 0 when it has none, plus the fixed 1400-byte
     * metadata estimate. For example, two events, one with a 5000-byte snapshot and one without,
     * give 5000 + 1400 + 1400 = 7800.
     */
    public int totalEventSize(BlockingDeque<EventInfo> events)
    {
        int totalSize = 0;
        for(EventInfo ei: events)
        {
            int length = ei.snapshotBytes != null ?  ei.snapshotBytes.size: 0;
            length += AVG_EVENT_SIZE; // add the size of the metadata
            totalSize += length;
        }
        return totalSize;
    }

    /** scratch list of native events matching the hybrid event currently being synchronized */
    public final List<EventInfo> nativeCandidates = new ArrayList<>();

    /** an atomic counter for contiguous cycles where no events have been collected */
    public final AtomicInteger cycleCount = new AtomicInteger(0);

    /** flag for enabling sessions reactivation logic */
    public boolean sessionActivationEnabled = true;

    /** the time when the current cycle started */
    public long sessionStartTime = System.currentTimeMillis();

    /** number of minutes after a session is timed out due to inactivity */
    public int sessionInactivityTimeMins = defaultSessionInactivityMins;

    /** native events waiting to be collected */
    public final BlockingDeque<EventInfo> nativeEvents = new LinkedBlockingDeque<>();

    /** hybrid events waiting to be synchronized with native events */
    public final BlockingDeque<EventInfo> hybridEvents = new LinkedBlockingDeque<>();

    /** session manager for keeping track of sessions */
    public final DeviceId deviceId;

    /** session ids whose events are kept when the session reactivation logic is enabled */
    public final Set<String> sessionIds;

    /**
     *  Create a new EventBuffer; this may accumulate events over the course of a session.
     */
    public EventBuffer(DeviceId deviceId)
    {
        this.deviceId = deviceId;
        resetCycle();
        sessionIds = new HashSet<>();
    }

    /**
     * Runs a normal collection first so that sendable events still reach the accumulator. It then
     * clears whatever stayed behind in both deques, such as active-session native events outside
     * sessionIds or untracked gestures held back for hybrid matching.
     */
    public void hardReset(List<EventInfo> accumulator)
    {
        collectEvents(accumulator);
        if(!hasNoPendingEvents())
        {
            log.log('w', "synchronizer contains %d unsynced events which will be cleared due to hard reset request",
                  hybridEvents.size() + nativeEvents.size());

            // discard events in the buffer if any
            hybridEvents.clear();
            nativeEvents.clear();
        }
    }

    /**
     * Appends collected events to accumulator and sorts the whole list by start time, so any
     * entries the caller already put in the list are reordered with the new ones.
     */
    public void collectEvents(List<EventInfo> accumulator)
    {
        if(hasNoPendingEvents())
        {
            return;
        }

        // The device's current UUID is treated as the active session id. Events of that session
        // that are not in sessionIds are neither collected nor discarded here; they stay queued.
        final String activeSessionId  = deviceId.getUuid();

        // only native events are pending: collect them without hybrid synchronization
        boolean valid = hybridEvents.isEmpty() && !nativeEvents.isEmpty();
        if(valid)
        {
            int rawNumNativeEvents = nativeEvents.size();
            int numNative = 0;
            if(sessionActivationEnabled) // keep non-active but valid sessions
            {
                Iterator<EventInfo> iterator = nativeEvents.iterator();
                EventInfo event;
                String sessionId;
                while(iterator.hasNext())
                {
                    event = iterator.next();
                    sessionId = event.sessionId;
                    // Events of sessions listed in sessionIds are collected. Events of any other
                    // session except the active one are removed for good.
                    if(sessionIds.contains(sessionId))
                    {
                        accumulator.add(event);
                        iterator.remove();
                    }
                    else if(!activeSessionId.equals(sessionId))
                    {
                        iterator.remove();
                        log.log('w', "Discarding event %s as it's not the active session " +
                              "and this session has not user events associated with it",
                              event);
                    }
                }
                // numNative is the accumulator size after the loop, which includes any entries the
                // caller passed in.
                numNative = accumulator.size();
            }
            else
            {
                // With the session filter off, drainTo moves every native event at once and
                // returns how many it moved.
                numNative = nativeEvents.drainTo(accumulator);
            }

            // Sorting first lets the SetText pass below look only backwards for earlier events.
            Collections.sort(accumulator, timestampComparator);

            ListIterator<EventInfo> eventIterator = accumulator.listIterator();
            Collection<EventInfo> setTextEvents = null;
            while(eventIterator.hasNext())
            {
                EventInfo event = eventIterator.next();

                // a SetText event is taken out and moved right before the closest earlier
                // untracked or Back event that happened at most 500 ms before it
                if(UiEventType.SetText == event.eventType && eventIterator.hasPrevious())
                {
                    if(null == setTextEvents)
                    {
                        setTextEvents = new HashSet<>();
                    }
                    // The SetText event is taken out of the list while the iterator sits on it and
                    // is kept in setTextEvents. Its start time can then change without leaving the
                    // list out of order before the final re-sort.
                    eventIterator.remove();
                    setTextEvents.add(event);
                    EventInfo previous;
                    // Walks backwards from the SetText position, so the first match is the latest
                    // earlier event that qualifies. The walk also moves the cursor, so forward
                    // iteration resumes from the matched event, or from the list start if nothing
                    // matched.
                    while(eventIterator.hasPrevious())
                    {
                        previous = eventIterator.previous();
                        long previousTs = previous.startTime;
                        UiEventType eventType = previous.eventType;
                        boolean applyMovement = UiEventType.isNotTrackable(eventType) || UiEventType.Back == eventType;
                        // Example: a Back event at 1000 and a SetText at 1300 give 1300 <= 1500,
                        // so the SetText start becomes 990 and it sorts just before the Back
                        // event. A SetText at 1600 keeps its own time.
                        if(applyMovement && event.startTime <= previousTs + 500L)
                        {
                            event.startTime = previous.startTime - 10L;
                            break;
                        }
                    }
                }

            }
            if(null != setTextEvents && !setTextEvents.isEmpty())
            {
                // Re-adding after the pass and sorting again places each SetText by its possibly
                // adjusted start time. Because setTextEvents is a set, the same event object is
                // added back only once.
                accumulator.addAll(setTextEvents);
                Collections.sort(accumulator, timestampComparator);
            }

            if(accumulator.size() < numNative)
            {
                log.log('w', "Could drain only %d events out of %d from native collection array", numNative, rawNumNativeEvents);
            }
            // A native-only collection that yields nothing counts as an idle cycle. cycleCount is
            // cleared only by resetCycle or loadFeatures.
            boolean looksLikeNoEventsCollected = (0 == numNative);
            if(looksLikeNoEventsCollected)
            {
                cycleCount.incrementAndGet();
                log.log('d', "numCycles: %s, numCyclesBeforeShutDown: %s", cycleCount, maxCyclesBeforeShutDown);
            }
            return;
        }

        // native and hybrid events are pending: collect all native events except untracked
        // touch gestures (other than zoom and scroll), which stay for matching with hybrid events
        for(EventInfo event: nativeEvents)
        {
            // An event is held back only when both bits of mask 6 are set and its type is not
            // trackable.
            boolean skipIt = (event.flags & 6) == 6 && UiEventType.isNotTrackable(event.eventType);
            if(skipIt)
            {
                UiEventType type = event.eventType;
                // Zoom in, zoom out and scroll events are collected even when they pass the flag
                // test above.
                skipIt = UiEventType.ZoomIn != type && UiEventType.ZoomOut != type && UiEventType.Scroll != type;
            }

            if(!skipIt)
            {
                accumulator.add(event);
            }
        }

        if(accumulator.size() > 0)
        {
            // Collected native events leave the deque in one step after the scan. Held-back events
            // remain for the hybrid matching below and for later calls.
            nativeEvents.removeAll(accumulator);
        }

        for(EventInfo event: hybridEvents)
        {
            UiEventType uiEventType = event.eventType;
            // cases are ordinals of UiEventType
            switch(uiEventType.ordinal())
            {
            // These hybrid types are passed on as they are, with no native counterpart.
            case 1:
            case 3:
            case 12:
                accumulator.add(event);
                break;

            // These hybrid types are sent only when a native event can be matched to them.
            // Otherwise they are lost, because hybridEvents is cleared after this loop.
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                    {
                        UiEventType source = event.eventType;

                        // pick the native event closest in time to the hybrid event
                        if(event.startTime < 0)
                        {
                            log.log('w', "No start time for hybrid event %s, can't look for matching native event", event);
                        }
                        long hybridTime = event.startTime;
                        for(EventInfo nativeEvent : nativeEvents)
                        {
                            UiEventType nativeEventType = nativeEvent.eventType;
                            // Candidates either share the hybrid type or are LongPress natives for
                            // a Tap hybrid. Natives with a negative start time are left out.
                            if(nativeEventType == source ||   // normal path
                               (UiEventType.Tap == source && UiEventType.LongPress == nativeEventType)) // handle Tap/LongPress discrepancy
                            {
                                if (nativeEvent.startTime < 0)
                                {
                                    log.log('w', "No start time for native event %s, can't be used for matching to hybrid event", nativeEvent);
                                }
                                else
                                {
                                    nativeCandidates.add(nativeEvent);
                                }
                            }
                        }

                        EventInfo syncTarget = null;
                        // Picks the candidate with the smallest absolute time distance; on ties
                        // the first in deque order wins, since the test is strict. For example, a
                        // hybrid at 1000 with candidates at 1080 and 950 gives distances 80 and
                        // 50, so 950 wins. The scratch list is cleared here so the next hybrid
                        // event starts from an empty list.
                        if(!nativeCandidates.isEmpty())
                        {
                            syncTarget = nativeCandidates.get(0);
                            long syncArgs = Math.abs(hybridTime - syncTarget.startTime);

                            for (int eventIdx = 1; eventIdx < nativeCandidates.size(); eventIdx++)
                            {
                                EventInfo current = nativeCandidates.get(eventIdx);
                                long arg = Math.abs(hybridTime - current.startTime);

                                if (arg < syncArgs)
                                {
                                    syncTarget = current;
                                    syncArgs = arg;
                                }
                            }

                            nativeCandidates.clear();
                        }

                        if(null != syncTarget)
                        {
                            // Removing the chosen native event stops it from pairing with a later
                            // hybrid event and from being sent on its own.
                            nativeEvents.remove(syncTarget);

                            DomEvent domEvent = event.domEvent;
                            // Read before the fields are overwritten below. A cancelable DOM event
                            // keeps its own snapshot instead of taking the native one.
                            boolean isCancelable = null != domEvent && domEvent.cancelable;
                            // The hybrid event takes over the native start time, type, first touch
                            // location and touch data, so it sorts and reports as the native
                            // gesture.
                            event.startTime = syncTarget.startTime;
                            event.eventType = syncTarget.eventType;
                            TouchRecord touchRecord = (TouchRecord) syncTarget.touchRecord;
                            event.location = touchRecord.firstLocation();
                            event.touchRecord = touchRecord;
                            event.touchDetails = syncTarget.touchDetails;

                            if(event.payload instanceof EventPayload)
                            {
                                // The payload is rebuilt from a copy so that its action and its
                                // touch start and end reflect the values just copied from the
                                // native event.
                                EventPayload.Builder builder = EventPayload.copyOf((EventPayload) event.payload);
                                builder.withAction(event.eventType);
                                builder.touchStart(event);
                                builder.touchEnd(event);
                                event.payload = builder.build();
                            }
                            if(syncTarget.flagged)
                            {
                                event.flagged = true;
                            }

                            // payloadSynced records that the snapshot came from the matched native
                            // event.
                            if(!isCancelable && syncTarget.snapshotBytes != null)
                            {
                                event.snapshotBytes = syncTarget.snapshotBytes;
                                event.payloadSynced = true;
                            }
                            accumulator.add(event);
                        }
                        else
                        {
                            log.log('w', "Could not sync hybrid event %s with any currently available native event", event);
                        }
                    }
                break;
            default:
                break;
            }
        }

        // Every hybrid event is consumed in one call, matched or not, while unmatched native
        // events stay queued.
        hybridEvents.clear();

        Collections.sort(accumulator, timestampComparator);
    }

    @Override
    public void loadFeatures(RemoteConfig config)
    {
        // A non-positive inactivity time, such as 0, falls back to the 20-minute default. The
        // session filter is read with Boolean.TRUE as the default passed to the lookup.
        int sessionInactivityTime = config.get("sessionInactivityTimeInMins",
                                                                    defaultSessionInactivityMins).intValue();
        if(sessionInactivityTime <= 0)
        {
            log.log('d', "invalid value %d returning default value %d", sessionInactivityTime, defaultSessionInactivityMins);
            sessionInactivityTime = defaultSessionInactivityMins;
        }
        this.sessionInactivityTimeMins = sessionInactivityTime;

        this.sessionActivationEnabled = config.get("sessionActivationEnabled", Boolean.TRUE).booleanValue();

        //reset the cycle counter when updating the feature
        cycleCount.set(0);
    }

    /** @return {@code true} if neither event buffer holds pending events */
    public final boolean hasNoPendingEvents()
    {
        return nativeEvents.isEmpty() &&
               hybridEvents.isEmpty();
    }

    /** Restart the cycle time and clear the counter of cycles without collected events. */
    public final void resetCycle()
    {
        // Clearing cycleCount together with the start time means a new cycle begins with no idle
        // cycles counted.
        sessionStartTime = System.currentTimeMillis();
        cycleCount.set(0);
    }

    @Override
    public Collection<Integer> getValues()
    {
        return RemoteConfig.FEATURE_VALUES;
    }
}
