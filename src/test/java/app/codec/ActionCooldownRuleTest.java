package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import ai.patrol.TableKind;
import aac.spectrum.Blackboard;
import aac.spectrum.BlockState;
import app.audio.resample.Creature;
import app.curve18.Option;
import app.curve8.Binding;
import app.geometry.Blocks;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Context2;
import app.search2.EntityType;
import app3.WeightedTableFactory;
import sampling.StateProperties;

class ActionCooldownRuleTest {

    private static final Block BED = Blocks.BED;
    private static final Block DOOR = Blocks.GATE;

    private static final PackedVec3i HOME = new PackedVec3i(0, 64, 0);

    private final Context2 level = new Context2();

    private final Creature sleeper = new Creature(EntityType.PIG, level);

    private final ActionCooldownRule rule = new ActionCooldownRule();

    /** A free bed at home, the creature standing beside it; the level at the given time. */
    private void setUp(long time, boolean occupied) {
        level.setState(HOME, new BlockState(BED, Map.of(StateProperties.OCCUPIED, occupied)));
        sleeper.setPosition(1.0, 64.0, 0.5);
        sleeper.getBlackboard().put(Keys.HOME, Option.of(level.getScope(), HOME));
        level.tickCount = (int) time;
    }

    @Test
    void aCreatureStoppedAtTickOneThousandCannotLieDownBeforeElevenHundred() {
        setUp(1050, false);
        sleeper.getBlackboard().put(Keys.LAST_STOPPED, 1000L);
        assertFalse(rule.tryResolve(level, sleeper));
        level.tickCount = 1099;
        assertFalse(rule.tryResolve(level, sleeper));
        level.tickCount = 1100;
        assertTrue(rule.tryResolve(level, sleeper));
        // a stop in the same tick, or one recorded ahead of the clock, does not hold it back
        sleeper.getBlackboard().put(Keys.LAST_STOPPED, 1100L);
        assertTrue(rule.tryResolve(level, sleeper));
    }

    @Test
    void itLiesDownOnlyWhenFreeAtHomeBesideAnUnoccupiedBed() {
        setUp(0, false);
        assertTrue(rule.tryResolve(level, sleeper));
        sleeper.setBusy(true);
        assertFalse(rule.tryResolve(level, sleeper));
        sleeper.setBusy(false);
        sleeper.getBlackboard().put(Keys.HOME, Option.of("elsewhere", HOME));
        assertFalse(rule.tryResolve(level, sleeper));
        setUp(0, true);
        assertFalse(rule.tryResolve(level, sleeper));
        setUp(0, false);
        sleeper.setPosition(3.0, 64.0, 0.5);
        assertFalse(rule.tryResolve(level, sleeper));
        setUp(0, false);
        level.setState(HOME, new BlockState(DOOR, Map.of(StateProperties.OCCUPIED, false)));
        assertFalse(rule.tryResolve(level, sleeper));
    }

    @Test
    void theBrainsFourthPackageLiesDownBesideABedSetThroughTheWorld() {
        setUp(0, false);
        ActionCooldownRule listed = (ActionCooldownRule) WeightedTableFactory.buildFourthWeightedList(TableKind.PLAIN, 0.5F).get(2).getSecond();
        level.setBlockAndUpdate(HOME, BED.defaultBlockState());
        assertTrue(listed.tryResolve(level, sleeper));
    }

    @Test
    void itKeepsRestingWhileLyingOnTheBedAndWaitsFortyTicksAfterAStop() {
        setUp(0, false);
        Blackboard memory = sleeper.getBlackboard();
        rule.start(level, sleeper, 100);
        assertTrue(sleeper.isResting());
        assertEquals(HOME, sleeper.getOrigin());

        sleeper.setPosition(0.5, 64.6, 0.5);
        assertFalse(rule.canContinue(level, sleeper, 101));
        memory.setActive(Binding.REST, true);
        assertTrue(rule.canContinue(level, sleeper, 101));
        sleeper.setPosition(0.5, 64.3, 0.5);
        assertFalse(rule.canContinue(level, sleeper, 101));

        rule.updatePosition(level, sleeper, 500);
        assertFalse(sleeper.isResting());
        rule.start(level, sleeper, 540);
        assertFalse(sleeper.isResting());
        rule.start(level, sleeper, 541);
        assertTrue(sleeper.isResting());
        assertFalse(rule.shouldRemove(Long.MAX_VALUE));
    }

    @Test
    void lyingDownShutsTheDoorsItLeftBehindAndForgetsThem() {
        setUp(0, false);
        PackedVec3i farDoor = new PackedVec3i(10, 64, 0);
        PackedVec3i nearDoor = new PackedVec3i(1, 64, 1);
        level.setState(farDoor, new BlockState(DOOR, Map.of(StateProperties.OPEN, true)));
        level.setState(nearDoor, new BlockState(DOOR, Map.of(StateProperties.OPEN, true)));
        Set<PackedVec3i> visited = new HashSet<>(Set.of(farDoor, nearDoor));
        sleeper.getBlackboard().put(Keys.VISITED, visited);

        rule.start(level, sleeper, 100);

        assertFalse(level.getState(farDoor).getValue(StateProperties.OPEN));
        assertTrue(level.getState(nearDoor).getValue(StateProperties.OPEN));
        assertEquals(Set.of(nearDoor), visited);
        // without the memory nothing is shut
        sleeper.getBlackboard().remove(Keys.VISITED);
        level.setState(farDoor, new BlockState(DOOR, Map.of(StateProperties.OPEN, true)));
        rule.start(level, sleeper, 200);
        assertTrue(level.getState(farDoor).getValue(StateProperties.OPEN));
        assertNull(sleeper.getBlackboard().getEntry(Keys.VISITED).orElse(null));
    }
}
