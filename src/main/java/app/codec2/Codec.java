package app.codec2;

import sinks.Sink;

/**
 * The last step of a topology that collects the items it is given, as a {@link Sink} does.
 */
public class Codec extends Sink {

    public Codec(Object owner) {
        super(owner);
    }
}
