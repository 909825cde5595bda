package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.math.model.Bounds;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

/** The placement that scatters a noise-picked count of positions over a chunk. */
class RandomScatterFeatureTest {

    @BeforeAll
    static void register() {
        Registration.registerAll();
    }

    /** A world whose chunk at 32, -16 has its top block at y 63 in every column. */
    private static World ground() {
        World world = new World();
        for (int x = 32; x < 48; x++) {
            for (int z = -16; z < 0; z++) {
                world.setBlock(new PackedVec3i(x, 63, z), Blocks.STONE.defaultBlockState());
            }
        }
        return world;
    }

    private static List<BlockPos> place(World world, Bounds counts, long seed) {
        Feature<?> feature = Feature.REGISTRY.get("random_scatter_feature");
        return feature.generatePositions(world, null, new Random(seed), counts, new BlockPos(32, 0, -16))
            .collect(Collectors.toList());
    }

    @Test
    void aColumnHeightOf64GivesPositionsInTheChunkBelowY128() {
        World world = ground();
        for (long seed = 0; seed < 5; seed++) {
            // the noise lies within -10 and 10: a threshold of 10 takes the small count, of -10 the large one
            assertEquals(12, place(world, new Bounds(10.0, 12, 40), seed).size());
            List<BlockPos> positions = place(world, new Bounds(-10.0, 12, 40), seed);
            assertEquals(40, positions.size());
            for (BlockPos pos : positions) {
                assertTrue(pos.getX() >= 32 && pos.getX() < 48 && pos.getZ() >= -16 && pos.getZ() < 0, pos.toString());
                assertTrue(pos.getY() >= 0 && pos.getY() < 128, pos.toString());
            }
        }
    }

    @Test
    void aCountOfNoneOrAnEmptyColumnGivesNoPosition() {
        assertEquals(0, place(ground(), new Bounds(10.0, 0, 40), 1L).size());
        assertEquals(0, place(new World(), new Bounds(10.0, 12, 40), 1L).size());
    }
}
