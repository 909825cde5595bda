package app.curve.fit;

import sinks.Sink;

/** A sink of a topology's messages, which keeps each message it is handed, as a {@link Sink} does. */
public class SplineInterpolator extends Sink {

    public SplineInterpolator(Object owner) {
        super(owner);
    }
}
