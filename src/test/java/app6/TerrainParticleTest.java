package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.pathing.BlockPos;

/** The particles: the spinning terrain particle (it falls 0.003 a tick, at most 0.14, and lives 28 to 144 ticks) and the walker. */
class TerrainParticleTest {

    private static TerrainParticle particle(float vy) {
        return new TerrainParticle(null, 0.5, 70.0, 0.5, 0.0F, vy, 0.0F, new BlockPos(0, 64, 0), null);
    }

    @Test
    void itFallsByGravityUpToItsLimitAndIsRemovedPastItsLifetime() {
        TerrainParticle slow = particle(0.0F);
        slow.tick();
        assertEquals(-0.003, slow.velocityY, 1e-6);
        assertTrue(slow.isAlive());
        TerrainParticle fast = particle(-0.2F);
        fast.tick();
        assertEquals(-0.14, fast.velocityY, 1e-6);
        for (int i = 1; i < 145; i++) {
            fast.tick();
        }
        assertFalse(fast.isAlive());
    }

    @Test
    void itGrowsToFullSizeOverTheFirst32ndOfItsLife() {
        TerrainParticle particle = particle(0.0F);
        assertEquals(0.0F, particle.getScale(0.0F));
        particle.age = particle.lifetime;
        assertEquals(particle.scale, particle.getScale(0.0F), 1e-6);
    }

    @Test
    void aWalkerRisesByItsNegativeGravityAndGoesWithinAHundredAndOneTicks() {
        Walker walker = new Walker(null, 0.5, 70.0, 0.5, 0.0, 0.0, 0.0, 1.0F, new BlockPos(0, 64, 0));
        walker.tick();
        assertEquals(0.00002, walker.motionY, 1e-9);
        assertTrue(walker.isAlive());
        for (int i = 1; i < 101; i++) {
            walker.tick();
        }
        assertFalse(walker.isAlive());
    }
}
