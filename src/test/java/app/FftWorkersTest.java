package app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.codec.DataSource;
import app.curve12.AudioSource;
import app4.Painter;

class FftWorkersTest {

    @Test
    void copierTransformsEachChannelsPairsOfTheFramesInRange() {
        AudioSource source = new AudioSource();
        source.laneCount = 2;
        source.transformSize = 1;
        float[] samples = {1, 2, 3, 4, 5, 6, 7, 8};
        float[] same = samples.clone();
        new BlockSampleCopier(source, 0, 2, 4, 4, same).run();
        assertArrayEquals(samples, same);

        // two complex points per channel: (x0, x1) becomes (x0 + x1, x0 - x1)
        source.transformSize = 2;
        float[] frames = new float[24];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = i;
        }
        float[] expected = frames.clone();
        for (int frame = 1; frame < 3; frame++) {
            for (int channel = 0; channel < 2; channel++) {
                int a = frame * 8 + 2 * channel;
                int b = a + 4;
                expected[a] = frames[a] + frames[b];
                expected[a + 1] = frames[a + 1] + frames[b + 1];
                expected[b] = frames[a] - frames[b];
                expected[b + 1] = frames[a + 1] - frames[b + 1];
            }
        }
        new BlockSampleCopier(source, 1, 3, 8, 4, frames).run();
        assertArrayEquals(expected, frames, 1e-4F);
    }

    @Test
    void rendererFillsTheMirroredSlicesWithConjugates() {
        AudioSource source = new AudioSource();
        source.sliceCount = 3;
        source.rowCount = 3;
        source.columnCount = 2;
        float[][][] buffer = new float[3][3][4];
        buffer[1][1] = new float[] {1, 2, 3, 4};
        buffer[0][1] = new float[] {5, 6, 7, 8};
        buffer[1][0] = new float[] {9, 9, 9, 9};
        new SampleRenderer(source, 0, 2, 2, 4, buffer).run();

        assertArrayEquals(new float[] {1, -2, 3, -4}, buffer[2][2]);
        // slice 0 mirrors onto slice 0, its row 1 onto row 2
        assertArrayEquals(new float[] {5, 6, 7, 8}, buffer[0][1]);
        assertArrayEquals(new float[] {5, -6, 7, -8}, buffer[0][2]);
        // row 0 is never written
        assertArrayEquals(new float[] {0, 0, 0, 0}, buffer[2][0]);
        assertEquals(9, buffer[1][0][0]);
    }

    @Test
    void theRunnerDrawsItsPlansData() {
        DataSource plan = new DataSource(2, 2, 2, 4L, 1L, null, null, null);
        plan.data = new float[] {1, 2, 3, 4};
        new SegmentRunner(plan).run();
        assertSame(plan.data, Painter.drawn().get(Painter.drawn().size() - 1));
    }
}
