package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.curve15.Buffer2;
import app.curve16.IntProperty;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app7.Arc;

/** The crop raid goal, run as a mob's goal selector runs it: start check, start, then ticks. */
class GroundNavigatorTest {

    private final PackedVec3i soil = new PackedVec3i(0, 63, 0);

    private final PackedVec3i crop = soil.above();

    private World world;

    private Arc mob;

    private IntProperty cropBlock;

    private GroundNavigator goal;

    @BeforeEach
    void setUp() {
        world = new World();
        world.getWorldData().set(Buffer2.FLAG, true);
        mob = new Arc(null, world);
        mob.setPosition(0.5, 64.0, 0.5);
        // the search probes a square of 33 blocks on three heights: fill it, as a loaded world is
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                for (int y = 62; y <= 64; y++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.AIR.defaultState());
                }
            }
        }
        cropBlock = new IntProperty(null);
        world.setBlock(soil, Blocks.GATE.defaultState());
        world.setBlock(crop, cropBlock.defaultState().with(IntProperty.KEY, 2));
        goal = new GroundNavigator(mob);
    }

    /** Asks the goal to start each tick until it does, as the goal selector would. */
    private boolean startsWithin(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (goal.computeActive()) {
                goal.reset();
                return true;
            }
        }
        return false;
    }

    private int level2001Events() {
        return (int) world.events.stream().filter(e -> "level".equals(e.kind) && e.value == 2001).count();
    }

    @Test
    void eachVisitLowersTheCropByOneUntilItIsRemoved() {
        assertTrue(startsWithin(1));
        goal.tick();
        assertEquals(1, world.getBlockState(crop).getValue(IntProperty.KEY));
        assertEquals(1, level2001Events());
        assertEquals(40, mob.getTickDelay());
        assertFalse(goal.shouldContinue());

        assertTrue(startsWithin(20));
        goal.tick();
        assertEquals(0, world.getBlockState(crop).getValue(IntProperty.KEY));

        assertTrue(startsWithin(20));
        goal.tick();
        assertSame(Blocks.EMPTY, world.getBlockState(crop).getBlock());
        assertEquals(2, level2001Events());
        assertFalse(startsWithin(20));
    }

    @Test
    void afterAVisitTheGoalWaitsTenChecksBeforeSearchingAgain() {
        assertTrue(startsWithin(1));
        goal.tick();
        for (int i = 0; i < 10; i++) {
            assertFalse(goal.computeActive());
        }
        assertTrue(goal.computeActive());
    }

    @Test
    void withoutTheWorldFlagTheGoalNeverStarts() {
        world.getWorldData().set(Buffer2.FLAG, false);
        assertFalse(startsWithin(5));
        assertEquals(2, world.getBlockState(crop).getValue(IntProperty.KEY));
    }

    @Test
    void soilWithoutACropOnItIsNoTarget() {
        world.setBlock(crop, Blocks.AIR.defaultState());
        assertFalse(startsWithin(1));
    }

    @Test
    void aTickAwayFromTheCropLeavesItAlone() {
        assertTrue(startsWithin(1));
        mob.setPosition(6.5, 64.0, 6.5);
        goal.tick();
        assertEquals(2, world.getBlockState(crop).getValue(IntProperty.KEY));
        assertEquals(0, level2001Events());
    }
}
