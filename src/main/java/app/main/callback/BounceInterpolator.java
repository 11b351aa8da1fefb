package app.main.callback;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots and settles back, amplitude setting how long the bounce lasts and
 * frequency how many times it swings.
 */
public class BounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public BounceInterpolator(double amplitude, int frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
