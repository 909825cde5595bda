package app.geom;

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
import app.codec2.TrunkPlacer;
import app.curve12.FeatureType;
import app.curve2.FeaturePlacement;
import app.curve20.Registration;
import app.curve20.World;
import app.curve5.ChunkContext;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;

class SpreadFeatureTest {

    private static final BlockState LOG = Blocks.WOOD.defaultBlockState();

    @Test
    void theTrunkPlacerIsReadAndWrittenUnderItsRegisteredType() {
        Registration.registerAll();
        TrunkPlacer read = TrunkPlacer.CODEC.decode(TrunkPlacer.CODEC.encode(new SpreadFeature(6, 2, 1)));
        assertTrue(read instanceof SpreadFeature);
        assertEquals(FeatureType.SPREAD, read.getType());
        assertEquals(6, read.baseHeight);
        assertEquals(2, read.heightRandA);
        assertEquals(1, read.heightRandB);
    }

    private static List<FeaturePlacement> place(long seed, World world, Set<PackedVec3i> logs) {
        ChunkContext config = new ChunkContext(StateProvider.of(LOG), StateProvider.of(LOG), false);
        return new SpreadFeature(6, 0, 0).placeTrunk(world, new Random(seed), 6, new PackedVec3i(0, 64, 0), logs,
            BlockSetter.newAnchor(), config);
    }

    @Test
    void withoutBendOrBranchesTheTrunkIsATwoByTwoOfSixLogsHighWithItsTopFirst() {
        // seed 12 draws no bend and no branch
        World world = new World();
        Set<PackedVec3i> logs = new HashSet<>();
        List<FeaturePlacement> placements = place(12L, world, logs);

        assertEquals(1, placements.size());
        assertEquals(new PackedVec3i(0, 69, 0), placements.get(0).getSpec());
        assertTrue(placements.get(0).getHeight());
        Set<PackedVec3i> trunk = new HashSet<>();
        for (int y = 64; y < 70; y++) {
            for (int x = 0; x <= 1; x++) {
                for (int z = 0; z <= 1; z++) {
                    trunk.add(new PackedVec3i(x, y, z));
                }
            }
        }
        assertEquals(trunk, logs);
        for (PackedVec3i log : logs) {
            assertEquals(LOG, world.getBlockState(log));
        }
    }

    @Test
    void eachBranchHangsTwoToFourLogsBelowTheTopOutsideTheTrunkFootprintAlsoWhenTheTopIsBent() {
        // seed 2 draws no bend and five branches
        World world = new World();
        Set<PackedVec3i> logs = new HashSet<>();
        List<FeaturePlacement> placements = place(2L, world, logs);

        assertEquals(6, placements.size());
        assertEquals(new PackedVec3i(0, 69, 0), placements.get(0).getSpec());
        for (FeaturePlacement branch : placements.subList(1, placements.size())) {
            PackedVec3i at = branch.getSpec();
            assertFalse(branch.getHeight());
            assertEquals(69, at.getY());
            assertTrue(at.getX() >= -1 && at.getX() <= 2 && at.getZ() >= -1 && at.getZ() <= 2, at.toString());
            assertFalse(at.getX() >= 0 && at.getX() <= 1 && at.getZ() >= 0 && at.getZ() <= 1, at.toString());
            assertTrue(logs.contains(new PackedVec3i(at.getX(), 68, at.getZ())), at.toString());
            assertTrue(logs.contains(new PackedVec3i(at.getX(), 67, at.getZ())), at.toString());
            assertFalse(logs.contains(new PackedVec3i(at.getX(), 64, at.getZ())), at.toString());
        }

        // seed 3 bends the trunk's top: the branches hang from the bent top, under their leaves
        logs.clear();
        placements = place(3L, new World(), logs);
        assertEquals(new PackedVec3i(0, 69, 2), placements.get(0).getSpec());
        for (FeaturePlacement branch : placements.subList(1, placements.size())) {
            PackedVec3i at = branch.getSpec();
            assertTrue(logs.contains(new PackedVec3i(at.getX(), 68, at.getZ())), at.toString());
        }
    }
}
