package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.codec.Material;
import app.curve.fit.MovingEntity;
import app.curve20.World;
import app.geom.TextStyle;
import app.pathing.BlockPos;
import app.search.Block;
import app.search2.EntityType;

/** The goal that walks a mob back onto solid ground, as a goal selector asks and starts it. */
class WanderGoalTest {

    private static final Block STONE = new Block(new TextStyle(Material.SOLID)) { };

    /** A walking mob of the kind the goal is built with; its own rules add nothing. */
    private static final class Walker extends MovingEntity {
        Walker(World world) {
            super(EntityType.PIG, world);
        }
    }

    @Test
    void aMobInAirBesideASolidBlockWalksToThatBlock() {
        World world = new World();
        world.setBlockState(new BlockPos(1, 63, 0), STONE.getDefaultState(), 3);
        Walker mob = new Walker(world);
        mob.setPosition(0.5, 64.0, 0.5);
        WanderGoal goal = new WanderGoal(mob);

        assertTrue(goal.computeActive());
        goal.reset();
        assertEquals(new BlockPos(1, 63, 0), mob.getNavigation().getTargetPos());
    }

    @Test
    void aMobOnASolidCellDoesNotStartAndNoSolidCellLeavesItsWayAlone() {
        World world = new World();
        Walker mob = new Walker(world);
        mob.setPosition(0.5, 64.0, 0.5);
        WanderGoal goal = new WanderGoal(mob);
        goal.reset();
        assertNull(mob.getNavigation().getTargetPos());

        world.setBlockState(new BlockPos(0, 64, 0), STONE.getDefaultState(), 3);
        assertFalse(goal.computeActive());
    }
}
