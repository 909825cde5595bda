package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.codec2.FeatureConfig;
import app.curve10.MutableBlockPos;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app6.RenderContext;

class AbstractFeatureTest {

    private static final BlockState STEM = Blocks.WOOD.defaultBlockState();

    private static final BlockState CAP = Blocks.LEAVES.defaultBlockState();

    /** A cap of one block on top of the stem, that needs the stem's column and its neighbours free. */
    private static final class OneBlockCap extends AbstractFeature {
        OneBlockCap() {
            super(null);
        }

        @Override
        public void fillColumn(RenderContext context, Random random, PackedVec3i pos, int radius, MutableBlockPos outPos,
                FeatureConfig config) {
            context.setBlock(pos.above(radius), CAP, 3);
        }

        @Override
        public int findSurfaceY(int dx, int dz, int radius, int startY) {
            return radius;
        }
    }

    private final World world = new World();

    private final OneBlockCap feature = new OneBlockCap();

    private final FeatureConfig config = new FeatureConfig();

    AbstractFeatureTest() {
        config.stemProvider = FeatureConfig.StateProvider.of(STEM);
        config.radius = 1;
    }

    private boolean grow(PackedVec3i origin) {
        return feature.place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(5), origin, config);
    }

    @Test
    void onDirtAStemOfFourToTwelveGrowsWithTheCapOnTop() {
        world.setBlock(new BlockPos(0, 63, 0), Blocks.DIRT.defaultBlockState(), 3);
        assertTrue(grow(new PackedVec3i(0, 64, 0)));
        int height = 0;
        while (world.getBlockState(new BlockPos(0, 64 + height, 0)).equals(STEM)) {
            height++;
        }
        assertTrue(List.of(4, 5, 6, 8, 10, 12).contains(height), "height " + height);
        assertEquals(CAP, world.getBlockState(new BlockPos(0, 64 + height, 0)));
    }

    @Test
    void onStoneOrWithABlockInTheWayNothingIsSet() {
        world.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(grow(new PackedVec3i(0, 64, 0)));
        world.setBlock(new BlockPos(0, 63, 0), Blocks.DIRT.defaultBlockState(), 3);
        world.setBlock(new BlockPos(1, 66, 1), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(grow(new PackedVec3i(0, 64, 0)));
        for (int y = 64; y < 77; y++) {
            assertTrue(world.getBlockState(new BlockPos(0, y, 0)).isAir(), "at " + y);
        }
    }

    @Test
    void theStemAndOneMoreMustStayBelowTheBuildHeightAndAboveTheBottom() {
        world.setBlock(new BlockPos(0, 249, 0), Blocks.DIRT.defaultBlockState(), 3);
        PackedVec3i high = new PackedVec3i(0, 250, 0);
        assertTrue(feature.canPlaceAt(world, high, 4, new MutableBlockPos(), config));
        assertFalse(feature.canPlaceAt(world, high, 5, new MutableBlockPos(), config));
        assertFalse(feature.canPlaceAt(world, new PackedVec3i(0, 0, 0), 4, new MutableBlockPos(), config));
    }
}
