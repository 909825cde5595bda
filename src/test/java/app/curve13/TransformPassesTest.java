package app.curve13;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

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

    /** Two rows; fetch adds 1 to each value of a block, push doubles it. */
    private static Channel2 channel(int columns) {
        return new Channel2(2, columns, 0, 0, 0L, 0L, 0L, new Channel2.ChannelTransform() {
            @Override
            public void fetch(float[] data, int offset, boolean scale) {
                for (int i = offset; i < offset + 2; i++) {
                    data[i] += 1;
                }
            }

            @Override
            public void push(float[] data, int offset, boolean scale) {
                for (int i = offset; i < offset + 2; i++) {
                    data[i] *= 2;
                }
            }
        }, null, null, null);
    }

    private static float[][] table(int columns) {
        float[][] table = new float[2][columns];
        for (int c = 0; c < columns; c++) {
            table[0][c] = c;
            table[1][c] = 10 + c;
        }
        return table;
    }

    @Test
    void twoWorkersTakeFourColumnsInTurnAndReachEveryColumnBothWays() {
        float[][] fetched = table(16);
        new ResampleTask(channel(16), 8, -1, 0, 2, fetched, false).run();
        new ResampleTask(channel(16), 8, -1, 1, 2, fetched, false).run();
        float[][] pushed = table(16);
        new ResampleTask(channel(16), 8, 0, 0, 2, pushed, false).run();
        new ResampleTask(channel(16), 8, 0, 1, 2, pushed, false).run();
        for (int c = 0; c < 16; c++) {
            assertEquals(c + 1, fetched[0][c]);
            assertEquals(11 + c, fetched[1][c]);
            assertEquals(2 * c, pushed[0][c]);
            assertEquals(20 + 2 * c, pushed[1][c]);
        }
    }

    @Test
    void aTableOfTwoColumnsIsDoneAsOnePair() {
        float[][] pair = table(2);
        new ResampleTask(channel(2), 4, 0, 0, 1, pair, false).run();
        assertArrayEquals(new float[] {0, 2}, pair[0]);
        assertArrayEquals(new float[] {20, 22}, pair[1]);
    }
}
