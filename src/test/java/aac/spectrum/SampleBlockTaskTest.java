package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

import app4.BlockLayout;

/** The worker that runs the row transform and then the column transform over blocks of samples. */
class SampleBlockTaskTest {

    private static float[] samples(int n) {
        Random random = new Random(5L);
        float[] out = new float[n];
        for (int i = 0; i < n; i++) {
            out[i] = random.nextFloat() - 0.5F;
        }
        return out;
    }

    private static void run(BlockLayout layout, int loopStart, int position, int stride, float[] data) {
        new SampleBlockTask(layout, 4 * BlockLayout.channelOffset(layout), loopStart, position, stride, data, true).run();
    }

    @Test
    void theFlushPassUndoneByTheFillPassGivesBackTheBlocksFourColumnsAtATime() {
        BlockLayout layout = new BlockLayout(2, 4, 8);
        float[] original = samples(2 * 4 * 8);
        float[] data = original.clone();
        run(layout, -1, 0, 1, data);
        assertFalse(Arrays.equals(original, data));
        run(layout, 0, 0, 1, data);
        assertArrayEquals(original, data, 1e-4F);
    }

    @Test
    void twoColumnBlocksRoundTripAndTasksWithAStrideShareTheBlocks() {
        BlockLayout layout = new BlockLayout(2, 4, 2);
        float[] original = samples(2 * 4 * 2);
        float[] whole = original.clone();
        run(layout, -1, 0, 1, whole);
        float[] split = original.clone();
        run(layout, -1, 0, 2, split);
        run(layout, -1, 1, 2, split);
        assertArrayEquals(whole, split, 0.0F);
        run(layout, 0, 0, 1, split);
        assertArrayEquals(original, split, 1e-4F);
    }
}
