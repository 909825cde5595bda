package app.render;

import java.io.Closeable;
import java.io.IOException;

import app9.Clock2;

/**
 * A snapshot of one cache entry: a source for each of its values, which stay readable while the
 * entry changes behind them. Closing the snapshot closes every source.
 */
public class ChunkWriter2 implements Closeable {

    private final Clock2[] sources;

    public ChunkWriter2(Clock2... sources) {
        this.sources = sources.clone();
    }

    /** The source of the value at the index. */
    public Clock2 getClock(int index) {
        return sources[index];
    }

    /** Closes every source; the first failure is thrown once all have been tried. */
    @Override
    public void close() throws IOException {
        IOException failure = null;
        for (Clock2 source : sources) {
            try {
                source.close();
            } catch (IOException e) {
                if (failure == null) {
                    failure = e;
                } else {
                    failure.addSuppressed(e);
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
    }
}
