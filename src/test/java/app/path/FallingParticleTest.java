package app.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve4.ParticleRenderType;
import app4.curve16.ParticleSettings;
import transform.AffineTransform2;

/** The drifting particle, made as its type's provider makes it and ticked as the client ticks it. */
class FallingParticleTest {

    private static FallingParticle make(boolean minLife) {
        return new FallingParticle(new AffineTransform2(), 1.0, 2.0, 3.0, 0.0, 0.01, 0.0, minLife,
            new ParticleSettings());
    }

    @Test
    void itDriftsFadesOverItsLastSixtyTicksAndIsRemovedAtItsAge() {
        FallingParticle particle = make(false);
        assertTrue(particle.maxAge >= 80 && particle.maxAge < 130, "maxAge " + particle.maxAge);
        assertEquals(ParticleRenderType.PARTICLE_SHEET, particle.getRenderType());
        particle.random.setSeed(3L);

        int fadeFrom = particle.maxAge - 60;
        for (int tick = 1; tick < fadeFrom; tick++) {
            particle.tick();
        }
        assertEquals(1.0F, particle.alpha);
        // each tick the sideways drift changes by at most 0.0002, so the n-th tick moves at most n times that
        double bound = 0.0002 * fadeFrom * fadeFrom / 2.0;
        assertTrue(Math.abs(particle.x - 1.0) <= bound && Math.abs(particle.z - 3.0) <= bound);
        assertTrue(particle.x != 1.0 && particle.z != 3.0);
        assertTrue(particle.y > 2.0 + 0.009 * (fadeFrom - 1), "y " + particle.y);
        assertEquals(particle.y - particle.velocityY, particle.prevY, 1e-12);

        for (int tick = fadeFrom; tick <= particle.maxAge; tick++) {
            particle.tick();
        }
        assertTrue(particle.isAlive());
        assertEquals(1.0F - 61 * 0.015F, particle.alpha, 1e-4F);
        particle.tick();
        assertFalse(particle.isAlive());
    }
}
