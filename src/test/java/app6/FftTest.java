package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;

/** The 32-point FFT between a pre-rotation and a bit-reversed post-rotation. */
class FftTest {

    private static float[][] transform(float[] real, float[] imag) {
        float[] outR = new float[32];
        float[] outI = new float[32];
        Fft.transform(real.clone(), imag.clone(), outR, outI);
        return new float[][] {outR, outI};
    }

    @Test
    void anImpulseGivesBinsOfOneMagnitudeTurningByAStepOfPiOver64() {
        float[] real = new float[32];
        real[0] = 1.0F;
        float[][] out = transform(real, new float[32]);
        double r0 = out[0][0];
        double i0 = out[1][0];
        assertEquals(1.0, Math.hypot(r0, i0), 1e-5);
        for (int k = 0; k < 32; k++) {
            // bin k divided by bin 0: the post-rotation of bin k, e^(-i pi k / 64)
            double norm = r0 * r0 + i0 * i0;
            double re = (out[0][k] * r0 + out[1][k] * i0) / norm;
            double im = (out[1][k] * r0 - out[0][k] * i0) / norm;
            assertEquals(Math.cos(Math.PI * k / 64), re, 1e-5, "bin " + k);
            assertEquals(-Math.sin(Math.PI * k / 64), im, 1e-5, "bin " + k);
        }
    }

    @Test
    void theEnergyOfTheBinsIs32TimesThatOfTheInput() {
        Random random = new Random(7);
        float[] real = new float[32];
        float[] imag = new float[32];
        double energy = 0;
        for (int n = 0; n < 32; n++) {
            real[n] = random.nextFloat() * 2 - 1;
            imag[n] = random.nextFloat() * 2 - 1;
            energy += real[n] * real[n] + imag[n] * imag[n];
        }
        float[][] out = transform(real, imag);
        double bins = 0;
        for (int k = 0; k < 32; k++) {
            bins += out[0][k] * out[0][k] + out[1][k] * out[1][k];
        }
        assertEquals(32 * energy, bins, 1e-3 * bins);
    }
}
