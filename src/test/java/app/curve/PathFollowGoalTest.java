package app.curve;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Context2;
import app2.Direction;
import app3.Actor;

class PathFollowGoalTest {

    private final Context2 level = new Context2();

    private final PackedVec3i pos = new PackedVec3i(3, 64, 3);

    private final Block block;

    PathFollowGoalTest() {
        Registration.registerAll();
        block = Holder.INSTANCE.get(new ResourceLocation("path_follow_goal"));
    }

    /** Places the block at pos as the host does: the state for the placement, set in the level. */
    private BlockState place() {
        Actor placement = new Actor(level, null, ActionResult.DEFAULT, null,
            new PageLayout(new Vec3(3.5, 64.0, 3.5), Direction.UP, new PackedVec3i(3, 63, 3), false));
        BlockState state = block.getPlacementState(placement);
        level.setBlock(pos, state, 3);
        return state;
    }

    @Test
    void placedWithNoWaterBesideItItIsReplacedWhenItsTickRunsEvenNextToStone() {
        level.setBlock(pos.north(), Blocks.STONE.defaultBlockState(), 3);
        BlockState state = place();
        assertSame(block, state.getBlock());
        assertTrue(level.getEntities().hasScheduledTick(pos, block));

        block.tick(state, level, pos, new Random(3L));
        assertSame(Blocks.COBBLESTONE, level.getBlockState(pos).getBlock());
    }

    @Test
    void withWaterBesideItNoTickIsQueuedAndATickLeavesItInPlace() {
        level.setBlock(pos.north(), Blocks.WATER.defaultBlockState(), 3);
        BlockState state = place();
        assertFalse(level.getEntities().hasScheduledTick(pos, block));

        block.tick(state, level, pos, new Random(3L));
        assertSame(block, level.getBlockState(pos).getBlock());
    }

    @Test
    void aShapeChangeNearAnUnsupportedBlockQueuesTheTick() {
        BlockState state = block.getDefaultState();
        level.setBlock(pos, state, 3);
        assertFalse(level.getEntities().hasScheduledTick(pos, block));
        PackedVec3i above = new PackedVec3i(pos.above());
        BlockState changed = block.updateShape(state, Direction.UP, Blocks.AIR.getDefaultState(), level, pos, above);
        assertSame(block, changed.getBlock());
        assertTrue(level.getEntities().hasScheduledTick(pos, block));
    }
}
