package app7;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import app.curve.Holder;
import app.curve10.EntryType;
import app.curve17.Buffer;
import app.geom.Measurable;
import app.geometry.AudioSettings;
import app.sampling.Snapshot;
import app5.DataSet;
import app9.Clock2;
import render.Sink2;

/** The library pieces of app7: the transforms, the buffers and the forwarding source. */
class TransformsAndBuffersTest {

    /** The small twiddle table holds the 8 factors of a 16-point transform (steps of pi / 8). */
    @Test
    void aSineOnTheFirstBinOfSixteenPointsPutsItsEnergyAtBinsOneAndFifteen() {
        float[][] data = new float[16][2];
        for (int n = 0; n < 16; n++) {
            data[n][0] = (float) Math.sin(2 * Math.PI * n / 16);
        }
        FftTransform.butterfly(data, 16);
        for (int k = 0; k < 16; k++) {
            double magnitude = Math.hypot(data[k][0], data[k][1]);
            assertEquals(k == 1 || k == 15 ? 8.0 : 0.0, magnitude, 1e-5, "bin " + k);
        }
        // the sine's spectrum is imaginary: -8i on bin 1, +8i on bin 15
        assertEquals(-8.0, data[1][1], 1e-5);
        assertEquals(8.0, data[15][1], 1e-5);
    }

    @Test
    void a128PointTransformUsesTheLargeTableAndFindsACosineOnBinThree() {
        float[][] data = new float[128][2];
        for (int n = 0; n < 128; n++) {
            data[n][0] = (float) Math.cos(2 * Math.PI * 3 * n / 128);
        }
        FftTransform.butterfly(data, 128);
        assertEquals(64.0, data[3][0], 1e-3);
        assertEquals(64.0, data[125][0], 1e-3);
        assertEquals(0.0, Math.hypot(data[4][0], data[4][1]), 1e-3);
    }

    @Test
    void eightAndThirtyTwoPointTransformsReadTheLargeTableAtTheirOwnStep() {
        for (int size : new int[] {8, 32}) {
            float[][] data = new float[size][2];
            for (int n = 0; n < size; n++) {
                data[n][0] = (float) Math.cos(2 * Math.PI * 3 * n / size);
            }
            FftTransform.butterfly(data, size);
            for (int k = 0; k < size; k++) {
                double magnitude = Math.hypot(data[k][0], data[k][1]);
                assertEquals(k == 3 || k == size - 3 ? size / 2.0 : 0.0, magnitude, 1e-4, size + " points, bin " + k);
            }
        }
    }

