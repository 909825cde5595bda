package app.curve14;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry2.PathfindingMob;
import app.pathing.PackedVec3i;
import app.rules.HostileMode;

/** The hiding goal of the registered mob that adds it, as the mob's tick runs its goals. */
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
}
