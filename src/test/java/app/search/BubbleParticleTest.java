package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;

/** The rising bubble, ticked as the host's particle engine ticks it. */
class BubbleParticleTest {

    private static World column() {
        World world = new World();
        for (int x = -1; x <= 1; x++) {
            for (int y = 59; y < 70; y++) {
                for (int z = -1; z <= 1; z++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.WATER.defaultBlockState());
                }
            }
        }
        return world;
    }

    private static BubbleParticle still(World world) {
        BubbleParticle bubble = new BubbleParticle(world, 0.5, 60.5, 0.5, 0.0, 0.0, 0.0, null);
        // The drift the constructor draws is unseeded; the bubble starts at rest.
        bubble.velX = 0.0;
        bubble.velY = 0.0;
        bubble.velZ = 0.0;
        return bubble;
    }

    @Test
    void aBubbleOfLife40RisesFor40TicksAndIsGoneOnThe41st() {
        World world = column();
        BubbleParticle bubble = still(world);
        bubble.lifetime = 40;
        for (int i = 0; i < 40; i++) {
            bubble.tick();
            assertTrue(bubble.isAlive(), "tick " + (i + 1));
        }
        assertTrue(bubble.y > 60.5);
        assertEquals(0.5, bubble.x, 1e-9);
        bubble.tick();
        assertFalse(bubble.isAlive());
    }

    @Test
    void aBubbleIsGoneOnceItsBlockNoLongerMatches() {
        BubbleParticle bubble = still(new World());
        bubble.lifetime = 40;
        bubble.tick();
        assertFalse(bubble.isAlive());
    }

    @Test
    void theFirstTickPushesUpByTheRise() {
        BubbleParticle bubble = still(column());
        bubble.tick();
        assertEquals(60.505, bubble.y, 1e-9);
        assertEquals(0.005 * 0.8500000238418579, bubble.velY, 1e-12);
    }
}
