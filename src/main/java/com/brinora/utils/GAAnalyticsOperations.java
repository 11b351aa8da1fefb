package com.brinora.utils;

import android.content.Context;
import android.util.Log;

/**
 * Screen and action analytics: each event (category, action, label, value) is written to the
 * device log under the tag "GAAnalytics". No outside analytics service is contacted.
 */
public class GAAnalyticsOperations {

    private static final String TAG = "GAAnalytics";

    private static final GAAnalyticsOperations INSTANCE = new GAAnalyticsOperations();

    private GAAnalyticsOperations() {
    }

    public static GAAnalyticsOperations getInstance() {
        return INSTANCE;
    }

    public void sendAnalyticsEvent(Context context, String category, String action, String label, long value) {
        try {
            Log.i(TAG, "category=" + category + " action=" + action + " label=" + label + " value=" + value);
        } catch (RuntimeException ignored) {
            // Analytics never interrupts the screen that reports the event.
        }
    }
}
