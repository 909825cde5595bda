package app.curve13;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.geometry.ArrayUtil;
import app.search.Channel2;
import app4.BlockLayout;

/** The worker passes of the 2-D and 3-D transforms. */
class TransformPassesTest {

    private static float[][][] block() {
        float[][][] data = new float[3][4][2];
        for (int x = 0; x < 3; x++) {
            for (int j = 0; j < 4; j++) {
                for (int z = 0; z < 2; z++) {
                    data[x][j][z] = x * 8 + j * 2 + z - 5;
                }
            }
        }
        return data;
    }

    @Test
    void theColumnPassOfSplitWorkersUndoesTheForwardTransform() {
        BlockLayout layout = new BlockLayout(3, 4, 2);
        float[][][] data = block();
        float[] column = new float[4];
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 2; z++) {
                for (int j = 0; j < 4; j++) {
                    column[j] = data[x][j][z];
                }
                BlockLayout.view(layout).forward(column, 0, false);
                for (int j = 0; j < 4; j++) {
                    data[x][j][z] = column[j];
                }
            }
        }
        new ChannelCopier(layout, 0, 1, data, true).run();
        new ChannelCopier(layout, 1, 3, data, true).run();
        float[][][] expected = block();
        for (int x = 0; x < 3; x++) {
            for (int j = 0; j < 4; j++) {
                assertArrayEquals(expected[x][j], data[x][j], 1e-4F);
            }
        }
    }

    /** Four rows: the plan's step, the tree's transform, takes each column as two complex points. */
    private static Channel2 channel(int columns) {
        return new Channel2(4, columns, 0, 0, 0L, 0L, 0L, new ArrayUtil.Transform(2), null, null, null);
    }

    private static float[][] table(int columns) {
        float[][] table = new float[4][columns];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < columns; c++) {
                table[r][c] = 10 * r + c;
            }
        }
        return table;
    }

    @Test
    void twoWorkersTakeFourColumnsInTurnAndReachEveryColumnBothWays() {
        float[][] data = table(16);
        new ResampleTask(channel(16), 16, -1, 0, 2, data, false).run();
        new ResampleTask(channel(16), 16, -1, 1, 2, data, false).run();
        for (int c = 0; c < 16; c++) {
            // (c + 10i, 20 + c + (30 + c)i) has the spectrum (20 + 2c + (40 + 2c)i, -20 - 20i)
            assertArrayEquals(new float[] {20 + 2 * c, 40 + 2 * c, -20, -20},
                new float[] {data[0][c], data[1][c], data[2][c], data[3][c]}, 1e-4F);
        }
        new ResampleTask(channel(16), 16, 0, 0, 2, data, false).run();
        new ResampleTask(channel(16), 16, 0, 1, 2, data, false).run();
        float[][] twice = table(16);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 16; c++) {
                assertEquals(2 * twice[r][c], data[r][c], 1e-4F);
            }
        }
    }

    @Test
    void aTableOfTwoColumnsIsDoneAsOnePair() {
        float[][] pair = table(2);
        new ResampleTask(channel(2), 8, 0, 0, 1, pair, false).run();
        assertArrayEquals(new float[] {20, 22}, pair[0], 1e-4F);
        assertArrayEquals(new float[] {40, 42}, pair[1], 1e-4F);
        assertArrayEquals(new float[] {-20, -20}, pair[2], 1e-4F);
        assertArrayEquals(new float[] {-20, -20}, pair[3], 1e-4F);
    }
}
