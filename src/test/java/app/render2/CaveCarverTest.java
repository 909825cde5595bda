package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.CarverConfig;
import aac.spectrum.ResourceLocation;
import app.codec2.FeatureConfig;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app6.ChunkAccess;

/** The default surface builder, as the chunk generator runs it over a column. */
class CaveCarverTest {

    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    private static final BlockState WATER = Blocks.WATER.defaultBlockState();
    private static final BlockState TOP = Blocks.GRASS_BLOCK.defaultBlockState();
    private static final BlockState UNDER = Blocks.DIRT.defaultBlockState();
    private static final FeatureConfig CONFIG = new CarverConfig(0.0F, TOP, UNDER);
    private static final int SEA_LEVEL = 63;

    @BeforeAll
    static void register() {
        Registration.registerAll();
    }

    /** A chunk whose column 3, 5 is stone up to the top given, air above. */
    private static ChunkAccess column(int top) {
        ChunkAccess chunk = new ChunkAccess();
        for (int y = 0; y <= 127; y++) {
            chunk.setBlockState(new BlockPos(3, y, 5), y <= top ? STONE : Blocks.AIR.defaultBlockState(), false);
        }
        return chunk;
    }

    private static void build(ChunkAccess chunk, double noise, long seed) {
        BiomeProvider builder = Holder.SURFACE_BUILDERS.get(new ResourceLocation("render2_cave_carver"));
        builder.setSeed(7L);
        builder.carve(new Random(seed), chunk, null, 19, 37, 128, noise, STONE, WATER, SEA_LEVEL, 7L, CONFIG);
    }

    private static BlockState at(ChunkAccess chunk, int y) {
        return chunk.getBlockState(new BlockPos(3, y, 5));
    }

    @Test
    void aNoiseOfSixLaysTheTopAndFiveUnderBlocksBelowIt() {
        for (long seed = 0; seed < 5; seed++) {
            ChunkAccess chunk = column(100);
            build(chunk, 6.0, seed);
            assertEquals(TOP, at(chunk, 100));
            for (int y = 95; y <= 99; y++) {
                assertEquals(UNDER, at(chunk, y), "y " + y);
            }
            assertEquals(STONE, at(chunk, 94));
            assertEquals(Blocks.AIR.defaultBlockState(), at(chunk, 101));
        }
    }

    @Test
    void withNoDepthTheTopJustBelowTheSeaTakesTheFluidAndNothingUnderItChanges() {
        for (long seed = 0; seed < 5; seed++) {
            ChunkAccess chunk = column(SEA_LEVEL - 1);
            build(chunk, -12.0, seed);
            assertEquals(WATER, at(chunk, SEA_LEVEL - 1));
            assertEquals(STONE, at(chunk, SEA_LEVEL - 2));
        }
    }

    @Test
    void eachRunUnderAirGetsItsOwnTop() {
        ChunkAccess chunk = column(100);
        chunk.setBlockState(new BlockPos(3, 90, 5), Blocks.AIR.defaultBlockState(), false);
        build(chunk, 6.0, 1L);
        assertEquals(UNDER, at(chunk, 95), "the first run's under blocks end above the gap");
        assertEquals(TOP, at(chunk, 89), "the run below the gap starts with the top again");
        assertEquals(UNDER, at(chunk, 84));
        assertEquals(STONE, at(chunk, 83));
    }
}
