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
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.curve4.BoardHelper;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app3.GoalFlag;

class MobsTest {

    private static final EntityType<BoardHelper> WALKER = new EntityType<>("walker", null, 0.6F, 1.8F);

    private final World world = new World();

    @Test
    void theRegisteredFreeMobStrollsToASpotNearbyAndAMobWithinItsAreaStays() {
        Registration.registerAll();
        Entity5 mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        mob.setPosition(0.0, 64.0, 0.0);
        CurveSampler stroll = (CurveSampler) mob.goalSelector.getGoals().stream()
            .filter(CurveSampler.class::isInstance).findFirst().orElseThrow();

        assertTrue(stroll.computeActive());
        stroll.reset();
        Vec3 spot = mob.getController().getDriveTarget();
        assertNotNull(spot);
        // a block within 16 across, taken at its centre
        assertTrue(Math.abs(spot.x) <= 16.5 && Math.abs(spot.z) <= 16.5 && Math.abs(spot.y - 64.0) <= 7, spot::toString);
        assertEquals(spot.x * spot.x + (spot.y - 64.0) * (spot.y - 64.0) + spot.z * spot.z <= 1.0, stroll.canContinue());

        mob.setArea(new PackedVec3i(0, 64, 0), 4.0F);
        assertFalse(stroll.computeActive(), "a mob within its area stays");
        mob.setArea(new PackedVec3i(100, 64, 100), 4.0F);
        assertTrue(stroll.computeActive());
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
        assertEquals(new PackedVec3i(2, 64, 0), mob.getNavigation().getTargetPos());
    }
}
