package app.curve4;

import sinks.Sink;

/** The sink of a topology's messages, which keeps each message it is handed, as a {@link Sink} does. */
public class CurveFitter2 extends Sink {

    public CurveFitter2(Object owner) {
        super(owner);
    }
}
