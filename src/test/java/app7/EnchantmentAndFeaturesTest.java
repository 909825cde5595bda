package app7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.Enchantment;
import aac.spectrum.ResourceLocation;
import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.codec2.FeatureConfig.StateProvider;
import app.codec2.TrunkPlacer;
import app.curve.Holder;
import app.curve12.FeatureType;
import app.curve2.EntityKind;
import app.curve2.Feature;
import app.curve2.FeaturePlacement;
import app.curve20.Registration;
import app.curve20.World;
import app.curve5.ChunkContext;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import config.PlaceContext;

/** The registered content of app7, taken from the host's registries by name as the host would. */
class EnchantmentAndFeaturesTest {

    private final World world = new World();

    @Test
    void theWeaponEnchantmentHasThreeLevelsItsCostRangeAndItsFalloff() {
        Registration.registerAll();
        Enchantment bow = Holder.entries.get(new ResourceLocation("bow"));
        assertSame(EntityKind.WEAPON, bow.getCategory());
        assertEquals(3, bow.getMaxLevel());
        assertEquals(5, bow.getMinCost(1));
        assertEquals(23, bow.getMinCost(3));
        assertEquals(38, bow.getMaxCost(3));
        assertEquals(0.5F, Bow.computeFalloff(1));
        assertEquals(0.75F, Bow.computeFalloff(3));
    }

    private boolean placeCluster(int y, Random random) {
        Registration.registerAll();
        ClusterFeature feature = (ClusterFeature) Feature.REGISTRY.get("cluster_feature");
        return feature.place(world, (ChunkGenerator) null, (FeatureConfig3) null, random, new PackedVec3i(4, y, 4),
            new PlaceContext(Blocks.COBBLESTONE.defaultBlockState(), 1));
    }

    @Test
    void theClusterSinksOntoStoneAndPlacesItsBlockAroundThatSpot() {
        world.setBlockState(new BlockPos(4, 59, 4), Blocks.STONE.defaultBlockState());
        assertTrue(placeCluster(70, new Random(5)));
        // the first blob is centred where the sinking stopped, on the stone
        assertSame(Blocks.COBBLESTONE, world.getBlockState(new BlockPos(4, 60, 4)).getBlock());
        assertSame(Blocks.COBBLESTONE, world.getBlockState(new BlockPos(4, 61, 4)).getBlock());
        assertSame(Blocks.AIR, world.getBlockState(new BlockPos(4, 66, 4)).getBlock());
        int placed = 0;
        for (int x = -1; x <= 9; x++) {
            for (int y = 55; y <= 65; y++) {
                for (int z = -1; z <= 9; z++) {
                    if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == Blocks.COBBLESTONE) {
                        placed++;
                    }
                }
            }
        }
        assertTrue(placed > 7, "three overlapping spheres, not one block");
    }

    @Test
    void nothingIsPlacedFromYThreeOrWhereSinkingReachesIt() {
        assertFalse(placeCluster(3, new Random(5)));
        // no dirt or stone below: it sinks through the air down to y 3
        assertFalse(placeCluster(40, new Random(5)));
        assertSame(Blocks.AIR, world.getBlockState(new BlockPos(4, 3, 4)).getBlock());
    }

    @Test
    void aNegativeRadiusPlacesNoBlobButStillSucceeds() {
        world.setBlockState(new BlockPos(4, 59, 4), Blocks.DIRT.defaultBlockState());
        Registration.registerAll();
        ClusterFeature feature = (ClusterFeature) Feature.REGISTRY.get("cluster_feature");
        int before = world.events.size();
        assertTrue(feature.place(world, (ChunkGenerator) null, (FeatureConfig3) null, new Random(5), new PackedVec3i(4, 62, 4),
            new PlaceContext(Blocks.COBBLESTONE.defaultBlockState(), -1)));
        assertEquals(before, world.events.size());
    }

    private static TrunkPlacer decodedTrunkPlacer() {
        Registration.registerAll();
        @SuppressWarnings("unchecked")
        FeatureType<RavineCarver> type = (FeatureType<RavineCarver>) Holder.codec.get(new ResourceLocation("ravine"));
        return type.codec().decode(Map.of("base_height", 8, "height_rand_a", 0, "height_rand_b", 0));
    }

    @Test
    void theTrunkPlacerSetsItsTrunkAndReturnsTheAttachmentsAtLeastAFifthOfTheHeightUp() {
        TrunkPlacer placer = decodedTrunkPlacer();
        assertEquals(8, placer.baseHeight);
        BlockState log = Blocks.STONE.defaultBlockState();
        Set<PackedVec3i> touched = new HashSet<>();
        PackedVec3i origin = new PackedVec3i(0, 64, 0);
        List<FeaturePlacement> points = placer.placeTrunk(world, new Random(3), 8, origin, touched,
            BlockSetter.newAnchor(), new ChunkContext(StateProvider.of(log), StateProvider.of(log), false));
        // height 8 gives j 10 and a trunk rising floor(6.18) = 6 from the origin
        for (int y = 64; y <= 70; y++) {
            assertSame(Blocks.STONE, world.getBlockState(new BlockPos(0, y, 0)).getBlock(), "trunk at " + y);
            assertTrue(touched.contains(new PackedVec3i(0, y, 0)));
        }
        assertSame(Blocks.AIR, world.getBlockState(new BlockPos(0, 63, 0)).getBlock());
        assertFalse(points.isEmpty());
        List<Integer> heights = new ArrayList<>();
        for (FeaturePlacement point : points) {
            heights.add(point.getOrigin().getY());
        }
        // the first attachment sits at j - 5 above the origin
        assertEquals(69, heights.get(0));
        assertSame(FeatureType.RAVINE, placer.getType());
    }
}
