package app.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.curve15.Kind;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app6.ChunkAccess;

/** The chunk's heightmaps: one above the top block each kind counts, column by column. */
class HeightmapTest {

    private static final BlockState STONE = Blocks.STONE.defaultBlockState();

    private final ChunkAccess chunk = new ChunkAccess();

    /** A stone top at y 63 over every column, and column (3, 5) stone all the way down. */
    private void fillStone() {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                chunk.setBlockState(new BlockPos(x, 63, z), STONE, false);
            }
        }
        for (int y = 0; y < 63; y++) {
            chunk.setBlockState(new BlockPos(3, y, 5), STONE, false);
        }
    }

    @Test
    void stoneUpToSixtyThreeGivesSixtyFourAndRemovingTheTopGivesSixtyThree() {
        fillStone();
        SpatialIndex.gatherMatches(chunk, EnumSet.of(Kind.WORLD_SURFACE));
        SpatialIndex heightmap = chunk.getHeightmap(Kind.WORLD_SURFACE);
        assertSame(heightmap, chunk.getHeightmap(Kind.WORLD_SURFACE));
        assertEquals(64, heightmap.offsetOf(3, 5));
        assertEquals(64, heightmap.sample(16 + 3, 5));

        // the chunk moves the column of each heightmap it handed out
        chunk.setBlockState(new BlockPos(3, 63, 5), Blocks.AIR.defaultBlockState(), false);
        assertEquals(63, heightmap.offsetOf(3, 5));
        chunk.setBlockState(new BlockPos(8, 70, 9), STONE, false);
        assertEquals(71, heightmap.offsetOf(8, 9));
    }

    @Test
    void oneScanPrimesEveryKindEachByItsOwnFilter() {
        fillStone();
        BlockState air = Blocks.AIR.defaultBlockState();
        for (int y = 0; y < 64; y++) {
            chunk.setBlockState(new BlockPos(7, y, 7), air, false);
        }
        // a plant over stone: the top that is not empty is the plant, the solid one the stone
        chunk.setBlockState(new BlockPos(7, 20, 7), Blocks.PLANT.defaultBlockState(), false);
        chunk.setBlockState(new BlockPos(7, 10, 7), STONE, false);
        SpatialIndex.gatherMatches(chunk, EnumSet.of(Kind.WORLD_SURFACE, Kind.X));
        assertEquals(64, chunk.getHeightmap(Kind.WORLD_SURFACE).offsetOf(3, 5));
        assertEquals(64, chunk.getHeightmap(Kind.X).offsetOf(3, 5));
        assertEquals(21, chunk.getHeightmap(Kind.WORLD_SURFACE).offsetOf(7, 7));
        assertEquals(11, chunk.getHeightmap(Kind.X).offsetOf(7, 7));
    }

    @Test
    void onlyAChangeAtOrAboveTheTopMovesIt() {
        fillStone();
        SpatialIndex heightmap = chunk.getHeightmap(Kind.WORLD_SURFACE);
        SpatialIndex.gatherMatches(chunk, EnumSet.of(Kind.WORLD_SURFACE));
        // a block set below the top, or air set above it, leaves the height as it is
        assertFalse(heightmap.insertIfFits(3, 40, 5, STONE));
        assertFalse(heightmap.insertIfFits(3, 70, 5, Blocks.AIR.defaultBlockState()));
        assertEquals(64, heightmap.offsetOf(3, 5));
        // a block set above the top raises it to one above that block
        assertTrue(heightmap.insertIfFits(3, 70, 5, STONE));
        assertEquals(71, heightmap.offsetOf(3, 5));
    }

    @Test
    void removingTheLastBlockOfAColumnMarksItEmpty() {
        chunk.setBlockState(new BlockPos(0, 0, 0), STONE, false);
        SpatialIndex heightmap = new SpatialIndex(chunk, Kind.WORLD_SURFACE);
        assertTrue(heightmap.insertIfFits(0, 0, 0, STONE));
        assertEquals(1, heightmap.offsetOf(0, 0));
        assertTrue(heightmap.insertIfFits(0, 0, 0, Blocks.AIR.defaultBlockState()));
        assertEquals(0, heightmap.offsetOf(0, 0));
    }

    @Test
    void theSavedLongsLoadIntoAnotherChunksHeightmap() {
        fillStone();
        SpatialIndex.gatherMatches(chunk, EnumSet.of(Kind.WORLD_SURFACE));
        long[] saved = chunk.getHeightmap(Kind.WORLD_SURFACE).getLongs();

        SpatialIndex loaded = new ChunkAccess(1, 0).getHeightmap(Kind.WORLD_SURFACE);
        loaded.loadLongs(saved);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                assertEquals(64, loaded.offsetOf(x, z));
            }
        }
    }

    @Test
    void aColumnLeftOutOfAThickFloorUnderAPillarLeavesTheColumnsAfterItAtTheirOwnTop() {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 60; y < 64 && (x != 0 || z != 4); y++) {
                    chunk.setBlockState(new BlockPos(x, y, z), STONE, false);
                }
            }
        }
        chunk.setBlockState(new BlockPos(15, 70, 15), STONE, false);
        SpatialIndex.gatherMatches(chunk, EnumSet.of(Kind.WORLD_SURFACE));
        SpatialIndex heightmap = chunk.getHeightmap(Kind.WORLD_SURFACE);
        assertEquals(0, heightmap.offsetOf(0, 4));
        assertEquals(64, heightmap.offsetOf(0, 5));
        assertEquals(64, heightmap.offsetOf(9, 9));
        assertEquals(71, heightmap.offsetOf(15, 15));
    }
}
