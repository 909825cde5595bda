package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.codec2.FeatureConfig.StateProvider;
import app.curve12.TrunkPlacerType;
import app.curve15.Kind;
import app.curve2.Feature;
import app.curve2.FeaturePlacement;
import app.curve20.Registration;
import app.curve20.World;
import app.curve5.ChunkContext;
import app.curve7.World2;
import app.curve8.CurveSegments;
import app.curve8.ModifiableLevel;
import app.curve12.FeatureType;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import gen.GenLevel;
import sampling.StateProperties;

class TreeFeatureTest {

    private static final BlockState LOG = Blocks.WOOD.defaultBlockState();

    /** Leaves as they are before the tree spreads its distance: as far as they can be. */
    private static final BlockState LEAF = Blocks.LEAVES.defaultBlockState().with(StateProperties.SOIL, 7);

    private final World world = new World();

    /** A trunk of the height straight up from the start; its foliage sits on its top. */
    private static final class StraightTrunk extends app.codec2.TrunkPlacer {

        StraightTrunk(int height) {
            super(height, 0, 0);
        }

        @Override
        public FeatureType<?> getType() {
            return null;
        }

        @Override
        public List<FeaturePlacement> placeTrunk(CurveSegments world, Random random, int height, PackedVec3i start,
                Set<PackedVec3i> logs, BlockSetter box, ChunkContext config) {
            for (int y = 0; y < height; y++) {
                placeBlocks(world, random, start.above(y), logs, box, config);
            }
            List<FeaturePlacement> tops = new ArrayList<>();
            tops.add(new FeaturePlacement(start.above(height), 0, false));
            return tops;
        }
    }

    /** Leaves on the top and around the block under it, and one more leaf two blocks out to the east. */
    private static final class Cap extends app.curve12.TrunkPlacer {

        Cap() {
            super(1, 0, 0, 0);
        }

        @Override
        public TrunkPlacerType<?> type() {
            return null;
        }

        @Override
        public void placeTrunk(ModifiableLevel level, Random random, ChunkContext config, int trunkHeight,
                FeaturePlacement origin, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, BlockSetter box) {
            PackedVec3i top = origin.getSpec();
            PackedVec3i below = top.below();
            for (PackedVec3i pos : new PackedVec3i[] {top, below.north(), below.south(), below.west(), below.east(),
                    below.east().east()}) {
                if (TreeFeature.canReplace(level, pos)) {
                    level.setBlock(pos, LEAF, 19);
                    leaves.add(pos);
                }
            }
        }

        @Override
        public int getHeight(Random random, int baseHeight, ChunkContext config) {
            return 2;
        }

        @Override
        public boolean checkTrunkPos(Random random, int x, int y, int z, int treeHeight, boolean doCorners) {
            return false;
        }
    }

    private static GenLevel config(int height, OptionalInt minHeight) {
        GenLevel config = new GenLevel(StateProvider.of(LOG), StateProvider.of(LEAF), new StraightTrunk(height), new Cap(),
            new GenLevel.Size(0, minHeight));
        config.DEBUG = true;
        return config;
    }

    private boolean grow(GenLevel config, PackedVec3i pos) {
        Registration.registerAll();
        Feature tree = Feature.REGISTRY.get("tree_feature");
        return tree.generateTree(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(3), pos, (ChunkContext) config);
    }

