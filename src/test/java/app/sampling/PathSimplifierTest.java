package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;

/** The worker that copies one range of a buffer into another, each from its own offset. */
class PathSimplifierTest {

    @Test
    void theRangeFromToIsCopiedFromTheSourceOffsetToTheSinkOffset() {
        SampleBuffer source = new SampleBuffer(6);
        SampleBuffer sink = new SampleBuffer(6);
        for (int i = 0; i < 6; i++) {
            source.set(i, i + 1);
        }
        new PathSimplifier(0, 3, sink, 2, source, 1).run();
        assertEquals(0.0, sink.get(1));
        assertEquals(2.0, sink.get(2));
        assertEquals(3.0, sink.get(3));
        assertEquals(4.0, sink.get(4));
        assertEquals(0.0, sink.get(5));
    }
}
