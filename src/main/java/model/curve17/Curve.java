package model.curve17;

import app.audio.resample.SampleBuffer;

/**
 * The settings of a wave sampler: the samples of the derivative of the wave that worker tasks
 * scale their samples by. Workers read them through the static accessor.
 */
public class Curve {

    private final SampleBuffer derivative;

    public Curve(SampleBuffer derivative) {
        this.derivative = derivative;
    }

    public static SampleBuffer derivative(Curve curve) {
        return curve.derivative;
    }
}
