package app3;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve2.Feature;
import app.curve20.Registration;
import app.pathing.BlockPos;
import app5.IntProvider;

/** The count-and-height placement, taken from the feature registry by its name as the host would. */
class ScatterFeatureTest {

    @SuppressWarnings("unchecked")
    private static List<BlockPos> positions(Random random, IntProvider config) {
        Registration.registerAll();
        Feature<?> feature = Feature.REGISTRY.get("app3_scatter_feature");
        return ((java.util.stream.Stream<BlockPos>) feature.getPositions(random, config, new BlockPos(32, 0, -16)))
            .collect(Collectors.toList());
    }

    @Test
    void aCountOfFourGivesZeroToThreePositionsInTheChunkWithinTheHeightRange() {
        Random random = new Random(3);
        boolean[] seen = new boolean[4];
        for (int i = 0; i < 200; i++) {
            List<BlockPos> placed = positions(random, new IntProvider(4, 10, 8, 40));
            assertTrue(placed.size() <= 3);
            seen[placed.size()] = true;
            for (BlockPos pos : placed) {
                assertTrue(pos.getX() >= 32 && pos.getX() < 48 && pos.getZ() >= -16 && pos.getZ() < 0, pos::toString);
                // from the bottom offset up by the maximum less the top offset
                assertTrue(pos.getY() >= 10 && pos.getY() < 42, pos::toString);
            }
        }
        assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
    }
}
