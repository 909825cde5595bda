package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The ellipse outline as points. */
class ArcShapeTest {

    @Test
    void anEllipseOfRadiiFourAndTwoAroundTenTenStaysInsideItsBox() {
        ArcShape shape = new ArcShape(10, 10, 4, 2);
        float[] points = shape.points;
        // 50 steps give a step of 7 degrees: 0, 7, ..., 364, the last clamped to 359
        assertEquals(106, points.length);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < points.length; i += 2) {
            minX = Math.min(minX, points[i]);
            maxX = Math.max(maxX, points[i]);
            minY = Math.min(minY, points[i + 1]);
            maxY = Math.max(maxY, points[i + 1]);
        }
        assertTrue(minX >= 6 - 1e-4F && maxX <= 14 + 1e-4F);
        assertTrue(minY >= 8 - 1e-4F && maxY <= 12 + 1e-4F);
        // the first point lies at angle 0, on the right of the centre
        assertEquals(14.0F, points[0], 1e-4F);
        assertEquals(10.0F, points[1], 1e-4F);
    }
}
