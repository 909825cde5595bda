package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.ai.goal.Entity5;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app4.Axis;

/** The breathe-air goal of a mob under water. */
class PathLayerTest {

    private final World world = new World();

    private final Entity5 mob;

    private final PathLayer goal;

    PathLayerTest() {
        // the registered water mob, as the host makes it
        Registration.registerAll();
        mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        goal = new PathLayer(mob);
        // water all around the mob, one block either side and nine up
        for (int x = -1; x <= 1; x++) {
            for (int y = 64; y <= 72; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    world.setBlockState(pos, Blocks.WATER.defaultBlockState(), 3);
                    world.setFluid(pos, Axis.WATER.defaultBounds());
                }
            }
        }
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
    }

    private void clear(BlockPos pos) {
        world.setBlockState(pos, Blocks.AIR.defaultBlockState(), 3);
        world.setFluid(pos, Axis.EMPTY.defaultBounds());
    }

    @Test
    void theGoalStartsOnlyOnceTheAirIsBelow140() {
        mob.setAirSupply(140);
        assertFalse(goal.computeActive());
        mob.setAirSupply(100);
        assertTrue(goal.computeActive());
        assertTrue(goal.isActive2());
    }

    @Test
    void eachTickMovesTheMobByItsOwnSwimPushAndLeavesItsHealth() {
        mob.setAirSupply(100);
        float health = mob.getHealth();
        // what the move control set: full speed forward, the mob facing south (+z)
        mob.forwardSpeed = 1.0F;
        goal.update3();
        assertTrue(mob.isAlive());
        assertEquals(health, mob.getHealth());
        assertEquals(0.5, mob.getX(), 1.0E-6);
        assertEquals(64.0, mob.getY(), 1.0E-6);
        assertEquals(0.52, mob.getZ(), 1.0E-6);
    }

    @Test
    void theMobHeadsForTheOpenCellAboveIt() {
        clear(new BlockPos(0, 67, 0));
        mob.setAirSupply(100);
        goal.reset();
        // one block above the open cell
        assertEquals(new BlockPos(0, 68, 0), mob.getNavigator().getTargetPos());
    }

    @Test
    void aSolidCellIsNoWayOut() {
        world.setBlockState(new BlockPos(1, 66, 1), Blocks.STONE.defaultBlockState(), 3);
        world.setFluid(new BlockPos(1, 66, 1), Axis.EMPTY.defaultBounds());
        clear(new BlockPos(-1, 70, 0));
        goal.reset();
        assertEquals(new BlockPos(-1, 71, 0), mob.getNavigator().getTargetPos());
    }

    @Test
    void withNoOpenCellAroundTheMobHeadsStraightUpEight() {
        goal.reset();
        assertEquals(new BlockPos(0, 73, 0), mob.getNavigator().getTargetPos());
    }
}
