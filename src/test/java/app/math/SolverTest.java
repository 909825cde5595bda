package app.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.curve18.CurveSampler;
import app4.SampleTable;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

class SolverTest {

    @AfterEach
    void restore() {
        InterpolationSearch.tolerance = 1.0;
        InterpolationSearch.phase = Phase.ACTIVE;
        InterpolationSearch.mode = Mode.CURRENT;
        SampleTable.points = new double[0];
    }

    @Test
    void theWalkRunsOnTheCoresSettingsAndHandsItsValuesToTheCore() {
        SampleTable.points = new double[] {1, 2, 3, 4, 5};
        Solver solver = new Solver();

        InterpolationSearch.tolerance = 0.0;
        CurveSampler whole = new CurveSampler();
        solver.search(whole, null);
        assertSame(solver, whole.owner());
        assertArrayEquals(SampleTable.points, whole.values());

        // windows of two samples; the last one would run past the table and is dropped
        InterpolationSearch.tolerance = 2.0;
        InterpolationSearch.mode = Mode.MIDPOINT;
        CurveSampler windows = new CurveSampler();
        solver.search(windows, null);
        assertArrayEquals(new double[] {1.5, 1.5, 3.5, 3.5}, windows.values());
    }
}
