package app.search2;

import sinks.Sink;

/**
 * The last step of a stream topology that only collects its items, as a {@link Sink} does.
 */
public class ChunkProcessor extends Sink {

    public ChunkProcessor(Object owner) {
        super(owner);
    }
}
