package app.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.geometry.ArrayUtil;
import app.geometry.AudioSettings;
import app.search.Channel2;

class TransformWorkersTest {

    @Test
    void frameWorkerTransformsTheStridedColumnOfEachFrameInItsRange() {
        AudioSettings settings = new AudioSettings();
        settings.channelCount = 4;
        settings.channel = new ArrayUtil.Transform(4);
        // three complex frames a row, four rows: frame f of row c at f * 2 + c * 6
        double[] samples = new double[24];
        samples[2] = 1.0;
        samples[4] = 1.0;
        double[] expected = samples.clone();
        for (int row = 0; row < 4; row++) {
            expected[2 + row * 6] = 1.0;
        }

        new FrameWorker(settings, 1, 2, 6, samples, false).run();
        assertArrayEquals(expected, samples, 1e-12);
    }

    @Test
    void sampleTaskTransformsTheStridedColumnOfEachRowInItsRange() {
        ArrayUtil.Transform transform = new ArrayUtil.Transform(3);
        Channel2.Filler column = (values, scale) -> transform.forward(values, 0, scale);
        // a column holds three complex values, six floats, eight apart; rows are its offsets
        Channel2 source = new Channel2(1, 1, 6, 8, 48, 48, 1, null, null, column, null);
        float[] samples = new float[48];
        samples[3] = 1.0F;
        samples[2] = 1.0F;
        float[] expected = samples.clone();
        for (int k = 0; k < 6; k += 2) {
            expected[k * 8 + 3] = 1.0F;
            expected[k * 8 + 3 + 8] = 0.0F;
        }

        new SampleTask(source, 3, 4, samples, false).run();
        assertArrayEquals(expected, samples, 1e-6F);
    }
}
