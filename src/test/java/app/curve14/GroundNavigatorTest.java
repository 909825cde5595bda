package app.curve14;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.geometry2.PathfindingMob;
import app.pathing.PackedVec3i;
import app.rules.HostileMode;
import app.search2.EntityType;

/** The hiding goal of the mob that adds it, asked and started as its goal selector does it. */
class GroundNavigatorTest {

    @Test
    @SuppressWarnings("unchecked")
    void anIdleMobWithGriefingOnHidesInTheStoneBesideIt() {
        World world = new World();
        PathfindingMob mob = new PathfindingMob(EntityType.AGENT, world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        PackedVec3i at = new PackedVec3i(0, 64, 0);
        for (app2.Direction side : app2.Direction.values()) {
            world.setBlock(at.relative(side), Blocks.STONE.defaultBlockState(), 3);
        }
        GroundNavigator goal = (GroundNavigator) mob.goalSelector.getGoals().stream()
            .filter(GroundNavigator.class::isInstance).findFirst().orElseThrow();
        world.getConfig().set(HostileMode.FLAGGED, true);
        while (!goal.computeActive()) {
            // one check in ten picks a side
        }
        goal.reset();
        int hidden = 0;
        for (app2.Direction side : app2.Direction.values()) {
            if (world.getBlockState(at.relative(side)).getBlock() == Blocks.INFESTED_STONE) {
                hidden++;
            }
        }
        assertSame(1, hidden);
    }
}
