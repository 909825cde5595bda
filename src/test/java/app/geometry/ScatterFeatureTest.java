package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;

/** The layered foliage placer, as the registered scatter type reads it from its data. */
class ScatterFeatureTest {

    private static final BlockState LEAVES = Blocks.LEAVES.defaultBlockState();

    private final World world = new World();

    @SuppressWarnings("unchecked")
    private static ScatterFeature decoded() {
        Registration.registerAll();
        TrunkPlacerType<ScatterFeature> type =
            (TrunkPlacerType<ScatterFeature>) Holder.TRUNK_PLACER_TYPES.get(new ResourceLocation("scatter"));
        return type.codec().decode(Map.of("radius", 2, "radius_random", 0, "offset", 0, "offset_random", 0));
    }

    private int leavesAt(int y) {
        int count = 0;
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                if (world.getBlockState(new PackedVec3i(x, y, z)).equals(LEAVES)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    void theCornerRuleSkipsOffAxisCellsBeyondOneInTheTopLayerAndTheCornersBelowIt() {
        ScatterFeature placer = decoded();
        Random random = new Random(1);
        assertTrue(placer.checkTrunkPos(random, 1, 0, 2, 1, false));
        assertFalse(placer.checkTrunkPos(random, 1, 0, 1, 1, false));
        assertFalse(placer.checkTrunkPos(random, 0, 0, 2, 1, false), "cells on an axis stay");
        assertTrue(placer.checkTrunkPos(random, 2, -1, 2, 2, false));
        assertFalse(placer.checkTrunkPos(random, 1, -1, 2, 2, false));
        assertEquals(0, placer.getHeight(random, 7, null));
    }

    @Test
    void aTreeFeatureGetsThreeLeafLayersAtTheAttachmentPoint() {
        ScatterFeature placer = decoded();
        Set<BlockPos> placed = new HashSet<>();
        ChunkContext config = new ChunkContext(StateProvider.of(LEAVES), StateProvider.of(LEAVES), false);
        placer.place(world, new Random(1), config, 10, new FeaturePlacement(new PackedVec3i(0, 60, 0), 0, false), 1, 2,
            placed, BlockSetter.newAnchor());
        // radius 2 below without its corners, radius 1 without its corners, then a full radius 1 on top
        assertEquals(21, leavesAt(58));
        assertEquals(5, leavesAt(59));
        assertEquals(9, leavesAt(60));
        assertEquals(35, placed.size());
    }
}
