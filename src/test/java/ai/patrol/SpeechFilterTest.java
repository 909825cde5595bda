package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SpeechFilterTest {

    private static float energy(float[] samples) {
        float sum = 0;
        for (float sample : samples) {
            sum += sample * sample;
        }
        return sum;
    }

    @Test
    void silentBandsGiveSilenceAndAnImpulseRingsOnIntoTheNextFrame() {
        SpeechFilter filter = new SpeechFilter();
        float[] output = new float[34];
        java.util.Arrays.fill(output, 7F);
        filter.fillWindow(new float[4][8], 34, 0, output);
        assertArrayEquals(new float[34], output);

        float[][] impulse = new float[4][8];
        impulse[0][0] = 1F;
        filter.fillWindow(impulse, 32, 1, output);
        assertTrue(energy(output) > 0);
        filter.fillWindow(new float[4][8], 32, 2, output);
        assertTrue(energy(output) > 0, "the delay lines carry the impulse on");
        assertEquals(0F, output[33]);
    }
}
