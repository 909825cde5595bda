package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve9.FrameState;

class MdctProcessorTest {

    private static float[][][] analyse(float[] signal, int coefficientCount) {
        int slots = signal.length / 32;
        float[][][] spectrum = new float[slots][32][2];
        new MdctProcessor(32).computeMdct(new FrameState(slots), signal, spectrum, 0, coefficientCount);
        return spectrum;
    }

    @Test
    void aToneAtABandsCentreLandsInThatBandAndBandsPastTheCountStayZero() {
        float[] tone = new float[32 * 24];
        for (int n = 0; n < tone.length; n++) {
            tone[n] = (float) Math.cos(Math.PI * 3.5 / 32.0 * n);
        }
        float[][][] spectrum = analyse(tone, 4);
        double[] energy = new double[32];
        // past the window's ten slots of history
        for (int t = 10; t < spectrum.length; t++) {
            for (int b = 0; b < 32; b++) {
                energy[b] += spectrum[t][b][0] * spectrum[t][b][0] + spectrum[t][b][1] * spectrum[t][b][1];
            }
        }
        for (int b = 0; b < 32; b++) {
            if (b != 3) {
                assertTrue(energy[b] < energy[3] * 1e-4, "band " + b);
            }
            if (b >= 4) {
                assertEquals(0.0, energy[b]);
            }
        }
    }
}
