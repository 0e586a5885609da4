/*
 * Maps animation progress onto an exponentially decaying cosine, which gives an
 * overshoot-and-settle motion.
 */
package animation;

import android.view.animation.Interpolator;

public final class ElasticInterpolator implements Interpolator {
    private double decay;
    private double frequency;

    public ElasticInterpolator(final double decay, final double frequency) {
        super();
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(final float x) {
        // Computes 1 − e^(−x/decay)·cos(frequency·x). At x = 0 this is 0, and with frequency 0 it
        // reduces to 1 − e^(−x/decay).
        return (float) (1.0 + -1.0 * Math.pow(Math.E, -x / decay) * Math.cos(frequency * x));
    }
}
