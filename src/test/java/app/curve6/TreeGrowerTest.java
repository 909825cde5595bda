package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.curve11.EventBus;
import app.curve2.Feature;
import app.curve5.ChunkContext;
import app.render.ChildChoice;

class TreeGrowerTest {

    private final NoiseSampler grower = new NoiseSampler();

    @Test
    void oneSaplingGrowsTheDefaultTreeAndFourGrowEitherGiantKind() {
        ChildChoice<ChunkContext, ?> tree = grower.selectChild(new Random(1), false);
        assertSame(Feature.DEFAULT, tree.getFeature());
        assertSame(EventBus.DEFAULT_CHOICE, tree.getConfig());

        Set<ChunkContext> giants = new HashSet<>();
        Random random = new Random(7);
        for (int i = 0; i < 20; i++) {
            ChildChoice<ChunkContext, ?> giant = grower.pickCandidate(random);
            assertSame(Feature.DEFAULT, giant.getFeature());
            giants.add(giant.getConfig());
        }
        assertEquals(Set.of(EventBus.FIRST, EventBus.SECOND), giants);
    }
}
