package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CurveSolverTest {

    @Test
    void theBaseValueIsHalfTheCountRoundedDownPlusOneAndTheGlyphReadsTheSpec() {
        BufferBuilder image = new BufferBuilder(8, 8, false);
        CurveSolver spec = new CurveSolver(1, 2, 5, 7, image, null);
        assertEquals(3.0F, spec.getBaseValue());
        assertEquals(3.0F, new CurveSolver(1, 2, 4, 7, image, null).getBaseValue());
        assertEquals(5, spec.firstCount());
        assertEquals(7, spec.secondCount());
        assertEquals(2.0F, spec.getScale());
        // an image of packed colours has more than one channel
        assertTrue(spec.isEnabled());
    }

    @Test
    void placingTheGlyphDrawsItsRangeFromTheImageWhichMustStillBeOpen() {
        BufferBuilder image = new BufferBuilder(8, 8, false);
        CurveSolver spec = new CurveSolver(1, 2, 5, 7, image, null);
        spec.setCoordinates(3, 4);
        image.close();
        assertThrows(IllegalStateException.class, () -> spec.setCoordinates(3, 4));
    }
}