    @Test
    void aRowOfTheSpectrumGetsTheConjugateOfTheMirroredRow() {
        AudioSettings settings = new AudioSettings();
        settings.rowCount = 4;
        settings.columnCount = 3;
        double[][] matrix = new double[4][6];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 6; j++) {
                matrix[i][j] = 10 * i + j + 1;
            }
        }
        new MatrixFillTask(settings, 1, 2, 2, matrix).run();
        // row 1, column 2 mirrors row 4 - 1 = 3, column 3 - 2 = 1
        assertEquals(matrix[3][2], matrix[1][4]);
        assertEquals(-matrix[3][3], matrix[1][5]);
        assertEquals(matrix[0][2], matrix[0][4]);
        assertEquals(-matrix[0][3], matrix[0][5]);
        assertEquals(25.0, matrix[2][4], "rows outside the task stay");
    }

    @Test
    void theWorkerTransformsTheChannelsOfEachColumnAndWritesThemBack() {
        DataSet layout = new DataSet();
        layout.channels = 4;
        layout.width = 2;
        layout.stride = 2;
        layout.rowSize = 8;
        // row 0: column 0 holds the complex values 1 and 2, column 1 the values 3i and 0
        double[] buffer = {1, 0, 0, 3, 2, 0, 0, 0};
        new ResampleWorker(layout, 0, 1, buffer, false).run();
        // two points transform into their sum and difference
        assertEquals(3.0, buffer[0], 1e-9);
        assertEquals(0.0, buffer[2], 1e-9);
        assertEquals(-1.0, buffer[4], 1e-9);
        assertEquals(0.0, buffer[6], 1e-9);
        assertEquals(0.0, buffer[1], 1e-9);
        assertEquals(3.0, buffer[3], 1e-9);
        assertEquals(0.0, buffer[5], 1e-9);
        assertEquals(3.0, buffer[7], 1e-9);
    }

    @Test
    void theForwardingSourceHandsEachCallToItsDelegateAndNamesIt() throws IOException {
        List<String> calls = new ArrayList<>();
        Sink2 timeout = new Sink2();
        Clock2 delegate = new Clock2() {
            @Override
            public long read(Buffer sink, long byteCount) {
                calls.add("read " + byteCount);
                return byteCount - 3;
            }

            @Override
            public Sink2 timeout() {
                return timeout;
            }

            @Override
            public void close() {
                calls.add("close");
            }

            @Override
            public String toString() {
                return "source";
            }
        };
        BaseSeriesWriter writer = new BaseSeriesWriter(delegate) {
        };
        assertEquals(7, writer.read(null, 10));
        assertSame(timeout, writer.timeout());
        writer.close();
        assertEquals(List.of("read 10", "close"), calls);
        assertSame(delegate, writer.getDelegate());
        assertTrue(writer.toString().endsWith("(source)"));
        assertThrows(IllegalArgumentException.class, () -> new BaseSeriesWriter(null) {
        });
    }

    @Test
    void configuringThePcmBufferDerivesRatioLengthAndPadding() {
        SampleBuffer buffer = new SampleBuffer();
        byte[] data = new byte[400];
        buffer.configure(data, 100, 2, 16, 10);
        assertSame(data, buffer.getData());
        assertEquals(1.0, buffer.getRatio());
        assertEquals(3200.0, buffer.getLength());
        assertEquals(10.0, buffer.getPadding());
        assertEquals(2, buffer.getChannels());
        assertEquals(16, buffer.getBitDepth());
        // twice the frames announced: ratio 2, and length and padding halved
        buffer.configure(data, 50, 2, 16, 10);
        assertEquals(2.0, buffer.getRatio());
        assertEquals(1600.0, buffer.getLength());
        assertEquals(5.0, buffer.getPadding());
        buffer.configure(data, 0, 2, 16, 10);
        assertEquals(0.0, buffer.getRatio());
    }

    @Test
    void switchingTheByteOrderOfAnOddLengthBufferSwapsEachPairAndKeepsTheLastByte() {
        SampleBuffer buffer = new SampleBuffer();
        byte[] data = {1, 2, 3, 4, 5};
        buffer.configure(data, 5, 1, 8, 0);
        buffer.setBigEndian(!buffer.isBigEndian());
        assertArrayEquals(new byte[] {2, 1, 4, 3, 5}, data);
        buffer.setBigEndian(!buffer.isBigEndian());
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, data);
    }

    @Test
    void theStepperDampsAnOvershootByHalfAndCarriesTheRestOver() {
        StepController stepper = new StepController();
        assertEquals(0.5, stepper.advance(1, 1));
        assertEquals(0.5, stepper.advance(0, 1), "the rest comes in the next step");
        assertEquals(0.0, stepper.advance(0, 1));
        stepper.reset();
        assertEquals(0.5, stepper.advance(1, 1));
    }

    @Test
    void theEntryTypeFactoryKeepsItsRegistryNamesAndBuilder() {
        Holder<Measurable<String>> holder = new Holder<>("glyphs");
        Function<String, Measurable<String>> builder = text -> null;
        EntryType<String, Measurable<String>> type = GlyphLayout.create(holder, "glyph", "Glyph", builder);
        Snapshot<?, ?> snapshot = (Snapshot<?, ?>) type.toSnapshot();
        assertSame(holder, snapshot.getHolder());
        assertEquals("glyph", snapshot.getName());
        assertEquals("Glyph", snapshot.getTranslationKey());
        assertSame(builder, snapshot.getFactory());
    }
}
