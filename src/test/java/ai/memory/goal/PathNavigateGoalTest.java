package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve2.Feature;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Context2;
import mob.Navigator;

class PathNavigateGoalTest {

    private final Context2 level = new Context2();
    private final Navigator mob = new Navigator(null, level);
    private final PathNavigateGoal goal = new PathNavigateGoal(mob);

    PathNavigateGoalTest() {
        mob.setPosition(10.5, 60, 10.5);
        mob.setPathFinished(true);
        mob.setTicks(100);
    }

    private long leadEvents() {
        return level.events.stream().filter(e -> "entity".equals(e.kind) && e.value == 38 && e.subject == mob).count();
    }

    @Test
    void afterAHundredTicksOfAirAFedMobStarts() {
        assertTrue(goal.computeActive());
        mob.setTicks(99);
        assertFalse(goal.computeActive());
        mob.setTicks(100);
        mob.setPathFinished(false);
        assertFalse(goal.computeActive());
    }

    @Test
    void aStructureNearbyBecomesTheTargetAndTheMobSignalsIt() {
        level.addStructure(Feature.WALK, new PackedVec3i(200, 50, -100));
        goal.reset();
        assertEquals(new PackedVec3i(200, 50, -100), mob.getTarget());
        assertEquals(1, leadEvents());
        assertTrue(goal.isActive2());
    }

    @Test
    void withNeitherStructureWithinFiftyChunksTheGoalIsStuck() {
        level.addStructure(Feature.NONE, new PackedVec3i(16 * 60, 50, 0));
        goal.reset();
        assertEquals(0, leadEvents());
        assertFalse(goal.isActive2());
        goal.refresh();
        assertFalse(mob.canSwim());
    }

    @Test
    void itSwimsTowardThePlaceItLeadsToAndStopsDirectlyOverIt() {
        Registration.registerAll();
        BlockState open = ((Block) Holder.INSTANCE.get(new ResourceLocation("particle_block_entity"))).defaultBlockState();
        // the mob in water among cells a swim point may end in (solid, without collision)
        for (int x = -6; x <= 26; x++) {
            for (int z = -6; z <= 26; z++) {
                for (int y = 59; y <= 61; y++) {
                    level.setBlockAndUpdate(new PackedVec3i(x, y, z), open);
                }
            }
        }
        level.setBlockAndUpdate(new PackedVec3i(10, 60, 10), Blocks.WATER.defaultBlockState());
        level.addStructure(Feature.WALK, new PackedVec3i(200, 40, 10));
        mob.getRandom().setSeed(1L);
        level.random.setSeed(1L);
        goal.start();
        for (int i = 0; i < 40; i++) {
            goal.tick();
            assertTrue(mob.getMover().getWantedX() > mob.getX());
        }
        assertTrue(goal.canContinueToUse());
        mob.setPosition(200.5, 60, 10.5);
        assertFalse(goal.canContinueToUse());
    }

    @Test
    void inOpenWaterItStillSwimsTowardThePlaceItLeadsTo() {
        Registration.registerAll();
        // water all around, so every swim point fails the solid check and the fallback search picks it
        for (int x = -6; x <= 26; x++) {
            for (int z = -6; z <= 26; z++) {
                for (int y = 59; y <= 61; y++) {
                    level.setBlockAndUpdate(new PackedVec3i(x, y, z), Blocks.WATER.defaultBlockState());
                }
            }
        }
        level.addStructure(Feature.WALK, new PackedVec3i(-200, 40, 10));
        mob.getRandom().setSeed(1L);
        level.random.setSeed(1L);
        goal.start();
        for (int i = 0; i < 40; i++) {
            goal.tick();
            assertTrue(mob.getMover().getWantedX() <= mob.getX());
        }
    }

    @Test
    void withinFourBlocksOfTheTargetTheMobStopsSwimmingThere() {
        mob.setPathTarget(new PackedVec3i(12, 60, 11));
        mob.setCanSwim(true);
        assertFalse(goal.isActive2());
        goal.refresh();
        assertFalse(mob.canSwim());
        mob.setPathTarget(new PackedVec3i(40, 60, 11));
        mob.setCanSwim(true);
        assertTrue(goal.isActive2());
        goal.refresh();
        assertTrue(mob.canSwim());
    }
}
