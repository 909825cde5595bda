package app.curve3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app7.Arc;

class SearchBufferTest {

    private final Arc writer = new Arc();

    private final Arc sink = new Arc();

    private final SearchBuffer buffer = new SearchBuffer(writer, sink);

    @Test
    void flushClosesTheSinkOnlyOnceTheStageIsFinished() {
        buffer.flush();
        assertTrue(sink.active);
        assertFalse(sink.done);

        buffer.finish();
        assertTrue(buffer.isFinished());
        buffer.flush();
        assertTrue(sink.done);
        assertFalse(sink.active);
        assertFalse(buffer.isFinished());
        assertTrue(writer.active);
    }
}
