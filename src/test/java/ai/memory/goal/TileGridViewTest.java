package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.search2.TreeAdapter;

class TileGridViewTest {

    @Test
    void blocksMinusOneToThirtyOneSpanThreeChunkColumns() {
        World world = new World();
        TileGridView view = new TileGridView(world, new BlockPos(-1, 0, 0), new BlockPos(31, 10, 15));
        assertEquals(3, view.tiles.length);
        assertEquals(1, view.tiles[0].length);
        assertEquals(-1, view.minX);
        assertEquals(0, view.minY);
    }

    @Test
    void theCapturedChunksAnswerForTheirColumns() {
        World world = new World();
        world.getChunk(0, 0);
        world.getChunk(1, 0);
        TileGridView view = new TileGridView(world, new BlockPos(0, 0, 0), new BlockPos(31, 10, 15));
        assertSame(view.tiles[1][0], view.slice(1, 0));
        assertSame(world.getChunk(1, 0), view.slice(1, 0));
        assertSame(world.getChunk(0, 0), view.tiles[0][0]);
        assertTrue(view.slice(5, 0) instanceof TreeAdapter);
    }

    @Test
    void aChunkWithoutBlocksInTheHeightsClearsTheRangeFlag() {
        World world = new World();
        world.getChunk(0, 0).setBlockState(new BlockPos(3, 5, 3), Blocks.COBBLESTONE.defaultBlockState(), false);
        assertTrue(new TileGridView(world, new BlockPos(0, 0, 0), new BlockPos(15, 10, 15)).allInRange);
        assertFalse(new TileGridView(world, new BlockPos(0, 20, 0), new BlockPos(15, 30, 15)).allInRange);
    }
}
