package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geom.BoundingBox;
import app.geometry.Blocks;
import app.pathing.BlockPos;

class BlockViewTest {

    @Test
    void aBoxTestsTheCellsItReachesIntoCornersFlooredAndCeiled() {
        BlockView world = new World();
        ((World) world).setBlock(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(world.collides(new BoundingBox(0.2, 64.0, 0.2, 1.0, 65.0, 0.8)));
        assertTrue(world.collides(new BoundingBox(0.2, 64.0, 0.2, 1.3, 65.0, 0.8)));
        assertFalse(world.collides(new BoundingBox(0.2, 65.0, 0.2, 1.3, 66.0, 0.8)));
    }

    @Test
    void theStatesInABoxAreGivenOnlyWhileEveryChunkUnderItIsLoaded() {
        World world = new World();
        world.setBlock(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        BoundingBox inOneChunk = new BoundingBox(0.0, 64.0, 0.0, 2.0, 65.0, 1.0);
        // placing the block loaded its chunk
        assertTrue(world.blockStates(inOneChunk).anyMatch(state -> state.getBlock() == Blocks.STONE));
        assertEquals(0, world.blockStates(new BoundingBox(0.0, 64.0, 0.0, 17.0, 65.0, 1.0)).count());
        assertFalse(world.areChunksLoaded(0, 300, 0, 1, 310, 1));
    }
}
