package com.google.firebase.perf.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Performance Monitoring's settings cache (com.google.firebase:firebase-perf),
 * which Maven Central does not serve. It keeps the values in memory for the life of the process.
 */
public class DeviceCacheManager {

    private final Map<String, Object> values = new HashMap<>();

    public synchronized boolean setValue(String key, long value) {
        if (key == null) {
            return false;
        }
        values.put(key, value);
        return true;
    }
}
