package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.audio.resample2.ConfigBuilder;
import app.codec2.FeatureConfig;
import app.curve11.Context2;
import app.curve2.Feature;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.search.BlockSetter;

/** The ship start as structure generation drives it: one placement on the ground of a random column. */
class ShipPlacerTest {

    private static ShipPlacer start(long seed) {
        return new ShipPlacer(Feature.NONE, 2, -3, new BlockSetter(0, 0, 0, 0, 0, 0), 0, seed);
    }

    @Test
    void theWalkDownStopsOnTheGroundAndPlacesThere() {
        int placed = 0;
        for (long seed = 0; seed < 10; seed++) {
            ChunkGenerator generator = new ChunkGenerator(0, 256, 63);
            for (int x = 32; x < 48; x++) {
                for (int z = -48; z < -32; z++) {
                    generator.getChunk(x, z).setBlockState(new BlockPos(x, 62, z), Blocks.STONE.defaultBlockState(), false);
                }
            }
            ShipPlacer start = start(seed);
            start.placeShips(generator, new Context2(), 2, -3, new BaseFeature(new ConfigBuilder()), FeatureConfig.DEFAULT);
            if (start.getComponents().isEmpty()) {
                continue; // the random height fell below the ground
            }
            placed++;
            assertEquals(1, start.getComponents().size());
            BlockSetter piece = (BlockSetter) start.getComponents().get(0);
            assertEquals(62, piece.minY, "seed " + seed);
            assertTrue(piece.minX >= 32 && piece.minX < 48 && piece.minZ >= -48 && piece.minZ < -32);
        }
        assertTrue(placed > 0);
    }

    @Test
    void aWalkThatReachesTheFloorPlacesNothing() {
        ShipPlacer start = start(1L);
        start.placeShips(new ChunkGenerator(0, 256, 63), new Context2(), 2, -3, new BaseFeature(new ConfigBuilder()),
                FeatureConfig.DEFAULT);
        assertTrue(start.getComponents().isEmpty());
    }
}