    private void ground(int y, BlockState state) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                world.setBlock(new BlockPos(x, y, z), state, 3);
            }
        }
    }

    private BlockState at(int x, int y, int z) {
        return world.getBlockState(new BlockPos(x, y, z));
    }

    @Test
    void onDirtUnderOpenSkyATreeGrowsWithLeavesAtTheirDistanceFromTheLogs() {
        ground(63, Blocks.DIRT.defaultBlockState());
        assertTrue(grow(config(4, OptionalInt.empty()), new PackedVec3i(0, 64, 0)));
        for (int y = 64; y < 68; y++) {
            assertEquals(LOG, at(0, y, 0), "log at " + y);
        }
        // the leaves beside the top log and above it are one from a log, the one further out two
        assertEquals(1, (int) at(1, 67, 0).getValue(StateProperties.SOIL));
        assertEquals(1, (int) at(0, 68, 0).getValue(StateProperties.SOIL));
        assertEquals(2, (int) at(2, 67, 0).getValue(StateProperties.SOIL));
        assertEquals(Blocks.AIR, at(0, 69, 0).getBlock());
    }

    @Test
    void aBlockThreeAboveTheBaseCutsTheTreeToHeightOneOrStopsIt() {
        ground(63, Blocks.DIRT.defaultBlockState());
        world.setBlock(new BlockPos(0, 67, 0), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(grow(config(4, OptionalInt.empty()), new PackedVec3i(0, 64, 0)));
        assertEquals(Blocks.AIR, at(0, 64, 0).getBlock());

        assertTrue(grow(config(4, OptionalInt.of(1)), new PackedVec3i(0, 64, 0)));
        assertEquals(LOG, at(0, 64, 0));
        assertEquals(LEAF.getBlock(), at(0, 65, 0).getBlock());
        assertEquals(Blocks.STONE, at(0, 67, 0).getBlock());
    }

    @Test
    void theTreeNeedsSoilOrLavaUnderItAndTwoClearLayersAboveItsTop() {
        ground(63, Blocks.STONE.defaultBlockState());
        assertFalse(grow(config(4, OptionalInt.empty()), new PackedVec3i(0, 64, 0)));

        ground(63, Blocks.LAVA.defaultBlockState());
        assertTrue(grow(config(2, OptionalInt.empty()), new PackedVec3i(0, 64, 0)));

        // a tree of two needs the two layers above its top clear, as far out as its size says
        world.setBlock(new BlockPos(20, 63, 20), Blocks.DIRT.defaultBlockState(), 3);
        world.setBlock(new BlockPos(22, 67, 22), Blocks.STONE.defaultBlockState(), 3);
        GenLevel narrow = config(2, OptionalInt.empty());
        narrow.helper = new GenLevel.Size(1, OptionalInt.empty());
        assertTrue(grow(narrow, new PackedVec3i(20, 64, 20)));
        world.setBlock(new BlockPos(30, 63, 30), Blocks.DIRT.defaultBlockState(), 3);
        world.setBlock(new BlockPos(32, 67, 32), Blocks.STONE.defaultBlockState(), 3);
        GenLevel wide = config(2, OptionalInt.empty());
        wide.helper = new GenLevel.Size(2, OptionalInt.empty());
        assertFalse(grow(wide, new PackedVec3i(30, 64, 30)));
    }

    @Test
    void offTheHeightMapTheTreeStandsOnTheSolidTopUnlessTheSurfaceLiesTooFarAboveIt() {
        ground(63, Blocks.DIRT.defaultBlockState());
        // vines two deep over the dirt: the surface lies two above the solid top
        world.setBlock(new BlockPos(0, 64, 0), Blocks.VINE.defaultBlockState(), 3);
        world.setBlock(new BlockPos(0, 65, 0), Blocks.VINE.defaultBlockState(), 3);
        GenLevel config = config(3, OptionalInt.empty());
        config.DEBUG = false;
        config.MAX_RANGE = 1;
        assertFalse(grow(config, new PackedVec3i(0, 100, 0)));
        assertEquals(Blocks.VINE, at(0, 64, 0).getBlock());

        config.MAX_RANGE = 2;
        assertTrue(grow(config, new PackedVec3i(0, 100, 0)));
        assertEquals(LOG, at(0, 64, 0));
    }

    @Test
    void decoratorsGetTheLogsAndTheLeavesFromTheLowestUp() {
        ground(63, Blocks.DIRT.defaultBlockState());
        GenLevel config = config(3, OptionalInt.empty());
        List<Integer> logHeights = new ArrayList<>();
        List<Integer> leafHeights = new ArrayList<>();
        config.decorators.add((lvl, random, logs, leaves, placed, box) -> {
            logs.forEach(pos -> logHeights.add(pos.getY()));
            leaves.forEach(pos -> leafHeights.add(pos.getY()));
        });
        assertTrue(grow(config, new PackedVec3i(0, 64, 0)));
        assertEquals(List.of(64, 65, 66), logHeights);
        assertEquals(6, leafHeights.size());
        for (int i = 1; i < leafHeights.size(); i++) {
            assertTrue(leafHeights.get(i - 1) <= leafHeights.get(i), leafHeights::toString);
        }
    }

    @Test
    void theHostsPlaceOfTheRegisteredFeatureGrowsTheTree() {
        ground(63, Blocks.DIRT.defaultBlockState());
        Registration.registerAll();
        assertTrue(((Feature) Feature.REGISTRY.get("tree_feature")).place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(3),
            new PackedVec3i(0, 64, 0), config(4, OptionalInt.empty())));
        assertEquals(LOG, at(0, 67, 0));
    }
}
