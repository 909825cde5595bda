package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Level2;
import app.geometry.ParticleType;
import app.pathing.BlockPos;
import transform.AffineTransform2;

/** The particles: the spinning terrain particle (it falls 0.003 a tick, at most 0.14, and lives 28 to 144 ticks) and the walker, as the particle engine makes it by its registered type. */
class TerrainParticleTest {

    private static TerrainParticle particle() {
        return new TerrainParticle(null, 0.5, 70.0, 0.5, 0.2F, 0.4F, 0.8F, new BlockPos(0, 64, 0), null);
    }

    @Test
    void itFallsByGravityUpToItsLimitAndIsRemovedPastItsLifetime() {
        TerrainParticle particle = particle();
        assertTrue(particle.lifetime >= 28 && particle.lifetime <= 144);
        particle.lifetime = 144;
        particle.tick();
        assertEquals(-0.003, particle.velocityY, 1e-6);
        for (int i = 1; i < 144; i++) {
            particle.tick();
        }
        assertEquals(-0.14, particle.velocityY, 1e-6);
        assertTrue(particle.isAlive());
        particle.tick();
        assertFalse(particle.isAlive());
    }

    @Test
    void itGrowsToFullSizeOverTheFirst32ndOfItsLife() {
        TerrainParticle particle = particle();
        assertEquals(0.0F, particle.getScale(0.0F));
        particle.age = particle.lifetime;
        assertEquals(particle.scale, particle.getScale(0.0F), 1e-6);
    }

    @Test
    void aWalkerTakesTheColourItSetsAndNotTheBlackOfItsZeroColourScale() {
        Registration.registerAll();
        Walker walker = (Walker) new Level2().createParticle((ParticleType) Holder.Ids.get(new ResourceLocation("walker")),
            new AffineTransform2(), 0.5, 70.0, 0.5, 0.0, 0.0, 0.0);
        assertEquals(186 / 255.0F, walker.red, 1e-6);
        assertEquals(177 / 255.0F, walker.green, 1e-6);
        assertEquals(194 / 255.0F, walker.blue, 1e-6);
    }

    @Test
    void aWalkerRisesByItsNegativeGravityAndGoesWithinAHundredAndOneTicks() {
        Registration.registerAll();
        Walker walker = (Walker) new Level2().createParticle((ParticleType) Holder.Ids.get(new ResourceLocation("walker")),
            new AffineTransform2(), 0.5, 70.0, 0.5, 0.0, 0.0, 0.0);
        walker.tick();
        assertEquals(0.00002, walker.motionY, 1e-9);
        assertTrue(walker.isAlive());
        for (int i = 1; i < 101; i++) {
            walker.tick();
        }
        assertFalse(walker.isAlive());
    }
}
