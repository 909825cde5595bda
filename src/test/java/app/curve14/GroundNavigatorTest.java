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
        // one check in ten picks a side to hide in; the others may start a stroll instead
        int hidden = 0;
        for (int check = 0; check < 1000 && hidden == 0; check++) {
            if (goal.computeActive()) {
                goal.reset();
                // a stroll it started ends before the next check, as the host walks it out
                mob.getNavigation().stop();
            }
            for (app2.Direction side : app2.Direction.values()) {
                if (world.getBlockState(at.relative(side)).getBlock() == Blocks.INFESTED_STONE) {
                    hidden++;
                }
            }
        }
        assertSame(1, hidden);
    }
}
