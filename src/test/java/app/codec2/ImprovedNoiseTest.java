package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;

class ImprovedNoiseTest {

    @Test
    void theSameSeedGivesTheSameNoiseAndAnotherSeedOther() {
        double a = new ImprovedNoise(new Random(42)).noise(1.3, 2.7, -0.4, 0.0, 0.0);
        assertEquals(a, new ImprovedNoise(new Random(42)).noise(1.3, 2.7, -0.4, 0.0, 0.0));
        assertNotEquals(a, new ImprovedNoise(new Random(43)).noise(1.3, 2.7, -0.4, 0.0, 0.0));
    }

    @Test
    void aLatticePointGivesZero() {
        ImprovedNoise noise = new ImprovedNoise(new Random(5));
        for (int i = 0; i < 4; i++) {
            assertEquals(0.0, noise.blend(i, 2 * i, 7 - i, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0), 1e-12);
        }
    }

    @Test
    void theNoiseIsContinuousAcrossTheCellWalls() {
        ImprovedNoise noise = new ImprovedNoise(new Random(9));
        // x, y and z each just below and just above a wall of the lattice
        for (int k = 0; k < 6; k++) {
            double x = Math.floor(noise.x) + k - noise.x;
            double y = Math.floor(noise.y) + 2 * k - noise.y;
            double z = Math.floor(noise.z) + 3 - noise.z;
            double below = noise.noise(x - 1e-7, y - 1e-7, z - 1e-7, 0.0, 0.0);
            double above = noise.noise(x + 1e-7, y + 1e-7, z + 1e-7, 0.0, 0.0);
            assertEquals(below, above, 1e-5, "wall " + k);
            double inside = noise.noise(x + 0.37, y + 0.61, z + 0.19, 0.0, 0.0);
            assertEquals(inside, noise.noise(x + 0.37 + 1e-7, y + 0.61, z + 0.19, 0.0, 0.0), 1e-5);
        }
    }
}
