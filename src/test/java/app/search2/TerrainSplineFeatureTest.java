package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.codec2.FeatureConfig;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.path.Placements;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.ChildChoice;

class TerrainSplineFeatureTest {

    private static int bases(World world) {
        int n = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (world.getBlockState(new BlockPos(x, 64, z)).getBlock() == Blocks.base) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    void oneOfTwoEntriesIsPickedAndPlaced() {
        Registration.registerAll();
        Feature feature = Feature.REGISTRY.get("terrain_spline_feature");
        // two entries of the shuffled placement feature, which sets one base block when placed
        Feature<?> shuffled = Feature.REGISTRY.get("shuffled_placement_feature");
        Placements config = new Placements(List.of(new ChildChoice<>(shuffled, FeatureConfig.DEFAULT),
            new ChildChoice<>(shuffled, FeatureConfig.DEFAULT)));
        for (long seed = 0; seed < 4; seed++) {
            World world = new World();
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    world.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
                }
            }
            assertTrue(feature.place(world, new ChunkGenerator(0, 256, 63), new FeatureConfig3(0), new Random(seed),
                new PackedVec3i(5, 64, 7), config));
            assertEquals(1, bases(world));
        }
    }

    @Test
    void noEntriesOrAnotherConfigurationAreRefused() {
        Feature feature = new TerrainSplineFeature(null);
        World world = new World();
        assertThrows(IllegalArgumentException.class, () -> feature.place(world, new ChunkGenerator(0, 256, 63),
            new FeatureConfig3(0), new Random(1), new PackedVec3i(0, 64, 0), new Placements(List.of())));
        assertThrows(ClassCastException.class, () -> feature.place(world, new ChunkGenerator(0, 256, 63),
            new FeatureConfig3(0), new Random(1), new PackedVec3i(0, 64, 0), FeatureConfig.DEFAULT));
        assertEquals(0, bases(world));
    }
}
