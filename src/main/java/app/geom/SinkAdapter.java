package app.geom;

import sinks.Sink;

/**
 * The last step of a topology that only collects its items, as a {@link Sink} does.
 */
public class SinkAdapter extends Sink {

    public SinkAdapter(Object owner) {
        super(owner);
    }
}
