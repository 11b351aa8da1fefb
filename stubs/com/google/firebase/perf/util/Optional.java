package com.google.firebase.perf.util;

import java.util.NoSuchElementException;

/**
 * Stand-in for Firebase Performance Monitoring's optional value holder
 * (com.google.firebase:firebase-perf), which Maven Central does not serve.
 */
public final class Optional<T> {

    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
