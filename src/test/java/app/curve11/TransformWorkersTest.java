package app.curve11;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve16.SpectrumBuffer;

class TransformWorkersTest {

    @Test
    void theButterflyRotatesEachPairOfItsRangeByTheTablesFactor() {
        float c = (float) Math.cos(Math.PI / 3);
        float s = (float) Math.sin(Math.PI / 3);
        // pair 0 by 90 degrees, pair 1 by 60, pair 2 left out of the range
        SpectrumBuffer table = new SpectrumBuffer(new float[] {0.0F, 1.0F, c, s, 0.0F, 1.0F});
        float[] data = {1.0F, 0.0F, 2.0F, 0.0F, 1.0F, 1.0F};
        new ButterflyTask(table, 0, 2, data).run();
        // (re, im) times (cos - i sin): 1 turns to -i, 2 to 2 (cos - i sin)
        assertArrayEquals(new float[] {0.0F, -1.0F, 2.0F * c, -2.0F * s, 1.0F, 1.0F}, data, 1e-6F);
    }
}
