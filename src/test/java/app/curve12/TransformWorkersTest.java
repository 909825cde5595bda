package app.curve12;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.ai.goal.AudioInfo;
import app.geometry.ArrayUtil;

/** The workers a transform's owner runs, each over its share of the work. */
class TransformWorkersTest {

    /** Banks of four rows by four columns, each column two complex points. */
    private static AudioInfo banks(int count) {
        AudioInfo source = new AudioInfo();
        source.getChannelCount = 4;
        source.getBankCount = count;
        source.getBlockSize = 4;
        source.getTransform = new ArrayUtil.Transform(2);
        return source;
    }

    private static float[][][] filled(int banks) {
        float[][][] buffer = new float[4][banks][4];
        for (int row = 0; row < 4; row++) {
            for (int bank = 0; bank < banks; bank++) {
                for (int column = 0; column < 4; column++) {
                    buffer[row][bank][column] = 1 + row + 4 * column + 16 * bank;
                }
            }
        }
        return buffer;
    }

    private static void run(AudioInfo source, float[][][] buffer, int startOffset, boolean scale) {
        // two workers split the banks between them by their index and stride
        new BlockRenderTask(source, 16, startOffset, 0, 2, buffer, scale).run();
        new BlockRenderTask(source, 16, startOffset, 1, 2, buffer, scale).run();
    }

    @Test
    void eachColumnOfEachBankIsTransformedForwardAndBack() {
        AudioInfo source = banks(3);
        float[][][] buffer = filled(3);
        float[][][] original = filled(3);
        run(source, buffer, -1, false);
        // column 2 of bank 1 holds (r0 + i r1, r2 + i r3); its two-point transform is their sum and
        // difference
        float[] c = new float[4];
        for (int row = 0; row < 4; row++) {
            c[row] = original[row][1][2];
        }
        float[] expected = {c[0] + c[2], c[1] + c[3], c[0] - c[2], c[1] - c[3]};
        for (int row = 0; row < 4; row++) {
            assertEquals(expected[row], buffer[row][1][2], 1e-4F);
        }

        buffer = filled(3);
        run(source, buffer, -1, true);
        run(source, buffer, 0, true);
        for (int row = 0; row < 4; row++) {
            for (int bank = 0; bank < 3; bank++) {
                assertArrayEquals(original[row][bank], buffer[row][bank], 1e-4F);
            }
        }
    }

    @Test
    void eachFrameOfTheRowsInRangePassesThroughTheSinkAndIsWrittenBack() {
        AudioInfo source = new AudioInfo();
        source.channels = 4;
        source.frames = 2;
        source.rowStride = 2;
        source.sampleStride = 8;
        source.sink = new ArrayUtil.Transform();
        float[] planes = new float[32];
        for (int i = 0; i < planes.length; i++) {
            planes[i] = i;
        }
        new TileRenderer(source, 1, 2, planes, false).run();

        // row 1, frame 0: channels at 2, 10, 18 and 26 are two complex points, summed and subtracted
        assertEquals(2 + 18, planes[2], 1e-4F);
        assertEquals(10 + 26, planes[10], 1e-4F);
        assertEquals(2 - 18, planes[18], 1e-4F);
        assertEquals(10 - 26, planes[26], 1e-4F);
        // row 0 lies outside the range
        assertEquals(0, planes[0]);
        assertEquals(8, planes[8]);
    }
}
