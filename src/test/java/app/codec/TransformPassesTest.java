package app.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.curve12.AudioSource;
import app.geometry.ArrayUtil;
import app.geometry.AudioSettings;
import app.search.Channel2;

class TransformPassesTest {

    /** Frames of rows x columns complex values, each row taking 2 * columns floats. */
    private static AudioSource plan(int frames, int rows, int columns) {
        AudioSource plan = new AudioSource();
        plan.frameCount = frames;
        plan.blockSize = rows;
        plan.remaining = 2 * columns;
        plan.sampleStride = 2 * columns;
        plan.frameSize = 2 * columns * rows;
        plan.channel = new ArrayUtil.Transform(columns);
        plan.columnChannel = new ArrayUtil.Transform(rows);
        return plan;
    }

    private static float[] ramp(int length) {
        float[] values = new float[length];
        for (int i = 0; i < length; i++) {
            values[i] = (float) Math.sin(1.7 * i) + i % 3;
        }
        return values;
    }

    /** The 2-D transform of one frame of complex values, worked out term by term. */
    private static float[] dft2(float[] in, int rows, int columns) {
        float[] out = new float[in.length];
        for (int u = 0; u < rows; u++) {
            for (int v = 0; v < columns; v++) {
                double re = 0;
                double im = 0;
                for (int r = 0; r < rows; r++) {
                    for (int c = 0; c < columns; c++) {
                        double angle = -2 * Math.PI * ((double) u * r / rows + (double) v * c / columns);
                        double a = in[2 * (r * columns + c)];
                        double b = in[2 * (r * columns + c) + 1];
                        re += a * Math.cos(angle) - b * Math.sin(angle);
                        im += a * Math.sin(angle) + b * Math.cos(angle);
                    }
                }
                out[2 * (u * columns + v)] = (float) re;
                out[2 * (u * columns + v) + 1] = (float) im;
            }
        }
        return out;
    }

    @Test
    void aForwardPassThenAScaledInverseGivesTheInputBack() {
        AudioSource plan = plan(1, 2, 2);
        float[] input = ramp(8);
        float[] data = input.clone();
        new BlockDecoder(plan, 16, -1, 0, 1, 0, data, false).run();
        assertArrayEquals(dft2(input, 2, 2), data, 1e-4F);
        new BlockDecoder(plan, 16, 0, 0, 1, 0, data, true).run();
        assertArrayEquals(input, data, 1e-4F);
    }

    @Test
    void wideRowsGoThroughTheColumnsFourAtATimeAndRealRowsRoundTripToo() {
        AudioSource plan = plan(1, 2, 4);
        float[] input = ramp(16);
        float[] data = input.clone();
        new BlockDecoder(plan, 16, -1, 0, 1, 0, data, false).run();
        assertArrayEquals(dft2(input, 2, 4), data, 1e-4F);

        // rows of eight reals: their packed spectra, then the columns
        AudioSource real = plan(1, 2, 4);
        real.channel = new ArrayUtil.Transform(8);
        float[] values = ramp(16);
        float[] packed = values.clone();
        new BlockDecoder(real, 16, -1, 0, 1, 1, packed, false).run();
        assertEquals(sum(values), packed[0], 1e-4F);
        new BlockDecoder(real, 16, 0, 0, 1, 1, packed, true).run();
        assertArrayEquals(values, packed, 1e-4F);
    }

    private static float sum(float[] values) {
        float total = 0;
        for (float value : values) {
            total += value;
        }
        return total;
    }

    @Test
    void workersSplitTheFramesByStride() {
        AudioSource plan = plan(3, 2, 1);
        float[] input = ramp(12);
        float[] data = input.clone();
        new BlockDecoder(plan, 8, -1, 1, 2, 0, data, false).run();
        float[] frame1 = new float[4];
        System.arraycopy(input, 4, frame1, 0, 4);
        float[] expected = input.clone();
        System.arraycopy(dft2(frame1, 2, 1), 0, expected, 4, 4);
        assertArrayEquals(expected, data, 1e-4F);
        new BlockDecoder(plan, 8, -1, 0, 2, 0, data, false).run();
        float[] frame0 = new float[4];
        System.arraycopy(input, 0, frame0, 0, 4);
        assertArrayEquals(dft2(frame0, 2, 1), java.util.Arrays.copyOfRange(data, 0, 4), 1e-4F);
    }

    @Test
    void aColumnWorkerTransformsItsColumnsOfTheInterleavedBufferAlone() {
        AudioSettings settings = new AudioSettings();
        settings.rowCount = 2;
        // two rows of four complex columns, each row 8 doubles apart
        SampleBuffer data = new SampleBuffer(16, true);
        for (int i = 0; i < 16; i++) {
            data.set(i, i + 1);
        }
        new SpectrumWorker2(settings, 1, 3, 8, data).run();
        for (int column = 0; column < 4; column++) {
            int top = 2 * column;
            int bottom = 8 + 2 * column;
            if (column == 1 || column == 2) {
                // two points: (a, b) become (a + b, a - b)
                assertEquals((top + 1) + (bottom + 1), data.get(top), 1e-9);
                assertEquals((top + 2) + (bottom + 2), data.get(top + 1), 1e-9);
                assertEquals((top + 1) - (bottom + 1), data.get(bottom), 1e-9);
                assertEquals((top + 2) - (bottom + 2), data.get(bottom + 1), 1e-9);
            } else {
                assertEquals(top + 1, data.get(top), 1e-9);
                assertEquals(bottom + 2, data.get(bottom + 1), 1e-9);
            }
        }
    }

    @Test
    void aChannelIsWrittenEveryStrideUpToItsLengthOrItsCapacity() {
        List<String> calls = new ArrayList<>();
        Channel2.BufferTransform recorder = new Channel2.BufferTransform() {
            @Override
            public void write(SampleBuffer buffer, long offset, boolean scale) {
                calls.add("write " + offset + " " + scale);
            }

            @Override
            public void writeDirect(SampleBuffer buffer, long offset, boolean scale) {
                calls.add("direct " + offset + " " + scale);
            }
        };
        Channel2 channel = new Channel2(1, 0, 0, 0, 7, 12, 10, null, null, null, recorder);
        SampleBuffer out = new SampleBuffer(4);
        new PageLoader(channel, -1, 1, 3, out, true).run();
        assertEquals(List.of("direct 10 true", "direct 40 true"), calls);
        calls.clear();
        new PageLoader(channel, 0, 2, 3, out, false).run();
        assertEquals(List.of("write 20 false", "write 50 false", "write 80 false", "write 110 false"), calls);
    }
}
