package app.curve19;

import java.io.Closeable;
import java.io.IOException;

import app.curve14.CacheValue;
import app9.Clock2;

/** Makes what a cache node holds out of the source that its bytes are read from. */
public final class CacheFactory {

    private CacheFactory() {
    }

    /** The value that reads through the source; closing it closes the source. */
    public static CacheValue create(Clock2 source) {
        return new SourceValue(source);
    }

    /** A cache node's output: the source its bytes are read from. */
    public static final class SourceValue implements CacheValue, Closeable {

        private final Clock2 source;

        SourceValue(Clock2 source) {
            this.source = source;
        }

        public Clock2 getSource() {
            return source;
        }

        @Override
        public void close() throws IOException {
            source.close();
        }
    }
}
