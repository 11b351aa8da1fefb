/*
 * Base for struggle rules that look at a sliding window of recent touches held in the deque given
 * to the constructor. accept first drops events more than timeRangeMs older than the newest one.
 * Once at least frameSize events remain, it asks the subclass's matches and tracks consecutive
 * accepts in acceptCounter. accept never adds the given event to the deque itself.
 */
package app.capture;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import app.event.queue.store.EventInfo;
import app.log.Logger;
import app.log.LoggerProvider;
import app.viewscan.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.Iterator;
import java.util.Locale;

public abstract class TouchEventWindow implements StruggleDetection.Action {
    public static final Logger LOG = LoggerProvider.createLogger(StruggleDetection.class);
    public int acceptCounter;
    public final Deque<TouchEvent> events;
    public final int frameSize;
    public final int timeRangeMs;

    /**
     * Snapshot of one touch; the view is held weakly so recording a touch does not keep the view
     * alive.
     */
    public static class TouchEvent {
        public long timeStamp;
        public Point location;
        public WeakReference<View> view;

        public TouchEvent(EventInfo event) {
            timeStamp = event.startTime;
            location = event.location;
            view = new WeakReference<>(event.targetView);
        }

        /**
         * Returns the view's bounds in its parent's coordinates, or null once the view has been
         * collected.
         */
        public Rect getBounds() {
            View v = view.get();
            return v != null ? new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()) : null;
        }

        @Override
        public String toString() {
            Locale locale = Locale.getDefault();
            Object[] args = new Object[3];
            args[0] = Long.valueOf(timeStamp);
            args[1] = location;
            View v = view.get();
            ViewUtils.emptyString();
            args[2] = "";
            return String.format(locale, "[timeStamp : %d; location : %s; weakView : %s]", args);
        }
    }

    public TouchEventWindow(Deque<TouchEvent> events, int frameSize, int timeRangeMs) {
        this.events = events;
        this.frameSize = frameSize;
        this.timeRangeMs = timeRangeMs;
        this.acceptCounter = 0;
    }

    @Override
    public boolean accept(EventInfo event) {
        removeExpiredEvents();
        boolean accept = false;
        // With fewer than frameSize events the window cannot match, and the run count resets.
        if (this.events.size() >= this.frameSize) {
            accept = matches();
            if (accept) {
                // The first accept in a run counts the whole frame and later ones add one. With
                // frameSize 3, successive accepts give 3, 4, 5, and any reject resets the count to
                // 0.
                this.acceptCounter = this.acceptCounter == 0 ? this.frameSize : this.acceptCounter + 1;
            } else {
                this.acceptCounter = 0;
            }
            LOG.log('d', "isAccepted = %b, acceptCounter = %d", accept, Integer.valueOf(this.acceptCounter));
        } else {
            this.acceptCounter = 0;
        }
        return accept;
    }

    public abstract boolean matches();

    /**
     * Age is measured against the newest event, not the clock. With timeRangeMs 3000 and the last
     * event at 10000, an event at 6500 (3500 old) is removed, while one at 7000 (exactly 3000 old)
     * stays.
     */
    public void removeExpiredEvents() {
        if (!this.events.isEmpty()) {
            long last = this.events.getLast().timeStamp;
            Iterator<TouchEvent> iterator = this.events.iterator();
            while (iterator.hasNext()) {
                long duration = last - iterator.next().timeStamp;
                if (((long) this.timeRangeMs) < duration) {
                    LOG.log('d', "removeInvalidEvents - view duration = %d", Long.valueOf(duration));
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public String toString() {
        return String.format("events=%s ,frame=%d ,timeRange=%d ,acceptCounter=%d", this.events, Integer.valueOf(this.frameSize), Integer.valueOf(this.timeRangeMs), Integer.valueOf(this.acceptCounter));
    }
}
