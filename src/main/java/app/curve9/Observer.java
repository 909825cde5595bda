package app.curve9;

import sinks.Sink;

/**
 * The sink of app.curve11.Interpolator's stream topology: like every sink it
 * keeps the session items it is given.
 */
public class Observer extends Sink {

    public Observer() {
        super(null);
    }
}
