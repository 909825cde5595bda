package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import app.curve18.CurveSampler;
import app.curve20.World;
import app.geometry.Blocks;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.search2.TreeAdapter;
import app4.SampleTable;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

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

    @Test
    void theScanWalkMovesOnFromASampleThatHandsNoRangeOver() {
        // the first sample is not below itself, so it hands one single value over; the walk then
        // goes on to the samples below it and hands them over as one span
        World world = new World();
        TileGridView view = new TileGridView(world, new BlockPos(0, 0, 0), new BlockPos(15, 10, 15));
        CurveSampler sampler = new CurveSampler();
        SampleTable.points = new double[] {3, 1, 2};
        InterpolationSearch.tolerance = 1;
        InterpolationSearch.phase = Phase.PENDING;
        InterpolationSearch.mode = Mode.CURRENT;
        try {
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> view.traceSegment(sampler, null));
            assertArrayEquals(new double[] {Double.NaN, 3, 3}, sampler.values());
        } finally {
            SampleTable.points = new double[0];
            InterpolationSearch.phase = Phase.ACTIVE;
        }
    }
}
