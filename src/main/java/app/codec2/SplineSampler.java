package app.codec2;

import sinks.Sink;

/**
 * The sink of app.curve.CurveSampler2's stream topology: like every sink it
 * keeps the session items it is given.
 */
public class SplineSampler extends Sink {

    public SplineSampler(Object owner) {
        super(owner);
    }
}
