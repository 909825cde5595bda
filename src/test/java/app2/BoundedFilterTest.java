package app2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.GraphCache;
import app.audio.resample2.FilterSettings;
import app.search2.Context2;

/** The two-flag condition, tested on a loot context as the host tests a condition. */
class BoundedFilterTest {

    private static boolean passes(Boolean first, Boolean second, boolean raining, boolean thundering) {
        Context2 owner = new Context2();
        owner.getLevelData().setRaining(raining);
        owner.setThundering(thundering);
        return new BoundedFilter(first, second, new FilterSettings()).test(new GraphCache(owner, new Random(1), Map.of()));
    }

    @Test
    void aSetCriterionMustEqualItsFlagAndANullOneMatchesAny() {
        assertFalse(passes(true, null, false, false));
        assertTrue(passes(true, null, true, false));
        assertTrue(passes(null, null, false, true));
        assertFalse(passes(null, false, true, true));
        assertTrue(passes(false, true, false, true));
    }
}
