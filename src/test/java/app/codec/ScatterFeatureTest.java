package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve2.Feature;
import app.curve20.Registration;
import app.pathing.PackedVec3i;
import config.PlacementConfig;

class ScatterFeatureTest {

    @SuppressWarnings("unchecked")
    private static List<PackedVec3i> place(Random random, float chance, int bottom, int base, int top) {
        Registration.registerAll();
        Feature<?> feature = Feature.REGISTRY.get("codec_scatter_feature");
        return ((java.util.stream.Stream<PackedVec3i>) feature.place(random,
            new PlacementConfig(chance, bottom, base, top), new PackedVec3i(32, 64, -48))).collect(Collectors.toList());
    }

    @Test
    void aSureChancePlacesOnePositionInTheChunkFromBaseUpByTheHeightRange() {
        Random random = new Random(7);
        int highest = Integer.MIN_VALUE;
        int lowest = Integer.MAX_VALUE;
        for (int i = 0; i < 300; i++) {
            List<PackedVec3i> placed = place(random, 1.0F, 0, 0, 16);
            assertEquals(1, placed.size());
            PackedVec3i pos = placed.get(0);
            assertTrue(pos.getX() >= 32 && pos.getX() < 48, pos::toString);
            assertTrue(pos.getZ() >= -48 && pos.getZ() < -32, pos::toString);
            highest = Math.max(highest, pos.getY());
            lowest = Math.min(lowest, pos.getY());
        }
        assertEquals(0, lowest);
        assertEquals(15, highest);
        // the base raises the range; the bottom only narrows it
        for (int i = 0; i < 100; i++) {
            int y = place(random, 1.0F, 4, 10, 8).get(0).getY();
            assertTrue(y >= 10 && y < 14, () -> "y " + y);
        }
    }

    @Test
    void noChanceNeverPlacesAndAHalfChancePlacesAboutHalfTheTime() {
        Random random = new Random(11);
        int placed = 0;
        for (int i = 0; i < 400; i++) {
            assertTrue(place(random, 0.0F, 0, 0, 16).isEmpty());
            placed += place(random, 0.5F, 0, 0, 16).size();
        }
        int total = placed;
        assertTrue(total > 150 && total < 250, () -> "placed " + total);
    }
}
