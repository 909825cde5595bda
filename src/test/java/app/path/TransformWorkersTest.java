package app.path;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.curve8.Grid;

/** The row workers of a transform over a large buffer, split two ways as the owner splits them. */
class TransformWorkersTest {

    /** Two rows of four complex values, eight doubles a row. */
    private final Grid grid = new Grid(2, 4);

    private final SampleBuffer buffer = new SampleBuffer(16);

    private void runBoth(long offset, int sign, boolean scale) {
        new PagePrefetcher(grid, offset, sign, 0, 2, buffer, scale).run();
        new PagePrefetcher(grid, offset, sign, 1, 2, buffer, scale).run();
    }

    private void assertRow(int row, double... values) {
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], buffer.get(row * 8L + i), 1e-5, "row " + row + " at " + i);
        }
    }

    @Test
    void anImpulseRowTransformsForwardInPlaceAndBackWithTheInverse() {
        buffer.set(8, 1.0);
        runBoth(0L, -1, false);
        assertRow(0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertRow(1, 1, 0, 1, 0, 1, 0, 1, 0);

        runBoth(0L, 1, true);
        assertRow(1, 1, 0, 0, 0, 0, 0, 0, 0);
    }

    @Test
    void withAnOffsetTheRowsAreRealAndTheSignKeepsItsDirection() {
        // four real values from the row's start; the forward result is packed as the grid packs it
        buffer.set(8, 1.0);
        buffer.set(12, 5.0);
        runBoth(1L, -1, false);
        assertRow(1, 1, 1, 1, 0, 5, 0, 0, 0);

        buffer.set(8, 2.0);
        buffer.set(9, 0.0);
        buffer.set(10, 0.0);
        buffer.set(11, 0.0);
        runBoth(1L, 1, true);
        assertRow(1, 0.5, 0.5, 0.5, 0.5, 5, 0, 0, 0);
    }
}
