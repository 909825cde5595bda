package app.curve20;

import sinks.Sink;

/**
 * The sink of app7.PathBuilder's stream topology: like every sink it keeps the session items it is
 * given.
 */
public class Sampler extends Sink {

    public Sampler(Object owner) {
        super(owner);
    }
}
