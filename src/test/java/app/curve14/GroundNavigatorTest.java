package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry2.PathfindingMob;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.rules.HostileMode;
import app3.GoalFlag;

/** The hiding goal of the registered mob that adds it, and the stroll it takes when it does not hide, as the mob's tick runs its goals. */
class GroundNavigatorTest {

    @Test
    void anIdleMobWithGriefingOnGoesIntoTheStoneBesideItAndLeavesTheWorld() {
        Registration.registerAll();
        World world = new World();
        PathfindingMob mob = (PathfindingMob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        PackedVec3i at = new PackedVec3i(0, 64, 0);
        for (app2.Direction side : app2.Direction.values()) {
            world.setBlock(at.relative(side), Blocks.STONE.defaultBlockState(), 3);
        }
        world.getConfig().set(HostileMode.FLAGGED, true);
        // one check in ten picks a side to hide in; the others may start a stroll instead, which ends at once, as the
        // stone lets the mob go nowhere (nor does its wander goal take it anywhere)
        int hidden = 0;
        for (int tick = 0; tick < 1000 && hidden == 0; tick++) {
            mob.tick();
            for (app2.Direction side : app2.Direction.values()) {
                if (world.getBlockState(at.relative(side)).getBlock() == Blocks.INFESTED_STONE) {
                    hidden++;
                }
            }
        }
        assertSame(1, hidden);
        assertFalse(world.getAllEntities().contains(mob));
        assertFalse(mob.isAlive());
    }

    @Test
    void withGriefingOffItStrollsToASpotNearbyAtItsSpeedAndTheStrollEndsThere() {
        Registration.registerAll();
        World world = new World();
        PathfindingMob mob = (PathfindingMob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        world.getConfig().set(HostileMode.FLAGGED, false);
        // its wander goal, which takes the mob's moves, is held back, so only the stroll moves it
        mob.goalSelector.addFlag(GoalFlag.MOVE);
        mob.getRandom().setSeed(3L);
        int tick = 0;
        while (mob.getNavigation().isDone() && tick < 1000) {
            mob.tick();
            tick++;
        }
        BlockPos spot = mob.getNavigation().getTargetPos();
        double way = Math.hypot(spot.getX() + 0.5 - mob.getX(), spot.getZ() + 0.5 - mob.getZ());
        int walked = 0;
        while (!mob.getNavigation().isDone() && walked < 1000) {
            mob.tick();
            walked++;
        }
        // a quarter block a tick (its speed) to the middle of the spot, where the stroll is done
        assertEquals(spot.getX() + 0.5, mob.getX(), 1e-9);
        assertEquals(spot.getZ() + 0.5, mob.getZ(), 1e-9);
        assertEquals((int) Math.ceil(way / 0.25) + 1, walked);
    }
}
