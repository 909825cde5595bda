package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.curve18.DataStream;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry2.ChunkFragment;
import app.pathing.BlockPos;
import app7.Bounds2;

class ChunkSnapshotTest {

    @Test
    void theSegmentsOfAChunkGoThroughTheStreamAndBack() throws Exception {
        ChunkFragment chunk = new ChunkFragment(new World(), new Bounds2(1, 2));
        BlockState stone = Blocks.STONE.defaultBlockState();
        chunk.setBlockState(new BlockPos(19, 5, 42), stone, false);
        ChunkSnapshot sent = new ChunkSnapshot(2, new short[] {(short) 0x3A05, (short) 0x0000}, chunk);
        assertSame(stone, sent.getSegments()[0].getTimeline());

        DataStream stream = new DataStream();
        sent.flush(stream);
        ChunkSnapshot read = new ChunkSnapshot();
        read.write(stream);

        assertEquals(1, read.bounds.min);
        assertEquals(2, read.bounds.max);
        assertEquals(2, read.getSegments().length);
        assertEquals((short) 0x3A05, read.getSegments()[0].getFlags());
        assertSame(stone, read.getSegments()[0].getTimeline());
        assertEquals(0, read.getSegments()[1].getFlags());
        assertSame(sent.getSegments()[1].getTimeline(), read.getSegments()[1].getTimeline());
        // the segments read back place themselves through the snapshot's bounds
        assertEquals(19, read.getSegments()[0].computePosition().getX());
        assertEquals(0, stream.readableBytes());
    }
}
