package com.brinora.utils;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Measures how long a page or an event takes to load. trackStart notes the start time under a
 * name; trackStop with the same name reports the time elapsed since then, in the unit its
 * TimeTrack asked for, as an analytics timing event (category, name, label, elapsed time).
 * A stop without a running start reports nothing.
 */
public class TimeElapseUtils {

    private static TimeElapseUtils instance;

    private final Context context;
    private final HashMap<String, TimeTrack> running = new HashMap<>();

    private TimeElapseUtils(Context context) {
        this.context = context;
    }

    public static synchronized TimeElapseUtils getInstance(Context context) {
        if (instance == null) {
            instance = new TimeElapseUtils(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void trackStart(String name, TimeTrack track) {
        track.startedAt = SystemClock.elapsedRealtime();
        running.put(name, track);
    }

    public synchronized void trackStop(String name) {
        TimeTrack track = running.remove(name);
        if (track == null) {
            return;
        }
        long elapsed = track.unit.convert(SystemClock.elapsedRealtime() - track.startedAt, TimeUnit.MILLISECONDS);
        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, track.category, track.name, track.label, elapsed);
    }

    /**
     * One timing: the unit to report it in and the category, name and label it is reported under.
     */
    public static class TimeTrack {
        final TimeUnit unit;
        final String category;
        final String name;
        final String label;
        long startedAt;

        public TimeTrack(TimeUnit unit, String category, String name, String label) {
            this.unit = unit;
            this.category = category;
            this.name = name;
            this.label = label;
        }
    }
}
