package ai.patrol;

import sinks.Sink;

/** The sink of a topology's messages, which keeps each message it is handed, as a {@link Sink} does. */
public class DoubleSorter extends Sink {

    public DoubleSorter(Object owner) {
        super(owner);
    }
}
