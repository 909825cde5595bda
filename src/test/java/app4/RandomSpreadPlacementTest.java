package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.codec2.FeatureConfig;
import app.curve2.Feature;
import app.curve20.Registration;
import app.pathing.PackedVec3i;
import app5.IntProvider;

/** The registered feature that spreads positions at random over a chunk's area. */
class RandomSpreadPlacementTest {

    private static Feature<?> feature() {
        Registration.registerAll();
        return Feature.REGISTRY.get("random_spread_placement");
    }

    @SuppressWarnings("unchecked")
    private static List<PackedVec3i> positions(IntProvider config, PackedVec3i origin, long seed) {
        return ((java.util.stream.Stream<PackedVec3i>) feature().generatePositions(new Random(seed), (FeatureConfig) config, origin))
            .collect(Collectors.toList());
    }

    @Test
    void aSizeOfThreeGivesThreePositionsInsideTheSixteenBySixteenArea() {
        for (long seed = 0; seed < 20; seed++) {
            List<PackedVec3i> list = positions(new IntProvider(3, 8, 8, 128), new PackedVec3i(0, 0, 0), seed);
            assertEquals(3, list.size());
            for (PackedVec3i pos : list) {
                assertTrue(pos.getX() >= 0 && pos.getX() <= 15);
                assertTrue(pos.getZ() >= 0 && pos.getZ() <= 15);
                // the height is drawn below a bound drawn below maximum - top + bottom
                assertTrue(pos.getY() >= 0 && pos.getY() < 128);
            }
        }
    }
}
