package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.BitSet;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.CarverConfig;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app5.geom.WorldCarver;
import app6.ChunkAccess;

/**
 * The tunnel carver, through the cave carver on it (timeline.CaveCarver) as registered: its cells are marked in
 * the chunk's carving mask below the sea, as that carver's block step marks them.
 */
class WormCarverTest {

    private static final int SEA_LEVEL = 63;

    @SuppressWarnings("unchecked")
    private static WorldCarver<CarverConfig> carver(String name) {
        Registration.registerAll();
        return (WorldCarver<CarverConfig>) Holder.CARVERS.get(new ResourceLocation(name));
    }

    /** A chunk of stone from y 1 to 127. */
    private static ChunkAccess stoneChunk() {
        ChunkAccess chunk = new ChunkAccess(0, 0);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 1; y < 128; y++) {
                    chunk.setBlockState(new PackedVec3i(x, y, z), Blocks.STONE.defaultBlockState(), false);
                }
            }
        }
        return chunk;
    }

    private static BitSet worm(String name, ChunkAccess chunk, long seed) {
        BitSet mask = new BitSet();
        carver(name).placeChain(chunk, null, new Random(seed), SEA_LEVEL, 0, 0, chunk.chunkX, chunk.chunkZ,
            mask, new CarverConfig(1.0F));
        return mask;
    }

    private static BitSet worm(long seed) {
        return worm("timeline_cave_carver", stoneChunk(), seed);
    }

    @Test
    void aSeededWormFloodsTheSameStoneEachRunBelowTheSea() {
        long seed = 0;
        BitSet first = worm(seed);
        while (first.isEmpty()) {
            first = worm(++seed);
        }
        ChunkAccess chunk = stoneChunk();
        assertEquals(first, worm("timeline_cave_carver", chunk, seed));
        for (int bit = first.nextSetBit(0); bit >= 0; bit = first.nextSetBit(bit + 1)) {
            int y = bit >> 8;
            assertTrue(y >= 1 && y < SEA_LEVEL, "carved at " + y);
            assertFalse(chunk.getBlockState(new PackedVec3i(bit & 15, y, bit >> 4 & 15)).is(Blocks.STONE));
        }
    }

    @Test
    void theDryWormCutsStoneIntoCaveAirAndReachesNoChunkBeyondItsLength() {
        ChunkAccess chunk = stoneChunk();
        BitSet mask = worm("worm_carver", chunk, 1);
        assertFalse(mask.isEmpty());
        for (int bit = mask.nextSetBit(0); bit >= 0; bit = mask.nextSetBit(bit + 1)) {
            assertTrue(chunk.getBlockState(new PackedVec3i(bit & 15, bit >> 8, bit >> 4 & 15)).is(Blocks.CAVE_AIR));
        }
        // a worm runs at most (8 * 2 - 1) * 16 = 240 steps from its start chunk, one block a step
        for (long seed = 0; seed < 5; seed++) {
            for (int i = -17; i < 17; i++) {
                for (int[] at : new int[][] {{i, -17}, {17, i}, {-i, 17}, {-17, -i}}) {
                    assertTrue(worm("timeline_cave_carver", new ChunkAccess(at[0], at[1]), seed).isEmpty());
                }
            }
        }
    }

    @Test
    void theWormStartsInAChunkByTheProbabilityOfItsConfiguration() {
        WorldCarver<CarverConfig> worm = carver("worm_carver");
        assertTrue(worm.place(new Random(3), 0, 0, new CarverConfig(1.0F)));
        assertFalse(worm.place(new Random(3), 0, 0, new CarverConfig(0.0F)));
    }
}
