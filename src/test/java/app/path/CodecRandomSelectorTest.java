package app.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.memory.goal.FeaturePlacer;
import ai.patrol.ChunkGenerator;
import app.curve10.Strategy;
import app.codec2.FeatureConfig;
import app.curve12.PathResult;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.path.Placements;
import app.search.Block;

/** The coin-flip feature, as the world generator places it with its two configured features. */
class CodecRandomSelectorTest {

    private static final PackedVec3i ORIGIN = new PackedVec3i(0, 100, 0);

    private final World world = new World();

    /** The patch feature (ai.memory.goal.FeaturePlacer), configured to scatter the block around the origin. */
    @SuppressWarnings("unchecked")
    private static app.render.ChildChoice<?, ?> patchOf(Block block) {
        FeaturePlacer placer = (FeaturePlacer) Feature.REGISTRY.get("feature_placer");
        return placer.withConfiguration(new PathResult((random, pos) -> block.defaultBlockState(),
            PathResult.BlockPlacer.SIMPLE, Collections.emptySet(), Collections.emptySet(), 64, 7, 3, 7, false, false,
            false));
    }

    private static int count(World world, Block block) {
        int count = 0;
        for (int x = -8; x <= 8; x++) {
            for (int y = 96; y <= 104; y++) {
                for (int z = -8; z <= 8; z++) {
                    if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == block) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private boolean pick(World world, Strategy strategy, Random random) {
        Registration.registerAll();
        CodecRandomSelector selector = (CodecRandomSelector) Feature.REGISTRY.get("codec_random_selector");
        return selector.pick(world, new World2(), new ChunkGenerator(0, 256, 63), random, ORIGIN, strategy);
    }

    @Test
    void oneBooleanPicksTheFirstFeatureOnFalseAndTheSecondOnTrue() {
        Registration.registerAll();
        Strategy strategy = new Strategy(patchOf(Blocks.DIRT), patchOf(Blocks.COBBLESTONE));

        assertFalse(new Random(12345L).nextBoolean());
        assertTrue(pick(world, strategy, new Random(12345L)));
        assertTrue(count(world, Blocks.DIRT) > 0);
        assertEquals(0, count(world, Blocks.COBBLESTONE));

        World other = new World();
        assertTrue(new Random(42L).nextBoolean());
        assertTrue(pick(other, strategy, new Random(42L)));
        assertEquals(0, count(other, Blocks.DIRT));
        assertTrue(count(other, Blocks.COBBLESTONE) > 0);
    }

    @Test
    void thePickedFeatureDrawsFromTheRandomRightAfterTheOneBoolean() {
        Registration.registerAll();
        Strategy strategy = new Strategy(patchOf(Blocks.DIRT), patchOf(Blocks.COBBLESTONE));
        assertTrue(pick(world, strategy, new Random(7L)));

        World direct = new World();
        Random random = new Random(7L);
        boolean second = random.nextBoolean();
        (second ? strategy.second : strategy.first).select(direct, new World2(), new ChunkGenerator(0, 256, 63),
            random, ORIGIN);
        Block placed = second ? Blocks.COBBLESTONE : Blocks.DIRT;
        for (int x = -8; x <= 8; x++) {
            for (int y = 96; y <= 104; y++) {
                for (int z = -8; z <= 8; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    assertEquals(direct.getBlockState(pos).getBlock() == placed,
                        world.getBlockState(pos).getBlock() == placed, pos::toString);
                }
            }
        }
    }

    @Test
    void theSplineFeatureOrTheTerrainSplineFeatureWithItsOneEntryIsPlacedForEachSeed() {
        Registration.registerAll();
        FeatureConfig obsidian = new FeatureConfig(Blocks.OBSIDIAN.defaultBlockState());
        obsidian.placeableOn.add(Blocks.STONE.defaultBlockState());
        obsidian.replaceable.add(Blocks.AIR.defaultBlockState());
        obsidian.validAbove.add(Blocks.AIR.defaultBlockState());
        Strategy strategy = new Strategy(new app.render.ChildChoice<>(Feature.REGISTRY.get("spline_feature"), obsidian),
            new app.render.ChildChoice<>(Feature.REGISTRY.get("terrain_spline_feature"), new Placements(List.of(patchOf(Blocks.COBBLESTONE)))));
        for (long seed = 0; seed < 8; seed++) {
            World world = new World();
            world.setBlock(ORIGIN.below(), Blocks.STONE.defaultBlockState(), 3);
            assertTrue(pick(world, strategy, new Random(seed)), "seed " + seed);
            boolean second = new Random(seed).nextBoolean();
            assertEquals(!second, world.getBlockState(ORIGIN).getBlock() == Blocks.OBSIDIAN, "seed " + seed);
            assertEquals(second, count(world, Blocks.COBBLESTONE) > 0, "seed " + seed);
        }
    }
}
