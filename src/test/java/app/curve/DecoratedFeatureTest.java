package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.codec2.FeatureConfig;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;

class DecoratedFeatureTest {

    private final World world = new World();

    /** A floor of BLOCK_A at y 63 from -8 to 8 on both sides. */
    DecoratedFeatureTest() {
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.setBlock(new BlockPos(x, 63, z), Blocks.BLOCK_A.defaultBlockState(), 3);
            }
        }
    }

    private boolean place(BlockPos pos) {
        Registration.registerAll();
        Feature feature = Feature.REGISTRY.get("decorated_feature");
        return feature.place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(5L), pos,
            FeatureConfig.DEFAULT);
    }

    private int count() {
        int found = 0;
        for (int x = -8; x <= 8; x++) {
            for (int y = 56; y <= 70; y++) {
                for (int z = -8; z <= 8; z++) {
                    if (world.getBlockState(new BlockPos(x, y, z)).is(Blocks.BLOCK_C)) {
                        found++;
                    }
                }
            }
        }
        return found;
    }

    @Test
    void onTheFloorBesideBlockBItSetsBlockCAndSpreadsIntoTheFloor() {
        world.setBlock(new BlockPos(1, 64, 0), Blocks.BLOCK_B.defaultBlockState(), 3);
        assertTrue(place(new BlockPos(0, 64, 0)));
        assertTrue(world.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.BLOCK_C));
        // the floor under it touches it, so some of the 200 attempts turn floor blocks too
        assertTrue(count() > 1);
    }

    @Test
    void withoutBlockBBesideItNothingIsPlaced() {
        assertFalse(place(new BlockPos(0, 64, 0)));
        assertEquals(0, count());
    }

    @Test
    void blockBBelowDoesNotCountAndNeitherDoesAPlaceAwayFromTheFloor() {
        world.setBlock(new BlockPos(0, 63, 0), Blocks.BLOCK_B.defaultBlockState(), 3);
        assertFalse(place(new BlockPos(0, 64, 0)));
        world.setBlock(new BlockPos(1, 70, 0), Blocks.BLOCK_B.defaultBlockState(), 3);
        assertFalse(place(new BlockPos(0, 70, 0)));
        assertEquals(0, count());
    }
}
