package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;

/** The hybrid filter bank: analysis splits the low bands, synthesis sums them back. */
class ConvolutionFilterTest {

    @Test
    void analysisThenSynthesisGivesTheInputBackInBothLayouts() {
        int size = 16;
        for (boolean up : new boolean[] {false, true}) {
            int bands = up ? 5 : 3;
            float[][][] input = new float[size + 6][bands][2];
            Random random = new Random(7);
            for (float[][] row : input) {
                for (float[] value : row) {
                    value[0] = random.nextFloat() - 0.5f;
                    value[1] = random.nextFloat() - 0.5f;
                }
            }
            ConvolutionFilter filter = new ConvolutionFilter(size);
            float[][][] bins = new float[size][32][2];
            filter.filterBlocks(input, bins, up, size);
            float[][][] output = new float[size][bands][2];
            filter.accumulateFrames(output, bins, up, size);
            // The first six slots still hold the (empty) history; from then on each slot is the input's.
            for (int t = 6; t < size; t++) {
                for (int b = 0; b < bands; b++) {
                    assertEquals(input[t][b][0], output[t][b][0], 1e-5f);
                    assertEquals(input[t][b][1], output[t][b][1], 1e-5f);
                }
            }
            assertNotEquals(input[10][0][0], bins[10][0][0], 1e-3f);
        }
    }
}
