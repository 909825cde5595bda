package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geom.ScatterConfig;
import app.geometry.Blocks;
import app.pathing.BlockPos;

class ScatterFeatureTest {

    private final World world = new World();

    private static ScatterFeature registered() {
        Registration.registerAll();
        return (ScatterFeature) Feature.REGISTRY.get("curve13_scatter_feature");
    }

    private List<BlockPos> scatter(ScatterConfig config) {
        // the ground of the chunk at (32, -48) tops out at 63, so its surface is 64
        for (int x = 32; x < 48; x++) {
            for (int z = -48; z < -32; z++) {
                world.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        return registered().scatterPlacements(world, null, new Random(5), config, new BlockPos(32, 70, -48))
            .collect(Collectors.toList());
    }

    @Test
    void placesCountPositionsInTheChunkBelowTheSurfacePlus32() {
        List<BlockPos> all = scatter(new ScatterConfig(0.0, 3, 3));
        assertEquals(3, all.size());
        for (BlockPos pos : all) {
            assertTrue(pos.getX() >= 32 && pos.getX() < 48, pos::toString);
            assertTrue(pos.getZ() >= -48 && pos.getZ() < -32, pos::toString);
            assertTrue(pos.getY() >= 0 && pos.getY() < 96, pos::toString);
        }
        assertTrue(scatter(new ScatterConfig(0.0, 0, 0)).isEmpty());
    }

    @Test
    void noiseAtOrAboveTheThresholdTakesTheLowCountElseTheHighCount() {
        assertEquals(2, scatter(new ScatterConfig(Double.NEGATIVE_INFINITY, 2, 7)).size());
        assertEquals(7, scatter(new ScatterConfig(Double.POSITIVE_INFINITY, 2, 7)).size());
    }
}
