package math;

import sinks.Sink;

/** The sink of a page message's stages, which keeps each message it is handed, as a {@link Sink} does. */
public class PageSink extends Sink {

    public PageSink(Object owner) {
        super(owner);
    }
}
