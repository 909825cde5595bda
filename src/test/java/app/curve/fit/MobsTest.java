package app.curve.fit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.ai.goal.Entity5;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.curve4.BoardHelper;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app3.GoalFlag;

class MobsTest {

    private static final EntityType<BoardHelper> WALKER = new EntityType<>("walker", null, 0.6F, 1.8F);

    private final World world = new World();

    @Test
    void theRegisteredMobOutsideItsAreaStrollsToASpotNearbyAndAFreeMobOrOneWithinItsAreaStays() {
        Registration.registerAll();
        Entity5 mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        mob.setPosition(0.0, 64.0, 0.0);
        CurveSampler stroll = (CurveSampler) mob.goalSelector.getGoals().stream()
            .filter(CurveSampler.class::isInstance).findFirst().orElseThrow();

        assertFalse(stroll.computeActive(), "a free mob stays");
        mob.setArea(new PackedVec3i(0, 64, 0), 4.0F);
        assertFalse(stroll.computeActive(), "a mob within its area stays");
        mob.setArea(new PackedVec3i(100, 64, 100), 4.0F);
        assertTrue(stroll.computeActive());
        stroll.reset();
        BlockPos spot = mob.getNavigation().getTargetPos();
        assertNotNull(spot);
        // the navigation walks to a block within 16 across and 7 up or down
        assertTrue(Math.abs(spot.getX()) <= 16 && Math.abs(spot.getZ()) <= 16 && Math.abs(spot.getY() - 64) <= 7, spot::toString);
        assertTrue(stroll.canContinue());
    }

    @Test
    void anIdleMobChecksAboutOneTimeInTenAndABusyOneNever() {
        BoardHelper mob = new BoardHelper(WALKER, world);
        mob.setPosition(0.5, 64.0, 0.5);
        MobPathNavigator goal = new MobPathNavigator(mob);
        int started = 0;
        for (int i = 0; i < 1000; i++) {
            started += goal.computeActive() ? 1 : 0;
        }
        assertTrue(started > 50 && started < 150, "started " + started);
        assertFalse(goal.isActive2());

        mob.getNavigation().moveTo(10.0, 64.0, 10.0, 1.0);
        assertTrue(goal.isActive2());
        for (int i = 0; i < 100; i++) {
            assertFalse(goal.computeActive());
        }
    }

    @Test
    void aTargetOutOfReachIsWalkedTowards() {
        BoardHelper mob = new BoardHelper(WALKER, world);
        mob.setPosition(100.5, 64.0, 100.5);
        Creature target = new Creature(WALKER, world);
        target.setPosition(140.5, 64.0, 100.5);
        mob.setTarget(target);
        MobPathNavigator goal = new MobPathNavigator(mob);
        for (int i = 0; i < 20; i++) {
            goal.reset();
            // east, toward the target, within the quarter turns either side of it
            PackedVec3i spot = mob.getNavigation().getPath().target();
            assertTrue(spot.getX() >= 100, spot::toString);
        }
    }

    @Test
    void aHolderSixToTenAwayPullsTheMobAndBeyondTenTheLeashGives() {
        Registration.registerAll();
        Entity5 mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        mob.setPosition(0.0, 64.0, 0.0);
        Creature holder = new Creature(null, world);
        holder.setPosition(8.0, 64.0, 0.0);
        stoneFloor();
        mob.setLeashHolder(holder);
        mob.tick();
        assertTrue(mob.getMotion().x > 0.0, mob.getMotion()::toString);
        assertSame(holder, mob.findNearbyEntity());

        holder.setPosition(12.0, 64.0, 0.0);
        mob.tick();
        assertNull(mob.findNearbyEntity());
        assertTrue(mob.goalSelector.isHeldBack(GoalFlag.TARGET));

        // within six the mob walks to two short of the holder and its target goals go on
        holder.setPosition(4.0, 64.0, 0.0);
        mob.setLeashHolder(holder);
        mob.tick();
        assertFalse(mob.goalSelector.isHeldBack(GoalFlag.TARGET));
        // (the mob strolls meanwhile, so two short of the holder from where it stands)
        BlockPos to = mob.getNavigation().getTargetPos();
        assertEquals(64, to.getY());
        assertEquals(2.0, Math.sqrt(holder.distanceSqr(to.getX() + 0.5, 64.0, to.getZ() + 0.5)), 0.75, to::toString);
    }

    @Test
    void underItsTicksOnStoneTheRegisteredMobWalksToTheSpotItsStrollTookAndTheStrollLastsTillThere() {
        Registration.registerAll();
        stoneFloor();
        Entity5 mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        mob.setPosition(0.5, 64.0, 0.5);
        // outside its area, so its stroll starts
        mob.setArea(new PackedVec3i(100, 64, 100), 4.0F);
        world.addEntity(mob);
        mob.getRandom().setSeed(1L);
        mob.tick();
        BlockPos spot = mob.getNavigation().getTargetPos();
        assertNotNull(spot);
        int ticks = 1;
        while (spot.equals(mob.getNavigation().getTargetPos()) && ticks < 100) {
            mob.tick();
            ticks++;
        }
        // the stroll took its next spot only once the mob stood at this one, on the stone
        assertEquals(spot.getX() + 0.5, mob.getX(), 1e-9);
        assertEquals(spot.getZ() + 0.5, mob.getZ(), 1e-9);
        assertEquals(64.0, mob.getY());
    }

    @Test
    void underItsTicksTheRegisteredMobPlacedOutsideItsAreaWalksBackIntoIt() {
        Registration.registerAll();
        stoneFloor();
        Entity5 mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        mob.setPosition(-15.5, 64.0, -15.5);
        mob.setArea(new PackedVec3i(0, 64, 0), 6.0F);
        world.addEntity(mob);
        mob.getRandom().setSeed(3L);
        for (int tick = 0; tick < 100 && !mob.isFinished(); tick++) {
            mob.tick();
        }
        assertTrue(mob.isFinished(), () -> "still out at " + mob.getX() + ", " + mob.getZ());
    }

    private void stoneFloor() {
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                world.setBlock(new PackedVec3i(x, 63, z), Blocks.STONE.defaultState(), 3);
            }
        }
    }
}
