package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.codec2.FeatureConfig;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.Block;
import app2.Direction;
import app8.Heightmap;

class PathFeatureTest {

    private final World world = new World();

    private static PathFeature registered() {
        Registration.registerAll();
        return (PathFeature) Feature.REGISTRY.get("path_feature");
    }

    private boolean place(PathFeature feature) {
        return feature.place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(3),
            new PackedVec3i(0, 64, 0), FeatureConfig.DEFAULT);
    }

    private BlockState at(int x, int y, int z) {
        return world.getBlockState(new BlockPos(x, y, z));
    }

    private Block block(int x, int y, int z) {
        return at(x, y, z).getBlock();
    }

    @Test
    void theRegisteredPodiumFillsBelowRimsItsLayerAndClearsInsideAndAbove() {
        assertTrue(place(registered()));
        // below: the base within 2.5 of the origin, filled out to 3.5
        assertEquals(Blocks.BASE, block(0, 63, 0));
        assertEquals(Blocks.BASE, block(2, 63, 0));
        assertEquals(Blocks.FILL, block(3, 63, 1));
        assertTrue(at(3, 63, 2).isAir());
        // its own layer: the rim beyond 2.5, cleared within it
        assertEquals(Blocks.BASE, block(3, 64, 0));
        assertEquals(Blocks.BASE, block(2, 64, 2));
        assertEquals(Blocks.CLEAR, block(2, 64, 0));
        assertEquals(Blocks.CLEAR, block(1, 64, 1));
        // above: cleared within 3.5, nothing further out
        assertEquals(Blocks.CLEAR, block(1, 65, 1));
        assertTrue(at(0, 68, 0).isAir());
    }

    @Test
    void aMirroredPodiumLightsItsDiscAndSetsTheColumnWithOneMountedBlockASide() {
        assertTrue(place(new PathFeature(true)));
        assertEquals(Blocks.ACTIVE, block(2, 64, 0));
        assertEquals(Blocks.ACTIVE, block(-1, 64, -2));
        assertEquals(Blocks.BASE, block(3, 64, 0));
        for (int y = 64; y <= 67; y++) {
            assertEquals(Blocks.BASE, block(0, y, 0), "column at " + y);
        }
        assertEquals(Blocks.MOUNTED, block(0, 66, -1));
        assertEquals(Direction.NORTH, at(0, 66, -1).getValue(Heightmap.SURFACE));
        assertEquals(Direction.EAST, at(1, 66, 0).getValue(Heightmap.SURFACE));
        assertEquals(Direction.SOUTH, at(0, 66, 1).getValue(Heightmap.SURFACE));
        assertEquals(Direction.WEST, at(-1, 66, 0).getValue(Heightmap.SURFACE));
        assertEquals(Blocks.CLEAR, block(1, 65, 0));
    }
}
