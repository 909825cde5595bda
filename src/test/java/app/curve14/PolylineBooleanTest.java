package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.ai.goal.Polyline;
import app.curve10.Segment;
import app.curve10.Shape2;
import app.geom.Point2D;

class PolylineBooleanTest {

    private static Shape2 square(float x0, float y0, float x1, float y1) {
        Polyline square = new Polyline(new float[] {x0, y0, x1, y0, x1, y1, x0, y1});
        square.setClosed(true);
        return square;
    }

    private static Set<String> corners(Shape2 shape) {
        Set<String> corners = new HashSet<>();
        for (int i = 0; i < shape.size(); i++) {
            float[] p = shape.point(i);
            corners.add(p[0] + "," + p[1]);
        }
        return corners;
    }

    @Test
    void overlappingSquaresJoinIntoAnEightPointOutlineAndTheirDifferenceIsAnL() {
        PolylineBoolean ops = new PolylineBoolean();
        Shape2 a = square(0, 0, 2, 2);

        Shape2[] joined = ops.splitPaths(a, square(1, -1, 3, 1));
        assertEquals(1, joined.length);
        assertEquals(8, joined[0].size());
        assertEquals(Set.of("0.0,0.0", "1.0,0.0", "1.0,-1.0", "3.0,-1.0", "3.0,1.0", "2.0,1.0", "2.0,2.0", "0.0,2.0"),
            corners(joined[0]));

        Shape2[] difference = ops.intersectPaths(a, square(1, 1, 3, 3));
        assertEquals(1, difference.length);
        assertEquals(6, difference[0].size());
        assertEquals(Set.of("0.0,0.0", "2.0,0.0", "2.0,1.0", "1.0,1.0", "1.0,2.0", "0.0,2.0"), corners(difference[0]));
    }

    @Test
    void apartShapesGiveTheFirstBackAndAShapeInsideTheOtherLeavesNothing() {
        PolylineBoolean ops = new PolylineBoolean();
        Shape2 a = square(0, 0, 1, 1);
        Shape2[] apart = ops.intersectPaths(a, square(5, 5, 6, 6));
        assertEquals(1, apart.length);
        assertEquals(corners(a), corners(apart[0]));

        assertEquals(0, ops.intersectPaths(square(1, 1, 2, 2), square(0, 0, 3, 3)).length);
    }

    @Test
    void theNearestCrossingBeyondTheToleranceIsFoundWithTheEdgeItLiesOn() {
        PolylineBoolean ops = new PolylineBoolean();
        Shape2 target = square(1, 1, 3, 3);
        app.curve12.NearestHit hit = ops.findClosestHit(target, new Segment(new Point2D(0, 2), new Point2D(4, 2)));
        assertEquals(1.0F, hit.point.x);
        assertEquals(2.0F, hit.point.y);
        assertEquals(3, hit.segmentIndex);
        assertEquals(0, hit.pointIndex);
        // a ray that starts on the left edge finds the right one
        hit = ops.findClosestHit(target, new Segment(new Point2D(1, 2), new Point2D(4, 2)));
        assertEquals(3.0F, hit.point.x);
        assertEquals(1, hit.segmentIndex);
        assertNull(ops.findClosestHit(target, new Segment(new Point2D(0, 5), new Point2D(4, 5))));
    }
}
