package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.codec2.FeatureConfig.StateProvider;
import app.curve20.World;
import app.curve5.ChunkContext;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.search.BlockSetter;

class TrunkPlacerTest {

    private static final BlockState LEAVES = Blocks.LEAVES.defaultBlockState();

    /** A placer that skips the columns farther than the given distance from the centre on both axes. */
    private static final class Rows extends TrunkPlacer {
        private final int corner;

        Rows(int radius, int radiusRandom, int corner) {
            super(radius, radiusRandom, 0, 0);
            this.corner = corner;
        }

        @Override
        public TrunkPlacerType<?> type() {
            return TrunkPlacerType.SHAPE;
        }

        @Override
        public void placeTrunk(app.curve8.ModifiableLevel level, Random random, ChunkContext config, int trunkHeight,
                app.curve2.FeaturePlacement origin, int branchStartHeight, int branchStartZScale,
                Set<BlockPos> branchStartPoints, int trunkOffset, BlockSetter pending) {
        }

        @Override
        public int getHeight(Random random, int baseHeight, ChunkContext config) {
            return baseHeight;
        }

        @Override
        public boolean checkTrunkPos(Random random, int x, int y, int z, int treeHeight, boolean doCorners) {
            return x > corner && z > corner;
        }
    }

    private final World world = new World();

    private final ChunkContext config = new ChunkContext(StateProvider.of(LEAVES), StateProvider.of(LEAVES), false);

    private int leaves(TrunkPlacer placer, boolean doCorners, Set<BlockPos> placed) {
        placer.placeTrunkBlocks(world, new Random(1), config, new BlockPos(0, 80, 0), 2, placed, 0, doCorners,
                BlockSetter.newAnchor());
        return placed.size();
    }

    @Test
    void theRadiusIsDrawnInclusivelyAboveItsBase() {
        Set<Integer> seen = new HashSet<>();
        Random random = new Random(3);
        for (int i = 0; i < 300; i++) {
            seen.add(new Rows(2, 3, 9).getRadius(random, 0));
        }
        assertEquals(Set.of(2, 3, 4, 5), seen);
        assertThrows(IllegalArgumentException.class, () -> new Rows(2, -2, 9).getRadius(new Random(), 0));
    }

    @Test
    void aRowOfHalfWidthTwoInAirSetsAndRecordsEachColumnTheRuleKeeps() {
        Set<BlockPos> placed = new HashSet<>();
        assertEquals(25, leaves(new Rows(2, 0, 9), false, placed));
        assertEquals(LEAVES, world.getBlockState(new BlockPos(-2, 80, 2)));
        assertEquals(LEAVES, world.getBlockState(new BlockPos(2, 80, -2)));

        // with corners the square is one wider on the positive side (6 by 6); the rule here skips
        // the four columns whose folded distances are both 2, and stone is neither set nor recorded
        world.setBlock(new BlockPos(3, 81, 0), Blocks.STONE.defaultBlockState(), 3);
        Set<BlockPos> upper = new HashSet<>();
        new Rows(2, 0, 1).placeTrunkBlocks(world, new Random(1), config, new BlockPos(0, 81, 0), 2, upper, 0, true,
                BlockSetter.newAnchor());
        assertEquals(36 - 4 - 1, upper.size());
        assertEquals(Blocks.STONE, world.getBlockState(new BlockPos(3, 81, 0)).getBlock());
    }
}
