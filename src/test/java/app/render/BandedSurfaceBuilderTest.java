package app.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.audio.resample2.ConfigBuilder;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve6.CarverContext;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app4.BaseFeature;
import app6.ChunkAccess;

class BandedSurfaceBuilderTest {

    private BandedSurfaceBuilder builder;

    @BeforeEach
    void setUp() {
        Registration.registerAll();
        builder = (BandedSurfaceBuilder) Holder.SURFACE_BUILDERS.get(new ResourceLocation("banded_surface_builder"));
    }

    @Test
    void aSeedGivesTheSameBandTableEachTimeAndTheTableTilesAlongY() {
        builder.setSeed(1L);
        BlockState[] first = builder.bands.clone();
        builder.setSeed(2L);
        assertFalse(Arrays.equals(first, builder.bands));
        builder.setSeed(1L);
        assertArrayEquals(first, builder.bands);
        assertEquals(64, first.length);

        BlockState picked = builder.pickBand(100, 70, -40);
        assertSame(picked, builder.pickBand(100, 70 + 64, -40));
        // the noise shifts the table by at most two entries either way
        assertTrue(Arrays.asList(first).subList(4, 9).contains(picked));
    }

    @Test
    void aColumnIsPaintedFromTheTopFifteenBlocksDown() {
        builder.setSeed(1L);
        ChunkAccess chunk = new ChunkAccess(0, 0);
        for (int y = 0; y <= 100; y++) {
            chunk.setBlockState(new PackedVec3i(0, y, 0), Blocks.STONE.defaultBlockState(), false);
        }
        BaseFeature biome = new BaseFeature(new ConfigBuilder());
        biome.setDefaultStyle(new CarverContext(Blocks.GRASS.defaultBlockState(), Blocks.DIRT.defaultBlockState(),
            Blocks.GRAVEL.defaultBlockState()));
        // noise 0: a run three blocks deep, and the plain base band above height 63
        builder.buildSurface(new Random(5L), chunk, biome, 0, 0, 100, 0.0, Blocks.STONE.defaultBlockState(),
            Blocks.WATER.defaultBlockState(), 63, 1L, new CarverContext());
        assertSame(Blocks.BASE_BAND, chunk.getBlockState(new PackedVec3i(0, 100, 0)).getBlock());
        for (int y = 86; y < 100; y++) {
            assertSame(builder.pickBand(0, y, 0), chunk.getBlockState(new PackedVec3i(0, y, 0)), "y " + y);
        }
        assertSame(Blocks.STONE, chunk.getBlockState(new PackedVec3i(0, 85, 0)).getBlock());
    }
}
