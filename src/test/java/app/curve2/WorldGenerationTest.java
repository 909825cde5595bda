package app.curve2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;

class WorldGenerationTest {

    private final World world = new World();

    @Test
    void underStoneTheFeatureGrowsABranchingPlantDownWithinItsSize() {
        Registration.registerAll();
        Feature<?> feature = Feature.REGISTRY.get("curve2_vein_feature");
        PackedVec3i stone = new PackedVec3i(0, 100, 0);
        world.setBlock(stone, Blocks.STONE.defaultBlockState(), 2);
        ChunkGenerator generator = new ChunkGenerator(0, 256, 63);

        assertFalse(feature.place(world, new World2(), generator, new Random(1), new PackedVec3i(4, 100, 4), null));
        assertTrue(feature.place(world, new World2(), generator, new Random(1), stone, null));

        assertTrue(world.getBlockState(stone.below()).is(Blocks.PLANT));
        int plants = 0;
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                for (int y = 60; y <= 110; y++) {
                    if (world.getBlockState(new PackedVec3i(x, y, z)).is(Blocks.PLANT)) {
                        plants++;
                        assertTrue(Math.abs(x) <= 8 && Math.abs(z) <= 8 && y < 100, x + " " + y + " " + z);
                    }
                }
            }
        }
        assertTrue(plants > 1);
    }
}
