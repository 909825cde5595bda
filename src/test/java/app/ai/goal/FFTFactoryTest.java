package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.StandardFFTFactory;
import ai.memory.goal.CurveSolver;

class FFTFactoryTest {

    /** A factory that a configuration may name. */
    public static class Named extends FFTFactory {
        @Override
        public CurveSolver createFFT(int binSize) {
            return null;
        }
    }

    private static void forget() throws ReflectiveOperationException {
        Field instance = FFTFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.clearProperty(FFTFactory.CLASS_NAME);
    }

    @BeforeEach
    @AfterEach
    void reset() throws ReflectiveOperationException {
        forget();
    }

    @Test
    void withoutAConfiguredClassTheStandardFactoryIsTheOneInstance() {
        FFTFactory factory = FFTFactory.getInstance();
        assertEquals(StandardFFTFactory.class, factory.getClass());
        assertSame(factory, FFTFactory.getInstance());
        assertSame(factory.createFFT(8), factory.createFFT(8));
    }

    @Test
    void theConfiguredClassIsUsedAndOneThatCannotBeMadeFallsBack() throws ReflectiveOperationException {
        System.setProperty(FFTFactory.CLASS_NAME, Named.class.getName());
        assertEquals(Named.class, FFTFactory.getInstance().getClass());
        forget();
        System.setProperty(FFTFactory.CLASS_NAME, "no.such.Factory");
        assertEquals(StandardFFTFactory.class, FFTFactory.getInstance().getClass());
    }

    @Test
    void aCosineOfOneCycleGivesHalfItsSizeAtTheFirstAndLastBinAndTheInverseGivesItBack() {
        for (int size : new int[] {8, 6}) {
            CurveSolver fft = FFTFactory.getInstance().createFFT(size);
            float[] wave = new float[size];
            for (int n = 0; n < size; n++) {
                wave[n] = (float) Math.cos(2 * Math.PI * n / size);
            }
            float[][] bins = fft.solveRoots(wave);
            float[] expected = new float[size];
            expected[1] = size / 2.0F;
            expected[size - 1] = size / 2.0F;
            assertArrayEquals(expected, bins[0], 1.0E-4F);
            assertArrayEquals(new float[size], bins[1], 1.0E-4F);
            assertArrayEquals(wave, fft.solvePairRoots(bins[0], bins[1])[0], 1.0E-5F);
        }
    }

    @Test
    void aSineGivesImaginaryBinsOfOppositeSignAndWrongLengthsAreRefused() {
        CurveSolver fft = FFTFactory.getInstance().createFFT(4);
        float[][] bins = fft.solveLineRoots(new float[] {0, 1, 0, -1}, new float[4]);
        assertArrayEquals(new float[] {0, -2, 0, 2}, bins[1], 1.0E-5F);
        assertArrayEquals(new float[4], bins[0], 1.0E-5F);
        assertThrows(IllegalArgumentException.class, () -> fft.solveRoots(new float[3]));
        assertThrows(IllegalArgumentException.class, () -> FFTFactory.getInstance().createFFT(0));
    }
}
