package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.geometry.Blocks;
import app7.Bounds2;

/** The pending ticks of a chunk being generated, handed on to the level's tick list. */
class ShortBucketIndexTest {

    @Test
    void aPositionIsKeptInItsSectionSavedThereAndHandedOnOnce() {
        Bounds2 chunk = new Bounds2(1, 2);
        ShortBucketIndex<Block> pending = new ShortBucketIndex<>(block -> true, chunk);
        PackedVec3i pos = new PackedVec3i(18, 37, 35);
        pending.handle(pos, Blocks.STONE, 0);

        ItemList2 saved = pending.snapshot();
        assertEquals(16, saved.size());
        assertEquals(0, saved.getList(1).size());
        assertEquals(1, saved.getList(2).size(), "y 37 is in section 2");

        World world = new World();
        pending.drain(world.getBlockTicks(), p -> Blocks.STONE);
        assertTrue(world.getBlockTicks().hasScheduledTick(pos, Blocks.STONE));

        World second = new World();
        pending.drain(second.getBlockTicks(), p -> Blocks.STONE);
        assertFalse(second.getBlockTicks().hasScheduledTick(pos, Blocks.STONE), "the second drain is empty");
    }

    @Test
    void savedPositionsAreReadBackIntoTheirSections() {
        Bounds2 chunk = new Bounds2(0, 0);
        ShortBucketIndex<Block> pending = new ShortBucketIndex<>(block -> true, chunk);
        pending.handle(new PackedVec3i(3, 70, 9), Blocks.STONE, 0);
        ShortBucketIndex<Block> loaded = new ShortBucketIndex<>(block -> true, chunk, pending.snapshot());

        World world = new World();
        loaded.drain(world.getBlockTicks(), p -> Blocks.STONE);
        assertTrue(world.getBlockTicks().hasScheduledTick(new PackedVec3i(3, 70, 9), Blocks.STONE));
    }
}
