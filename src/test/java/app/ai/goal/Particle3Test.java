package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class Particle3Test {

    @Test
    void eachUpdateDriftsByTheSameStepAndFadesBySizeUntilInvisible() {
        Particle3 particle = new Particle3(40.0F, 30.0F);
        float alpha = Particle3.test(particle);
        float x = particle.x;
        float y = particle.y;
        particle.update();
        float stepX = particle.x - x;
        float stepY = particle.y - y;
        assertEquals(Math.max(0.0F, alpha - 0.003F + 5.0E-4F * particle.size), Particle3.test(particle), 1.0E-6F);
        particle.update();
        assertEquals(x + 2 * stepX, particle.x, 1.0E-4F);
        assertEquals(y + 2 * stepY, particle.y, 1.0E-4F);
        // Sizes run from 1 to just under 4, so every particle fades, by 0.001 to 0.0025 an update.
        for (int i = 0; i < 1000; i++) {
            particle.update();
        }
        assertEquals(0.0F, Particle3.test(particle));
        assertTrue(stepX >= -0.35F && stepX <= 0.35F && stepY >= -0.35F && stepY <= 0.35F);
    }
}
