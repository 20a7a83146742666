/*
 * Maps animation progress t to 1 − e^(−t/decay)·cos(frequency·t): at t=0 it returns 0, then swings
 * around 1 with shrinking amplitude.
 */
package ecommerce_73.android.testing.analytics;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    double decay = 1;
    double frequency = 10;

    public DampedCosineInterpolator(double newDecay, double newFreq) {
        decay = newDecay;
        frequency = newFreq;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (-1.0 * Math.pow(Math.E, -input / decay) * Math.cos(frequency * input) + 1);
    }
}
