package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import app.curve10.Shape2;
import app.curve6.AffineTransform2;

class PolylineTest {

    @Test
    void anOpenShapeDropsAPointInsideItAClosedOneTakesItAndBoundsWiden() {
        Polyline triangle = new Polyline(new float[] {0, 0, 10, 0, 0, 10});
        triangle.addPoint(2, 2);
        assertEquals(3, triangle.size());
        triangle.addPoint(-4, 20);
        assertEquals(4, triangle.size());
        assertEquals(-4.0F, triangle.getMinX());
        assertEquals(20.0F, triangle.getMaxY());

        Polyline closed = new Polyline(new float[] {0, 0, 10, 0, 0, 10});
        closed.setClosed(true);
        closed.addPoint(2, 2);
        assertEquals(4, closed.size());
    }

    @Test
    void transformAndCopyGiveNewPolylinesAndLeaveTheOriginal() {
        Polyline line = new Polyline(new float[] {1, 2, 3, 4});
        Shape2 moved = line.transform(AffineTransform2.translation(10, -1));
        assertArrayEquals(new float[] {11, 1}, moved.point(0));
        assertEquals(13.0F, moved.getMaxX());
        assertArrayEquals(new float[] {1, 2}, line.point(0));

        Polyline copy = line.copy();
        assertNotSame(line, copy);
        copy.addPoint(5, 6);
        assertEquals(3, copy.size());
        assertEquals(2, line.size());
    }
}
