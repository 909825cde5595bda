package app.geom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import spline.SampleGrid;

/** The passes of the threaded transforms, run on a pool as a transform's threaded path runs them. */
class FftPassesTest {

    private static void runOnPool(Runnable... passes) throws InterruptedException {
        ExecutorService pool = Executors.newFixedThreadPool(2);
        for (Runnable pass : passes) {
            pool.submit(pass);
        }
        pool.shutdown();
        assertEquals(true, pool.awaitTermination(10, TimeUnit.SECONDS));
    }

    @Test
    void eachPairIsWrittenToTheMirroredColumnInReverseOrderWithItsImaginaryPartNegated() throws InterruptedException {
        SampleGrid grid = new SampleGrid();
        grid.width = 4;
        grid.height = 1;
        grid.depth = 4;
        SampleBuffer canvas = new SampleBuffer(32);
        for (int i = 0; i < 16; i++) {
            canvas.set(i, i + 1);
        }
        // columns of 8 samples; column 1 fills column 3
        runOnPool(new GridScanTask(grid, 1, 2, 8, 8, 8, canvas));
        assertArrayEquals(new double[] {13, -14, 11, -12}, new double[] {canvas.get(28), canvas.get(29),
            canvas.get(30), canvas.get(31)});
        // what is read is left as it was
        assertEquals(11.0, canvas.get(10));
        assertEquals(0.0, canvas.get(27));
    }

    @Test
    void theRowsAreTransposedAsPairs() throws InterruptedException {
        float[][] source = {{1, 2, 3, 4}, {5, 6, 7, 8}};
        float[][] target = new float[2][4];
        runOnPool(new RowCopyTask(null, 0, 1, 2, target, source), new RowCopyTask(null, 1, 2, 2, target, source));
        assertArrayEquals(new float[] {1, 2, 5, 6}, target[0]);
        assertArrayEquals(new float[] {3, 4, 7, 8}, target[1]);
    }
}
