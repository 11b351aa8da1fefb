package app.core.config;

import java.util.Random;

/**
 * Draws the sample ratio that captured HTTP calls are compared against.
 */
public final class Sampling {
    public static final Random random = new Random();

    private Sampling() {
    }

    /**
     * A percentage from 0 to 99, so "ratio < sampleRate" keeps every call at rate 100 and none at
     * rate 0.
     */
    public static int getSampleRatio() {
        return random.nextInt(100);
    }
}
