package app.curve8;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CurveFitterTest {

    /** The deep piece weight as the village pieces give it: weight 20, placed at most once. */
    private final CurveFitter weight = new CurveFitter(Object.class, 20, 1);

    @Test
    void thePieceGoesOnlyBelowDepthFive() {
        assertFalse(weight.shouldSplit(4));
        assertTrue(weight.shouldSplit(6));
    }

    @Test
    void belowDepthFiveItStillKeepsToItsLimit() {
        weight.place();
        assertFalse(weight.shouldSplit(6));
    }
}
