package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.render.Point2;

/** The search goal (app.curve20.CurveSampler2), over the host's path point app.render.Point2. */
class SearchGoalTest {

    @Test
    void aClampedGoalIsReachedBesideItsPointAndAPlainOneOnIt() {
        Point2 goal = new Point2(0, 0, 0);
        Point2 above = new Point2(0, 1, 0);
        assertTrue(new CurveSampler2(goal, true).isInside(above));
        assertFalse(new CurveSampler2(goal, false).isInside(above));
        assertTrue(new CurveSampler2(goal, false).isInside(new Point2(0, 0, 0)));
        assertEquals(4.0, new CurveSampler2(goal, true).valueAt(new Point2(0, 2, 0)));
    }
}
