package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.CollisionType;
import app.codec.PatrolGoal;
import app.curve15.Mode;
import app.curve20.Registration;
import app.geom.CacheKey;
import app.search2.Context2;

/** The patrol spawner. */
class SpawnManagerTest {

    @Test
    void onTheFifthNightAHardLevelGetsAPatrolOfFourLedByAPersistentLeaderAwayFromThePlayer() {
        Registration.registerAll();
        Context2 level = new Context2();
        level.getRules().set(Mode.SPAWNING, true);
        level.setDifficulty(CollisionType.HARD);
        for (int chunkX = -6; chunkX <= 6; chunkX++) {
            for (int chunkZ = -6; chunkZ <= 6; chunkZ++) {
                level.getChunk(chunkX, chunkZ);
            }
        }
        CacheKey player = new CacheKey(level);
        player.setPosition(0.5, 64.0, 0.5);
        level.addEntity(player);
        for (int tick = 0; tick < 5 * 24000 + 14000; tick++) {
            level.tick();
        }
        SpawnManager spawner = new SpawnManager();

        int attempts = 0;
        long seed;
        for (seed = 0; attempts == 0; seed++) {
            level.random.setSeed(seed);
            spawner = new SpawnManager();
            attempts = spawner.pick(level, true, false);
        }

        assertEquals(4, attempts);
        List<PatrolGoal> patrol = level.getAllEntities().stream().filter(PatrolGoal.class::isInstance)
            .map(PatrolGoal.class::cast).collect(Collectors.toList());
        assertEquals(4, patrol.size());
        assertTrue(patrol.get(0).isLeader() && patrol.get(0).requiresPersistence());
        assertTrue(patrol.stream().skip(1).noneMatch(PatrolGoal::isLeader));
        assertTrue(patrol.stream().allMatch(mob -> Math.abs(mob.getX()) >= 14 && Math.abs(mob.getZ()) >= 14));
        assertEquals(0, spawner.pick(level, true, false), "the next try comes 12000 calls later");

        // Night is the time of day, not the game time: with the time of day set back to noon, the same try brings no patrol.
        level.getLevelData().setTime(5 * 24000 + 6000);
        level.random.setSeed(seed - 1);
        assertEquals(0, new SpawnManager().pick(level, true, false));
    }
}
