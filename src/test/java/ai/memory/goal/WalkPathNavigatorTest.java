package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app2.Direction;

class WalkPathNavigatorTest {

    @Test
    void aFaceIsHiddenAgainstTheSameBlockOnly() {
        Registration.registerAll();
        WalkPathNavigator block = (WalkPathNavigator) Holder.INSTANCE.get(new ResourceLocation("walk_path_navigator"));
        BlockState state = block.getDefaultState();
        assertTrue(block.canMoveTo(state, state, Direction.EAST));
        assertTrue(block.canMoveTo(state, block.getDefaultState(), Direction.UP));
        assertFalse(block.canMoveTo(state, Blocks.COBBLESTONE.defaultBlockState(), Direction.EAST));
        assertFalse(block.canMoveTo(state, Blocks.AIR.defaultBlockState(), Direction.DOWN));
    }
}
