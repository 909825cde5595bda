package pathing;

import sinks.Sink;

/**
 * The last step of a flattening topology ({@code app.curve20.PathFlattener}): it only collects
 * its items, as a {@link Sink} does.
 */
public class FlattenTask extends Sink {

    public FlattenTask(Object owner) {
        super(owner);
    }
}
