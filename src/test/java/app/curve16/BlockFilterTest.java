package app.curve16;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve8.Grid;

class BlockFilterTest {

    /** A column holding one full turn of a complex tone comes out as a single term at frequency one. */
    @Test
    void transformsEachColumnOfTheGrid() {
        Grid grid = new Grid(4, 2);
        // Two columns of four complex pairs, a row taking 4 floats: column 0 holds e^(2 pi i j / 4),
        // column 1 holds the same tone and is left alone by a filter over frame 0 only.
        float[] samples = {
            1, 0, 1, 0,
            0, 1, 0, 1,
            -1, 0, -1, 0,
            0, -1, 0, -1,
        };
        new BlockFilter(grid, 0, 1, 4, samples).run();
        assertArrayEquals(new float[] {
            0, 0, 1, 0,
            4, 0, 0, 1,
            0, 0, -1, 0,
            0, 0, 0, -1,
        }, samples, 1e-5f);
    }
}
