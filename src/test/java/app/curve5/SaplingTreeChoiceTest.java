package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.curve11.EventBus;
import app.curve2.Feature;

/** The sapling tree choice (app.curve5.SplineSampler), on the tree grower app2.AbstractSearch. */
class SaplingTreeChoiceTest {

    private static Set<ChunkContext> choices(boolean flag) {
        Set<ChunkContext> seen = new HashSet<>();
        Random random = new Random(4);
        for (int i = 0; i < 200; i++) {
            seen.add(new SplineSampler().selectChild(random, flag).getConfig());
        }
        return seen;
    }

    @Test
    void theFlagPicksBetweenTwoPairsOfTrees() {
        assertSame(Feature.DEFAULT, new SplineSampler().selectChild(new Random(1), true).getFeature());
        assertEquals(Set.of(EventBus.ROUTE_A, EventBus.ROUTE_B), choices(true));
        assertEquals(Set.of(EventBus.ROUTE_C, EventBus.ROUTE_D), choices(false));
    }
}
