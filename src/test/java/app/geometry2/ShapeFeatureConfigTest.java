package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.codec2.FeatureConfig.StateProvider;
import app.curve.Holder;
import app.curve12.TrunkPlacerType;
import app.curve2.FeaturePlacement;
import app.curve20.Registration;
import app.curve20.World;
import app.curve5.ChunkContext;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;

/** The layered foliage placer, as the registered shape type reads it from its data and a tree feature calls it. */
class ShapeFeatureConfigTest {

    private static final BlockState LEAVES = Blocks.LEAVES.defaultBlockState();

    private final World world = new World();

    private int leavesAt(int y) {
        int count = 0;
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                if (world.getBlockState(new PackedVec3i(x, y, z)).equals(LEAVES)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    @SuppressWarnings("unchecked")
    void aTreeGetsOneLayerFromTheTopDownForEachOfItsFoliageHeightAndOneMore() {
        Registration.registerAll();
        TrunkPlacerType<ShapeFeatureConfig> type =
            (TrunkPlacerType<ShapeFeatureConfig>) Holder.TRUNK_PLACER_TYPES.get(new ResourceLocation("shape"));
        ShapeFeatureConfig placer = type.codec().decode(
            Map.of("radius", 1, "radius_random", 0, "offset", 0, "offset_random", 0, "height", 3));
        assertEquals(3, placer.getHeight(new Random(1), 9, null));

        Set<BlockPos> placed = new HashSet<>();
        ChunkContext config = new ChunkContext(StateProvider.of(LEAVES), StateProvider.of(LEAVES), false);
        placer.place(world, new Random(1), config, 10, new FeaturePlacement(new PackedVec3i(0, 70, 0), 0, false), 3, 2,
            placed, BlockSetter.newAnchor());
        for (int y = 67; y <= 70; y++) {
            assertTrue(leavesAt(y) > 0, "a layer at " + y);
        }
        assertEquals(0, leavesAt(71));
        assertEquals(0, leavesAt(66));
        // the top layer has radius 1: its nine cells less any corners the coin flips skip
        assertTrue(leavesAt(70) >= 5 && leavesAt(70) <= 9);
    }
}
