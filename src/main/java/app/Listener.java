package app;

import sinks.Sink;

/**
 * The sink of app6.CurveFitter's stream topology: like every sink it keeps the session items it is
 * given.
 */
public class Listener extends Sink {

    public Listener(Object owner) {
        super(owner);
    }
}
