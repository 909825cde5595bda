package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve2.Feature;
import app.curve20.Registration;
import app.pathing.BlockPos;
import app5.IntProvider;

class ScatterFeatureTest {

    private static List<BlockPos> positions(int count, int bottom, int top, int maximum) {
        Registration.registerAll();
        return ((ScatterFeature) Feature.REGISTRY.get("scatter_feature")).generatePositions(new Random(7), new IntProvider(count, bottom, top, maximum),
            new BlockPos(32, 70, -48)).collect(Collectors.toList());
    }

    @Test
    void placesCountPositionsInTheChunkBelowMaximumLessTop() {
        List<BlockPos> all = positions(400, 0, 8, 128);
        assertEquals(400, all.size());
        int highest = 0;
        for (BlockPos pos : all) {
            assertTrue(pos.getX() >= 32 && pos.getX() < 48, pos::toString);
            assertTrue(pos.getZ() >= -48 && pos.getZ() < -32, pos::toString);
            assertTrue(pos.getY() >= 0 && pos.getY() < 120, pos::toString);
            highest = Math.max(highest, pos.getY());
        }
        assertTrue(highest > 100);
        assertTrue(positions(0, 0, 8, 128).isEmpty());
    }
}
