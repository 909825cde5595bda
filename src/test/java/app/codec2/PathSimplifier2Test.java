package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app4.BlockMaterial;
import geometry.SegmentFrame;

class PathSimplifier2Test {

    @Test
    void eachSegmentIsStampedWithItsChannelAndTheClockTime() {
        PathSimplifier2 reader = new PathSimplifier2("paths");
        long before = System.currentTimeMillis();
        SegmentFrame frame = reader.createSegment(12L);
        long after = System.currentTimeMillis();
        assertEquals(12L, frame.getChannelId());
        assertEquals(BlockMaterial.DEFAULT, frame.getStamp().getKind());
        assertTrue(frame.getTime() >= before && frame.getTime() <= after);
    }
}
