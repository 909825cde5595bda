package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.serialization.Codec;

import aac.spectrum.BlockState;
import aac.spectrum.CurveSampler;
import aac.spectrum.ResourceLocation;
import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.codec2.FeatureConfig;
import app.curve.Holder;
import app.curve16.SlotKind;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.Block;
import app4.BaseFeature;
import level.access.BlockSink;

class WorldGenerationTest {

    private final World world = new World();

    private boolean placeFlower(BlockState below) {
        Registration.registerAll();
        Feature feature = Feature.REGISTRY.get("spline_feature");
        FeatureConfig config = new FeatureConfig(Blocks.FLOWER_POT.defaultState());
        config.placeableOn.add(Blocks.GRASS_BLOCK.defaultState());
        config.replaceable.add(Blocks.AIR.defaultState());
        config.validAbove.add(Blocks.AIR.defaultState());
        world.setBlock(new BlockPos(0, 63, 0), below, 3);
        return feature.place(world, new ChunkGenerator(0, 256, 63), new FeatureConfig3(0), new Random(1),
            new PackedVec3i(0, 64, 0), config);
    }

    @Test
    void oneBlockGoesWhereTheBlockBelowAndTheSpaceAndTheBlockAboveFit() {
        assertTrue(placeFlower(Blocks.GRASS_BLOCK.defaultState()));
        assertSame(Blocks.FLOWER_POT, world.getBlockState(new BlockPos(0, 64, 0)).getBlock());
    }

    @Test
    void aBlockBelowThatDoesNotFitLeavesTheWorldAsItWas() {
        assertFalse(placeFlower(Blocks.STONE.defaultState()));
        assertTrue(world.getBlockState(new BlockPos(0, 64, 0)).isAir());
    }

    @Test
    void theDebugGridLaysAFloorAtSixtyAndEveryStateOnOddPositiveSpotsAtSeventy() {
        Registration.registerAll();
        @SuppressWarnings("unchecked")
        Codec<Object> codec = (Codec<Object>) Holder.CHUNK_GENERATORS.get(new ResourceLocation("tile_grid"));
        Map<String, Object> empty = new LinkedHashMap<>();
        TileGrid generator = (TileGrid) codec.decode(empty);
        assertSame(TileGrid.instance, generator);
        assertEquals(empty, codec.encode(generator));

        generator.populate(new BlockSink(world, 0, 0), new World2());
        int floor = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (world.getBlockState(new BlockPos(x, 60, z)) == TileGrid.defaultTile) {
                    floor++;
                }
            }
        }
        assertEquals(256, floor);
        BlockState first = Block.getBlocks().get(0).getStateDefinition().getAll().get(0);
        assertSame(first, world.getBlockState(new BlockPos(1, 70, 1)));
        assertSame(TileGrid.emptyTile, world.getBlockState(new BlockPos(2, 70, 1)));
        assertSame(TileGrid.emptyTile, TileGrid.tileAt(-1, 1));
        assertTrue(world.getBlockState(new BlockPos(16, 60, 0)).isAir());

        // the next chunk east starts at x 16
        generator.populate(new BlockSink(world, 1, 0), new World2());
        assertSame(TileGrid.defaultTile, world.getBlockState(new BlockPos(16, 60, 0)));
        assertSame(TileGrid.tileAt(17, 1), world.getBlockState(new BlockPos(17, 70, 1)));

        // over 16 by 16 chunks each state is laid as it is, without its block's hooks
        for (int cx = 0; cx < 16; cx++) {
            for (int cz = 0; cz < 16; cz++) {
                generator.populate(new BlockSink(world, cx, cz), new World2());
            }
        }
        for (int x = 1; x < 256; x += 2) {
            for (int z = 1; z < 256; z += 2) {
                assertSame(TileGrid.tileAt(x, z), world.getBlockState(new BlockPos(x, 70, z)), x + "," + z);
            }
        }
    }

    @Test
    void theDebugGridHoldsEveryStateOfEveryRegisteredBlockInOneSlot() {
        Registration.registerAll();
        Holder.CHUNK_GENERATORS.get(new ResourceLocation("tile_grid"));
        List<BlockState> laid = new ArrayList<>();
        for (int x = 1; x < 200; x += 2) {
            for (int y = 1; y < 200; y += 2) {
                if (TileGrid.tileAt(x, y) != TileGrid.emptyTile) {
                    laid.add(TileGrid.tileAt(x, y));
                }
            }
        }
        Set<BlockState> once = new HashSet<>(laid);
        assertEquals(laid.size(), once.size());
        for (ResourceLocation name : Holder.INSTANCE.keySet()) {
            Holder.INSTANCE.get(name).getStateDefinition().getAll().stream().filter(state -> !state.equals(TileGrid.emptyTile))
                .forEach(state -> assertTrue(once.contains(state), name.toString()));
        }
    }

    @Test
    void theBiomeKeepsItsFixedSlots() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("spline_renderer"));
        assertEquals(5, biome.getSpawns(SlotKind.MAIN).size());
        assertEquals(1, biome.getSpawns(SlotKind.SIDE).size());
        assertEquals(8, biome.getSpawns(SlotKind.DETAIL).size());
        assertEquals(6, biome.getSpawns(SlotKind.MAIN).get(4).getMaxCount());
    }

    @Test
    void theNoisePickedStateProviderIsWrittenByItsRegisteredTypeAndReadBackAsTheOne() {
        Registration.registerAll();
        Object data = CurveSampler.CODEC.encode(ScatteredBlockFeature.INSTANCE);
        assertEquals(new ResourceLocation("scattered_block_feature").toString(), ((Map<?, ?>) data).get("type"));
        CurveSampler provider = CurveSampler.CODEC.decode(data);
        assertSame(ScatteredBlockFeature.INSTANCE, provider);
        Random random = new Random(4);
        int fallback = 0;
        for (int x = 0; x < 4000; x += 40) {
            BlockPos pos = new BlockPos(x, 64, 0);
            Block block = provider.sample(random, pos).getBlock();
            boolean low = BaseFeature.noise.getValue(x / 200.0, 0.0, false) < -0.8;
            assertEquals(low, block == Blocks.LOW_NOISE_FIRST || block == Blocks.LOW_NOISE_SECOND
                || block == Blocks.LOW_NOISE_THIRD || block == Blocks.LOW_NOISE_FOURTH, "at x " + x);
            fallback += block == Blocks.FALLBACK ? 1 : 0;
        }
        assertTrue(fallback > 0);
    }
}
