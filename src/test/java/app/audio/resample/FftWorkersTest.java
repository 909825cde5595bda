package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import app.curve12.AudioSource;
import app.curve8.Grid;
import app.geometry.ArrayUtil;

/** The transform workers, run on a pool as the program runs them. */
class FftWorkersTest {

    private static void runOnPool(Runnable... workers) throws InterruptedException {
        ExecutorService pool = Executors.newFixedThreadPool(2);
        for (Runnable worker : workers) {
            pool.submit(worker);
        }
        pool.shutdown();
        assertEquals(true, pool.awaitTermination(10, TimeUnit.SECONDS));
    }

    @Test
    void channelCopierUndoesTheForwardTransformOfEachColumnPairItCovers() throws InterruptedException {
        int rows = 4;
        int stride = 8;
        Grid grid = new Grid(rows, 4, stride);
        float[] original = new float[rows * stride];
        for (int i = 0; i < original.length; i++) {
            original[i] = (i * 7 % 11) - 5;
        }
        float[] data = original.clone();
        // forward-transform the columns of pairs 1 and 2, as the first pass of the grid would
        for (int pair = 1; pair <= 2; pair++) {
            float[] column = new float[rows * 2];
            for (int r = 0; r < rows; r++) {
                column[2 * r] = data[r * stride + 2 * pair];
                column[2 * r + 1] = data[r * stride + 2 * pair + 1];
            }
            Grid.open(grid).complexForward(column, 0);
            for (int r = 0; r < rows; r++) {
                data[r * stride + 2 * pair] = column[2 * r];
                data[r * stride + 2 * pair + 1] = column[2 * r + 1];
            }
        }
        float[] transformed = data.clone();
        runOnPool(new ChannelCopier(grid, 1, 2, stride, data, true), new ChannelCopier(grid, 2, 3, stride, data, true));
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < stride; c++) {
                int i = r * stride + c;
                // pairs 1 and 2 come back to the input; pairs 0 and 3 are left alone
                float expected = c >= 2 && c < 6 ? original[i] : transformed[i];
                assertEquals(expected, data[i], 1e-4, "row " + r + " column " + c);
            }
        }
    }

    @Test
    void resampleTaskRunsEachFramePairAcrossTheChannelsThroughTheReader() throws InterruptedException {
        AudioSource format = new AudioSource();
        format.channelCount = 3;
        format.channelStride = 40;
        format.frameSize = 8;
        format.frameCount = 2;
        float[] original = new float[3 * 40];
        for (int i = 0; i < original.length; i++) {
            original[i] = (i * 5 % 13) - 6;
        }
        float[] data = original.clone();
        // frames 1 and 2: forward-transform each pair across the three channels
        for (int frame = 1; frame <= 2; frame++) {
            for (int pair = 0; pair < 2; pair++) {
                float[] across = new float[6];
                for (int ch = 0; ch < 3; ch++) {
                    int at = ch * 40 + frame * 8 + pair * 2;
                    across[2 * ch] = data[at];
                    across[2 * ch + 1] = data[at + 1];
                }
                new ArrayUtil.Transform().forward(across, 0, true);
                for (int ch = 0; ch < 3; ch++) {
                    int at = ch * 40 + frame * 8 + pair * 2;
                    data[at] = across[2 * ch];
                    data[at + 1] = across[2 * ch + 1];
                }
            }
        }
        float[] before = data.clone();
        runOnPool(new ResampleTask(format, 1, 3, data, true));
        for (int i = 0; i < data.length; i++) {
            int inFrame = i % 40;
            boolean covered = inFrame >= 8 && inFrame < 24 && inFrame % 8 < 4;
            assertEquals(covered ? original[i] : before[i], data[i], 1e-4, "index " + i);
        }
    }

    @Test
    void tableFillerWritesTheMirroredCellsAsConjugates() throws InterruptedException {
        SampleBuffer source = new SampleBuffer();
        source.getSize = 4;
        source.getLastIndex = 4;
        source.getChannel = 2;
        double[][][] grid = new double[4][4][4];
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                grid[x][y][0] = 10 * x + y;
                grid[x][y][1] = -(10 * x + y) - 0.5;
            }
        }
        runOnPool(new TableFiller(source, 1, 2, 3, grid));
        // row 1 mirrors to row 3; columns 1 and 2 pair with 3 and 2
        assertArrayEquals(new double[] {31, -31.5, -13.5, -13}, grid[3][1], 1e-9);
        assertArrayEquals(new double[] {32, -32.5, -12.5, -12}, grid[3][2], 1e-9);
        assertArrayEquals(new double[] {13, -13.5, -13.5, 13}, grid[1][3], 1e-9);
        assertArrayEquals(new double[] {12, -12.5, -12.5, 12}, grid[1][2], 1e-9);
        // column 0 and the rows outside the range keep their values
        assertEquals(0.0, grid[3][0][2]);
        assertEquals(0.0, grid[2][1][2]);
        assertEquals(Arrays.toString(new double[] {1, -1.5, 0, 0}), Arrays.toString(grid[0][1]));
    }
}
