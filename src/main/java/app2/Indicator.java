package app2;

import sinks.Sink;

/** The last sink of a topology, which keeps each message it is handed, as a {@link Sink} does. */
public class Indicator extends Sink {

    public Indicator(Object owner) {
        super(owner);
    }
}
