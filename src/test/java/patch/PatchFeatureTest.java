package patch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.curve12.PathResult;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.ChildChoice;

class PatchFeatureTest {

    private final World world = new World();

    /** Grass blocks at height 63 over x and z from -8 to 8. */
    private void flatGrass() {
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 2);
            }
        }
    }

    private static PathResult patch(int attempts, Set<BlockState> blocked) {
        return patch(attempts, 1, blocked);
    }

    private static PathResult patch(int attempts, int spreadY, Set<BlockState> blocked) {
        return new PathResult((random, pos) -> Blocks.GRASS.defaultBlockState(), PathResult.BlockPlacer.SIMPLE,
            Collections.emptySet(), blocked, attempts, 3, spreadY, 3, false, false, false);
    }

    private boolean place(PathResult config, BlockPos origin) {
        Registration.registerAll();
        @SuppressWarnings("unchecked")
        Feature<PathResult> feature = (Feature<PathResult>) Feature.REGISTRY.get("codec_feature");
        return feature.tryPlace(world, new ChunkGenerator(0, 256, 63), new FeatureConfig3(16), new Random(3), origin,
            config);
    }

    private int grassAbove(int y) {
        int count = 0;
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == Blocks.GRASS) {
                    assertTrue(Math.abs(x) <= 2 && Math.abs(z) <= 2, x + ", " + z);
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    void tenAttemptsOnFlatGrassSetUpToTenBlocksNearThePosition() {
        flatGrass();
        assertTrue(place(patch(10, Collections.emptySet()), new BlockPos(0, 64, 0)));
        int placed = grassAbove(64);
        assertTrue(placed > 0 && placed <= 10, "placed " + placed);
    }

    @Test
    void refusedSpotsTooHighSpotsAndNoAttemptsPlaceNothing() {
        flatGrass();
        // every spot is air, which the patch may not replace
        assertFalse(place(patch(10, Collections.singleton(Blocks.AIR.defaultBlockState())), new BlockPos(0, 64, 0)));
        assertEquals(0, grassAbove(64));
        // spots at height 255 and above are skipped
        assertFalse(place(patch(10, Collections.emptySet()), new BlockPos(0, 255, 0)));
        assertEquals(0, grassAbove(255));
        assertFalse(place(patch(0, Collections.emptySet()), new BlockPos(0, 64, 0)));
        assertEquals(0, grassAbove(64));
    }

    @Test
    void grassGoesOnlyOnTheGroundNeitherInTheAirNorOnGrass() {
        flatGrass();
        assertTrue(place(patch(64, 3, Collections.emptySet()), new BlockPos(0, 64, 0)));
        assertTrue(grassAbove(64) > 0);
        assertEquals(0, grassAbove(62) + grassAbove(65) + grassAbove(66));
    }

    @Test
    void theHostsPlaceOfTheConfiguredPatchReachesItsTryPlace() {
        flatGrass();
        Registration.registerAll();
        assertTrue(new ChildChoice<>(Feature.REGISTRY.get("codec_feature"), patch(10, Collections.emptySet())).place(world,
            new ChunkGenerator(0, 256, 63), new FeatureConfig3(16), new Random(3), new PackedVec3i(0, 64, 0)));
        assertTrue(grassAbove(64) > 0);
    }
}
