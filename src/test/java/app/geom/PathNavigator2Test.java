package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve11.LevelSettings;
import app.curve13.NavPacket;
import app.curve15.Ability;
import app.geom.CacheKey;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app4.NavResult;

/** The spawner that brings a visitor with two companions now and then. */
class PathNavigator2Test {

    private final Context2 level = new Context2();

    private final LevelSettings settings = new LevelSettings();

    private final PathNavigator2 spawner = new PathNavigator2(settings);

    PathNavigator2Test() {
        // a new world's rules let visitors come
        CacheKey player = new CacheKey(level);
        player.setPosition(0.5, 64.0, 0.5);
        level.addEntity(player);
    }

    /** Runs the spawner one countdown of 24000 ticks at a time until it brings a visitor. */
    private int countdownsUntilAVisitorComes() {
        for (int countdown = 1; countdown <= 2000; countdown++) {
            int spawned = 0;
            for (int tick = 0; tick < 24000; tick++) {
                spawned += spawner.pick(level, false, true);
            }
            if (spawned > 0) {
                return countdown;
            }
        }
        throw new AssertionError("no visitor in 2000 countdowns");
    }

    private <T> List<T> entities(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    @Test
    void aVisitorComesWithTwoLeashedCompanionsAndTheChanceStartsAgainAt25() {
        countdownsUntilAVisitorComes();

        List<NavPacket> visitors = entities(NavPacket.class);
        assertEquals(1, visitors.size());
        NavPacket visitor = visitors.get(0);
        assertEquals(48000, visitor.getTimeout());
        // no meeting point near the player, so the visitor heads for the player
        assertEquals(new PackedVec3i(0, 64, 0), visitor.getGoal());
        assertEquals(visitor.getOwnerId(), settings.getOwnerId());
        List<NavResult> companions = entities(NavResult.class);
        assertEquals(2, companions.size());
        for (NavResult companion : companions) {
            assertSame(visitor, companion.getLeashHolder());
            assertTrue(Math.abs(companion.getX() - visitor.getX()) <= 4.0, companion.getX() + " " + visitor.getX());
            assertTrue(Math.abs(companion.getZ() - visitor.getZ()) <= 4.0, companion.getZ() + " " + visitor.getZ());
        }

        // the next attempt steps up from 25 again
        for (int tick = 0; tick < 24000; tick++) {
            spawner.pick(level, false, true);
        }
        assertEquals(50, settings.getSpawnY());
    }

    @Test
    void theCountdownStartsAt24000AndIsKeptInTheLevelSettingsEvery1200Ticks() {
        assertEquals(24000, settings.getSpawnX());
        assertEquals(25, settings.getSpawnY());
        for (int tick = 0; tick < 1199; tick++) {
            spawner.pick(level, false, true);
        }
        assertEquals(24000, settings.getSpawnX());
        spawner.pick(level, false, true);
        assertEquals(22800, settings.getSpawnX());

        settings.setSpawnX(6000);
        settings.setSpawnY(50);
        PathNavigator2 resumed = new PathNavigator2(settings);
        for (int tick = 0; tick < 6000; tick++) {
            resumed.pick(level, false, true);
        }
        // the stored chance of 50 was stepped up for the attempt
        assertEquals(75, settings.getSpawnY());
    }

    @Test
    void withoutItsRulesNoCountdownRunsAndNoAttemptIsMade() {
        level.getRules().set(Ability.NAVIGATION, false);
        for (int tick = 0; tick < 24000; tick++) {
            assertEquals(0, spawner.pick(level, false, true));
        }
        assertEquals(24000, settings.getSpawnX());

        level.getRules().set(Ability.NAVIGATION, true);
        level.getRules().set(Ability.FALLBACK, false);
        for (int tick = 0; tick < 48000; tick++) {
            assertEquals(0, spawner.pick(level, false, true));
        }
        assertEquals(25, settings.getSpawnY());
        assertTrue(entities(NavPacket.class).isEmpty());
    }
}
