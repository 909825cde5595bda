package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.ai.goal.NavOptions;
import app.curve2.Target2;
import app.geom.CacheKey;
import app.math.InterpolationSearch;
import app.pathing.PackedVec3i;

/** The village-area spawner, called by the server once a tick. */
class PathNavigatorTest {

    /** A server level with a player at the origin in loaded chunks, among occupied points 8 apart. */
    private static Context2 village(boolean rule) {
        Context2 world = new Context2();
        world.random.setSeed(7L);
        world.getRules().set(InterpolationSearch.SPAWN_RULE, rule);
        CacheKey player = new CacheKey(world);
        player.setPosition(0.5, 64, 0.5);
        world.addEntity(player);
        for (int cx = -5; cx <= 5; cx++) {
            for (int cz = -5; cz <= 5; cz++) {
                world.getChunk(cx, cz);
            }
        }
        for (int x = -64; x <= 64; x += 8) {
            for (int z = -64; z <= 64; z += 8) {
                world.getPointStorage().add(new PackedVec3i(x, 64, z), NavOptions.DEFAULT, 1);
            }
        }
        return world;
    }

    private static long targets(Context2 world) {
        return world.getAllEntities().stream().filter(e -> e instanceof Target2).count();
    }

    @Test
    void aFitSpotGetsOneCreatureAndTheNextTwelveHundredCallsWait() {
        Context2 world = village(true);
        PathNavigator spawner = new PathNavigator();
        assertEquals(1, spawner.pick(world, false, true));
        assertEquals(1, targets(world));
        for (int i = 0; i < 1199; i++) {
            assertEquals(0, spawner.pick(world, false, true));
        }
        assertEquals(1, targets(world));
    }

    @Test
    void withTheRuleOffOrWithoutPeacefulSpawningNothingSpawns() {
        Context2 world = village(false);
        PathNavigator spawner = new PathNavigator();
        assertEquals(0, spawner.pick(world, false, true));
        Context2 on = village(true);
        assertEquals(0, spawner.pick(on, true, false));
        assertEquals(0, targets(world) + targets(on));
    }
}
