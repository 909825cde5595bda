package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.codec2.FeatureConfig.StateProvider;
import app.codec2.TrunkPlacer;
import app.curve12.FeatureType;
import app.curve2.FeaturePlacement;
import app.curve20.Registration;
import app.curve20.World;
import app.curve5.ChunkContext;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;

class TreeFeatureTest {

    private static final BlockState LOG = Blocks.WOOD.defaultBlockState();

    @Test
    void aBranchedTrunkIsReadAndWrittenUnderItsRegisteredType() {
        Registration.registerAll();
        Object data = TrunkPlacer.CODEC.encode(new TreeFeature(12, 2, 1));
        TrunkPlacer read = TrunkPlacer.CODEC.decode(data);
        assertTrue(read instanceof TreeFeature);
        assertEquals(FeatureType.BRANCHED_TRUNK, read.getType());
        assertEquals(12, read.baseHeight);
        assertEquals(2, read.heightRandA);
        assertEquals(1, read.heightRandB);
    }

    @Test
    void aTrunkOfTwelveGetsItsTopPlusABranchTipHighInItsUpperHalfForEachBranch() {
        World world = new World();
        Set<PackedVec3i> logs = new HashSet<>();
        PackedVec3i origin = new PackedVec3i(0, 64, 0);
        ChunkContext config = new ChunkContext(StateProvider.of(LOG), StateProvider.of(Blocks.LEAVES.defaultBlockState()),
            false);
        List<FeaturePlacement> placements = new TreeFeature(12, 0, 0).placeTrunk(world, new Random(7), 12, origin, logs,
            BlockSetter.createConstraints(), config);

        assertEquals(new PackedVec3i(0, 76, 0), placements.get(0).getSpec());
        assertEquals(0, placements.get(0).getSpan());
        for (int y = 64; y < 76; y++) {
            assertEquals(LOG, world.getBlockState(new PackedVec3i(0, y, 0)), "trunk at " + y);
        }
        assertTrue(placements.size() > 1);
        for (FeaturePlacement tip : placements.subList(1, placements.size())) {
            int y = tip.getSpec().getY();
            assertTrue(y > 64 + 6 && y <= 64 + 10, "tip at " + y);
            assertEquals(-2, tip.getSpan());
            // the branch's last log is right under its tip, out from the trunk
            assertEquals(LOG, world.getBlockState(tip.getSpec().below()));
            assertTrue(logs.contains(tip.getSpec().below()));
        }
        assertTrue(logs.size() > 12);
    }
}
