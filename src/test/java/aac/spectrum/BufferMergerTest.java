package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/** The worker that merges a block down to the block limit and writes it back. */
class BufferMergerTest {

    @Test
    void aStrideWithinTheBlockLimitIsWrittenBackAsItIsAfterTheTarget() {
        float[] primary = {1, 2, 3, 4};
        float[] secondary = new float[6];
        new BufferMerger(0, 4, 4, primary, secondary, 2).run();
        assertArrayEquals(new float[] {0, 0, 1, 2, 3, 4}, secondary, 0.0F);
    }

    @Test
    void aStrideAboveTheLimitIsQuarteredAndItsLastBlockAddedBeforeTheTargetAndWrittenAtIt() {
        float[] primary = new float[2048];
        for (int i = 0; i < primary.length; i++) {
            primary[i] = i;
        }
        float[] secondary = new float[1024];
        java.util.Arrays.fill(secondary, 1.0F);
        new BufferMerger(0, 512, 2048, primary, secondary, 512).run();
        assertArrayEquals(new float[] {1, 2, 512}, new float[] {secondary[0], secondary[1], secondary[511]}, 0.0F);
        assertArrayEquals(new float[] {0, 1, 511}, new float[] {secondary[512], secondary[513], secondary[1023]}, 0.0F);
    }
}
