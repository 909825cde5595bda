package app6;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.GraphCache;
import app.curve10.FilterWrapper;
import app.curve11.Effect;

/** The builders of loot conditions: one pipeline after another, and the inverted one. */
class PipelineTest {

    private static final Pipeline PASS = () -> new Effect() {
        @Override
        public boolean test(GraphCache cache) {
            return true;
        }
    };

    private static final Pipeline FAIL = () -> new Effect() {
        @Override
        public boolean test(GraphCache cache) {
            return false;
        }
    };

    private static boolean holds(Pipeline pipeline) {
        return pipeline.execute().test(new GraphCache(null, new Random(0), Map.of()));
    }

    @Test
    void aChainHoldsWhereEachOfItsConditionsHolds() {
        assertTrue(holds(PASS.andThen(PASS)));
        assertFalse(holds(PASS.andThen(FAIL)));
        assertFalse(holds(FAIL.andThen(PASS)));
    }

    @Test
    void theWrappedPipelineHoldsWhereItsOwnDoesNot() {
        assertFalse(holds(PASS.wrap()));
        assertTrue(holds(FAIL.wrap()));
        assertTrue(holds(FilterWrapper.wrap(FAIL.andThen(PASS))));
    }
}
