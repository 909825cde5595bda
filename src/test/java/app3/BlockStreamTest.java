package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve8.BoundedSearch;

/** The block stream over a subclass whose reads and writes fail past a given offset. */
class BlockStreamTest {

    private static final class Blocks extends BlockStream {
        final List<Integer> written = new ArrayList<>();

        Blocks() {
            super(new BoundedSearch());
        }

        @Override
        public int block(long offset, int length) throws IOException {
            if (offset >= 100) {
                throw new IOException("past the end");
            }
            return (int) offset + length;
        }

        @Override
        public void writeBlock(int value) throws IOException {
            if (value < 0) {
                throw new IOException("bad value");
            }
            written.add(value);
        }

        @Override
        public void close() {
        }
    }

    @Test
    void aFailingReadGivesZeroAndTheErrorFlagStaysSet() {
        Blocks stream = new Blocks();
        assertEquals(14, stream.readChunk(0L, 10L, 4));
        assertEquals(0, stream.isHealthy(0L));
        assertEquals(0, stream.readChunk(0L, 200L, 4));
        assertEquals(1, stream.isHealthy(0L));
        // a later good read does not clear it
        assertEquals(14, stream.readChunk(0L, 10L, 4));
        assertEquals(1, stream.isHealthy(0L));
    }

    @Test
    void aFailingWriteSetsTheFlagAndGoodWritesGoThrough() {
        Blocks stream = new Blocks();
        stream.writeChunk(0L, 5);
        assertEquals(List.of(5), stream.written);
        assertEquals(0, stream.isHealthy(0L));
        stream.writeChunk(0L, -1);
        assertEquals(1, stream.isHealthy(0L));
    }
}
