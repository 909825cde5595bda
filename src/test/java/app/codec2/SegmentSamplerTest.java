package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry2.ChunkFragment;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app4.CurveTable;
import app7.Bounds2;

class SegmentSamplerTest {

    @Test
    void theFlagsPackXZAndYWithinTheChunk() {
        CurveTable table = new CurveTable(new Bounds2(1, 2));
        PackedVec3i pos = new SegmentSampler(table, (short) 0x3A05, Blocks.AIR.defaultBlockState()).computePosition();
        // x 3, z 10, y 5 within the chunk at (16, 32)
        assertEquals(19, pos.getX());
        assertEquals(5, pos.getY());
        assertEquals(42, pos.getZ());
    }

    @Test
    void aShortWithTheSignBitSetStillGivesXFifteen() {
        PackedVec3i pos = new SegmentSampler(new CurveTable(new Bounds2(0, 0)), (short) 0xFAFF,
            Blocks.AIR.defaultBlockState()).computePosition();
        assertEquals(15, pos.getX());
        assertEquals(255, pos.getY());
        assertEquals(10, pos.getZ());
    }

    @Test
    void madeFromAChunkItTakesTheStateAtItsPosition() {
        ChunkFragment chunk = new ChunkFragment(new World(), new Bounds2(0, 0));
        BlockState stone = Blocks.STONE.defaultBlockState();
        chunk.setBlockState(new BlockPos(3, 5, 10), stone, false);
        SegmentSampler sampler = new SegmentSampler(new CurveTable(new Bounds2(0, 0)), (short) 0x3A05, chunk);
        assertSame(stone, sampler.getTimeline());
        assertEquals(0x3A05, sampler.getFlags());
    }
}
