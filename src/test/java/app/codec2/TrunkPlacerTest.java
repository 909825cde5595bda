package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.codec2.FeatureConfig.StateProvider;
import app.curve10.MutableBlockPos;
import app.curve12.FeatureType;
import app.curve2.FeaturePlacement;
import app.curve20.World;
import app.curve5.ChunkContext;
import app.curve8.CurveSegments;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;

class TrunkPlacerTest {

    private static final BlockState LOG = Blocks.WOOD.defaultBlockState();

    /** A placer of the heights given; it places no trunk of its own. */
    private static final class Heights extends TrunkPlacer {
        Heights(int base, int a, int b) {
            super(base, a, b);
        }

        @Override
        public FeatureType<?> getType() {
            return null;
        }

        @Override
        public List<FeaturePlacement> placeTrunk(CurveSegments world, Random random, int height, PackedVec3i start,
                Set<PackedVec3i> logs, BlockSetter box, ChunkContext config) {
            return List.of();
        }
    }

    private final World world = new World();

    private final ChunkContext config = new ChunkContext(StateProvider.of(LOG), StateProvider.of(LOG), false);

    @Test
    void theHeightIsTheBasePlusTwoInclusiveRandomParts() {
        Set<Integer> seen = new HashSet<>();
        Random random = new Random(1);
        for (int i = 0; i < 200; i++) {
            seen.add(new Heights(4, 2, 0).getTreeHeight(random));
        }
        assertEquals(Set.of(4, 5, 6), seen);
        seen.clear();
        for (int i = 0; i < 400; i++) {
            seen.add(new Heights(2, 1, 2).getTreeHeight(random));
        }
        assertEquals(Set.of(2, 3, 4, 5), seen);
    }

    @Test
    void aLogGoesOnlyWhereTheTreeMayReplaceAndItsPlaceIsKept() {
        Set<PackedVec3i> logs = new HashSet<>();
        BlockSetter box = BlockSetter.newAnchor();
        MutableBlockPos pos = new MutableBlockPos(2, 70, 3);
        assertTrue(TrunkPlacer.placeBlocks(world, new Random(1), pos, logs, box, config));
        assertEquals(LOG, world.getBlockState(new BlockPos(2, 70, 3)));
        assertEquals(Set.of(new PackedVec3i(2, 70, 3)), logs);
        // the position kept does not move with the mutable one
        pos.set(0, 0, 0);
        assertTrue(logs.contains(new PackedVec3i(2, 70, 3)));

        world.setBlock(new BlockPos(2, 71, 3), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(TrunkPlacer.placeBlocks(world, new Random(1), new PackedVec3i(2, 71, 3), logs, box, config));
        assertEquals(Blocks.STONE, world.getBlockState(new BlockPos(2, 71, 3)).getBlock());
        assertEquals(1, logs.size());
    }
}
