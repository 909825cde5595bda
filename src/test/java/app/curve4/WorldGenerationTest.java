package app.curve4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.BitSet;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.CarverConfig;
import aac.spectrum.ResourceLocation;
import ai.patrol.ChunkGenerator;
import app.curve.Holder;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app4.Axis;
import app5.DiskConfig;
import app5.geom.WorldCarver;
import app6.ChunkAccess;

class WorldGenerationTest {

    private static final int SEA_LEVEL = 63;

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

    private static WorldCarver<?> floodedCarver() {
        Registration.registerAll();
        return Holder.CARVERS.get(new ResourceLocation("cave_carver2"));
    }

    private static BitSet carve(WorldCarver<?> carver, ChunkAccess chunk, long seed) {
        BitSet mask = new BitSet();
        carver.carve(chunk, null, new Random(seed), SEA_LEVEL, 0, 0, 0, 0, mask, new CarverConfig(1.0F));
        return mask;
    }

    @Test
    void aSeededChunkOfStoneIsCarvedTheSameEachRunBelowTheSeaOnly() {
        WorldCarver<?> carver = floodedCarver();
        long seed = 0;
        BitSet first = carve(carver, stoneChunk(), seed);
        while (first.isEmpty()) {
            first = carve(carver, stoneChunk(), ++seed);
        }
        ChunkAccess chunk = stoneChunk();
        assertEquals(first, carve(carver, chunk, seed));

        for (int bit = first.nextSetBit(0); bit >= 0; bit = first.nextSetBit(bit + 1)) {
            int y = bit >> 8;
            assertTrue(y < SEA_LEVEL, "carved at " + y);
            BlockState carved = chunk.getBlockState(new PackedVec3i(bit & 15, y, bit >> 4 & 15));
            assertTrue(carved.is(Blocks.WATER) || carved.is(Blocks.LAVA) || carved.is(Blocks.OBSIDIAN)
                || carved.is(Blocks.MAGMA_BLOCK), carved::toString);
        }
        for (int y = SEA_LEVEL; y < 128; y++) {
            assertTrue(chunk.getBlockState(new PackedVec3i(8, y, 8)).is(Blocks.STONE));
        }
    }

    @Test
    void theDryCaveCarverCutsStoneIntoCaveAir() {
        Registration.registerAll();
        WorldCarver<?> carver = Holder.CARVERS.get(new ResourceLocation("curve4_cave_carver"));
        ChunkAccess chunk = stoneChunk();
        long seed = 0;
        while (carve(carver, chunk, seed).isEmpty()) {
            chunk = stoneChunk();
            seed++;
        }
        int air = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 1; y < 128; y++) {
                    BlockState state = chunk.getBlockState(new PackedVec3i(x, y, z));
                    assertTrue(state.is(Blocks.STONE) || state.is(Blocks.CAVE_AIR), state::toString);
                    air += state.is(Blocks.CAVE_AIR) ? 1 : 0;
                }
            }
        }
        assertTrue(air > 0);
    }

    @Test
    void theCarverStartsInAChunkByTheProbabilityOfItsConfiguration() {
        WorldCarver<?> carver = floodedCarver();
        assertTrue(carver.shouldCarve(new Random(3), 0, 0, new CarverConfig(1.0F)));
        assertFalse(carver.shouldCarve(new Random(3), 0, 0, new CarverConfig(0.0F)));
    }

    private final World world = new World();

    private boolean placeDisk(BlockPos origin) {
        Registration.registerAll();
        DiskFeature disk = (DiskFeature) Feature.REGISTRY.get("disk_feature");
        BlockState sand = Blocks.SAND.defaultBlockState();
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                for (int y = 62; y <= 66; y++) {
                    world.setBlock(new BlockPos(origin.getX() + x, y, origin.getZ() + z), sand, 2);
                }
            }
        }
        return disk.place(world, new World2(), new ChunkGenerator(0, 256, SEA_LEVEL), new Random(7), origin,
            new DiskConfig(Blocks.DIRT.defaultBlockState(), 4, 1, List.of(sand)));
    }

    private int dirtAround(BlockPos origin) {
        int count = 0;
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                for (int y = 62; y <= 66; y++) {
                    if (world.getBlockState(new BlockPos(origin.getX() + x, y, origin.getZ() + z)).is(Blocks.DIRT)) {
                        // the radius is 2 or 3 for a configured 4, and the disk spans the extent around the origin
                        assertTrue(x * x + z * z <= 9 && y >= 63 && y <= 65, x + " " + y + " " + z);
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Test
    void sandUnderWaterTurnsIntoADiskOfTheFillAndADrySpotIsLeft() {
        BlockPos wet = new BlockPos(0, 64, 0);
        world.setFluid(wet, Axis.WATER.defaultBounds());
        assertTrue(placeDisk(wet));
        assertTrue(dirtAround(wet) >= 3 * 13);

        BlockPos dry = new BlockPos(40, 64, 40);
        assertFalse(placeDisk(dry));
        assertEquals(0, dirtAround(dry));
    }
}
