package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Collections;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.curve12.PathResult;
import app.curve18.CurveSampler;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.Block;
import app4.SampleTable;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

class FeaturePlacerTest {

    private final World world = new World();

    private static PathResult patch(Set<Block> allowed, Set<BlockState> blocked, boolean useHeightmap) {
        return new PathResult((random, pos) -> Blocks.DIRT.defaultBlockState(), PathResult.BlockPlacer.SIMPLE,
            allowed, blocked, 64, 7, 3, 7, false, useHeightmap, false);
    }

    private boolean place(PathResult config, PackedVec3i origin) {
        Registration.registerAll();
        FeaturePlacer placer = (FeaturePlacer) Feature.REGISTRY.get("feature_placer");
        return placer.place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(5), origin, config);
    }

    /** The dirt blocks in the box around the origin, each within the spread of it. */
    private int dirtAround(PackedVec3i origin) {
        int count = 0;
        for (int x = -8; x <= 8; x++) {
            for (int y = -4; y <= 4; y++) {
                for (int z = -8; z <= 8; z++) {
                    BlockPos pos = new BlockPos(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                    if (world.getBlockState(pos).getBlock() == Blocks.DIRT) {
                        assertTrue(Math.abs(x) <= 7 && Math.abs(y) <= 3 && Math.abs(z) <= 7, pos::toString);
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Test
    void sixtyFourAttemptsOnEmptyGroundPlaceAtMostSixtyFourBlocksAroundTheOrigin() {
        PackedVec3i origin = new PackedVec3i(0, 100, 0);
        assertTrue(place(patch(Collections.emptySet(), Collections.emptySet(), false), origin));
        int placed = dirtAround(origin);
        assertTrue(placed > 0 && placed <= 64, "placed " + placed);
    }

    @Test
    void aListOfAllowedBlocksOrABlockedStateKeepsThePatchOffAir() {
        PackedVec3i origin = new PackedVec3i(0, 100, 0);
        assertFalse(place(patch(Collections.singleton(Blocks.COBBLESTONE), Collections.emptySet(), false), origin));
        assertFalse(place(patch(Collections.emptySet(), Collections.singleton(Blocks.AIR.defaultBlockState()), false),
            origin));
        assertEquals(0, dirtAround(origin));
    }

    @Test
    void checkingTheNeighboursOnDryGroundPlacesNothing() {
        // an unset position holds the empty fluid, which is not a replaceable one
        PathResult config = new PathResult((random, pos) -> Blocks.DIRT.defaultBlockState(),
            PathResult.BlockPlacer.SIMPLE, Collections.emptySet(), Collections.emptySet(), 64, 7, 3, 7, false, false, true);
        assertFalse(place(config, new PackedVec3i(0, 100, 0)));
        assertEquals(0, dirtAround(new PackedVec3i(0, 100, 0)));
    }

    @Test
    void withTheHeightmapTheSpreadCountsFromTheSurface() {
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.setBlock(new BlockPos(x, 60, z), Blocks.COBBLESTONE.defaultBlockState(), 3);
            }
        }
        PackedVec3i surface = new PackedVec3i(0, 61, 0);
        assertTrue(place(patch(Collections.emptySet(), Collections.emptySet(), true), new PackedVec3i(0, 0, 0)));
        assertTrue(dirtAround(surface) > 0);
    }

    @Test
    void aCarveScanPassThatHandsNoRangeOverMovesOnOneSampleSoTheWalkEnds() {
        // Outside the window phase the first sample is never below itself: that pass gives one
        // single value, the next start (3 < 5) hands samples 1..2 over, and sample 3 ends the walk.
        Registration.registerAll();
        FeaturePlacer placer = (FeaturePlacer) Feature.REGISTRY.get("feature_placer");
        SampleTable.points = new double[] {5, 3, 4, 6};
        InterpolationSearch.tolerance = 1;
        InterpolationSearch.phase = Phase.PENDING;
        InterpolationSearch.mode = Mode.CURRENT;
        CurveSampler sampler = new CurveSampler();
        try {
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> placer.carvePath(sampler, null));
        } finally {
            SampleTable.points = new double[0];
            InterpolationSearch.phase = Phase.ACTIVE;
        }
        assertArrayEquals(new double[] {Double.NaN, 5, 5}, sampler.values());
    }
}
