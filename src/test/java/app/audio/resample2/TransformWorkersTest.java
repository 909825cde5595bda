package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.geometry.ArrayUtil;
import app4.BlockLayout;

class TransformWorkersTest {

    /** Runs the tasks on a pool of two threads, as the transform hands them out, and waits for them. */
    private static void runOnPool(Runnable... tasks) throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            List<Future<?>> done = new ArrayList<>();
            for (Runnable task : tasks) {
                done.add(pool.submit(task));
            }
            for (Future<?> future : done) {
                future.get();
            }
        } finally {
            pool.shutdown();
            pool.awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    private static double[][][] coefficients(int blocks, int order, int channels) {
        double[][][] c = new double[blocks][order][channels];
        int n = 0;
        for (double[][] block : c) {
            for (double[] row : block) {
                for (int ch = 0; ch < channels; ch++) {
                    row[ch] = ++n;
                }
            }
        }
        return c;
    }

    private static double[][][] copy(double[][][] c) {
        double[][][] d = new double[c.length][][];
        for (int i = 0; i < c.length; i++) {
            d[i] = new double[c[i].length][];
            for (int j = 0; j < c[i].length; j++) {
                d[i][j] = c[i][j].clone();
            }
        }
        return d;
    }

    private static SampleBuffer plan(int blocks, int order, int channels, int rowSize, int columnSize) {
        SampleBuffer plan = new SampleBuffer();
        plan.blockCount = blocks;
        plan.order = order;
        plan.channels = channels;
        plan.rowReaderFor = new ArrayUtil.Transform(rowSize);
        plan.readerFor = new ArrayUtil.Transform(columnSize);
        return plan;
    }

    @Test
    void coefficientTasksWithAnIdentityTransformLeaveTheDataAsItWas() throws Exception {
        for (int channels : new int[] {8, 2}) {
            for (int seek : new int[] {-1, 0}) {
                double[][][] c = coefficients(3, 2, channels);
                double[][][] before = copy(c);
                // a complex transform of one point changes nothing
                SampleBuffer plan = plan(3, 2, channels, 1, 1);
                runOnPool(new CoefficientBlockTask(plan, 16, seek, 0, 2, c, true),
                    new CoefficientBlockTask(plan, 16, seek, 1, 2, c, true));
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 2; j++) {
                        assertArrayEquals(before[i][j], c[i][j], channels + " channels, seek " + seek);
                    }
                }
            }
        }
    }

    @Test
    void aCoefficientTaskWorksOnEveryStrideThBlockFromItsFirst() throws Exception {
        // rows of four values are two complex points: (a, b, c, d) becomes (a + c, b + d, a - c, b - d)
        double[][][] c = coefficients(3, 1, 4);
        double[][][] before = copy(c);
        new CoefficientBlockTask(plan(3, 1, 4, 2, 1), 8, -1, 1, 2, c, false).run();
        assertArrayEquals(before[0][0], c[0][0]);
        assertArrayEquals(new double[] {5 + 7, 6 + 8, 5 - 7, 6 - 8}, c[1][0], 1e-9);
        assertArrayEquals(before[2][0], c[2][0]);
    }

    @Test
    void withTwoChannelsEachChannelsColumnIsTransformedOnItsOwn() throws Exception {
        // one block of four rows and two channels; the column pass takes each channel's four values
        double[][][] c = coefficients(1, 4, 2);
        new CoefficientBlockTask(plan(1, 4, 2, 1, 2), 8, -1, 0, 1, c, false).run();
        // channel 0 held 1, 3, 5, 7 and channel 1 held 2, 4, 6, 8
        assertArrayEquals(new double[] {1 + 5, 2 + 6}, c[0][0], 1e-9);
        assertArrayEquals(new double[] {3 + 7, 4 + 8}, c[0][1], 1e-9);
        assertArrayEquals(new double[] {1 - 5, 2 - 6}, c[0][2], 1e-9);
        assertArrayEquals(new double[] {3 - 7, 4 - 8}, c[0][3], 1e-9);
    }

    private static float[] randomSamples(int length) {
        Random random = new Random(11);
        float[] samples = new float[length];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = random.nextFloat() * 2.0F - 1.0F;
        }
        return samples;
    }

    @Test
    void blockWorkersForwardThenInverseGiveTheSamplesBack() throws Exception {
        for (int columns : new int[] {4, 2}) {
            // two slices of three rows of the columns
            BlockLayout layout = new BlockLayout(2, 3, columns);
            float[] samples = randomSamples(2 * 3 * columns);
            float[] before = samples.clone();
            runOnPool(new ResampleWorker(layout, 12, -1, 0, 2, samples, true),
                new ResampleWorker(layout, 12, -1, 1, 2, samples, true));
            // the first value of a column's run is the sum of the column over the rows
            assertEquals(before[0] + before[columns] + before[2 * columns], samples[0], 1e-5);
            runOnPool(new ResampleWorker(layout, 12, 0, 0, 2, samples, true),
                new ResampleWorker(layout, 12, 0, 1, 2, samples, true));
            assertArrayEquals(before, samples, 1e-5F, columns + " columns");
        }
    }

    @Test
    void aBlockOfOneColumnIsLeftAsItIs() {
        BlockLayout layout = new BlockLayout(2, 3, 1);
        float[] samples = randomSamples(6);
        float[] before = samples.clone();
        new ResampleWorker(layout, 12, -1, 0, 1, samples, true).run();
        assertArrayEquals(before, samples);
    }

    @Test
    void theResamplerPushesEachPositionsChannelsThroughTheCallbackAndKeepsWhatItMakes() throws Exception {
        // three channels 10 apart; positions 2 to 4 of the range are taken
        float[] samples = new float[30];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = i;
        }
        List<Boolean> loops = new ArrayList<>();
        ChannelLayout layout = new ChannelLayout(3, 10, (frame, loop) -> {
            loops.add(loop);
            for (int ch = 0; ch < frame.length; ch++) {
                frame[ch] = frame[ch] * 2.0F + ch;
            }
        });
        runOnPool(new Resampler(layout, 2, 5, samples, true));
        for (int i = 0; i < samples.length; i++) {
            int pos = i % 10;
            int ch = i / 10;
            float expected = pos >= 2 && pos < 5 ? i * 2.0F + ch : i;
            assertEquals(expected, samples[i], "index " + i);
        }
        assertEquals(List.of(true, true, true), loops);
    }
}
