package app.curve3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app5.Rectangle2;

class RoundedBoxTest {

    @Test
    void circlesOverlapWhenTheirCentresAreWithinTheSumOfTheirRadii() {
        RoundedBox circle = new RoundedBox(0.0F, 0.0F, 1.0F);
        assertTrue(circle.intersects(new RoundedBox(1.5F, 0.0F, 1.0F)));
        assertTrue(circle.intersects(new RoundedBox(2.0F, 0.0F, 1.0F)));
        assertFalse(circle.intersects(new RoundedBox(2.5F, 0.0F, 1.0F)));
        assertFalse(circle.intersects(new RoundedBox(1.5F, 1.5F, 1.0F)));
        // unequal radii: centres 3.5 apart, radii 1 and 3
        assertTrue(circle.intersects(new RoundedBox(3.5F, 0.0F, 3.0F)));
        assertFalse(new RoundedBox(0.0F, 0.0F, 3.0F).intersects(new RoundedBox(4.5F, 0.0F, 1.0F)));
    }

    @Test
    void aPointIsInsideOnlyWithinTheRadius() {
        RoundedBox circle = new RoundedBox(0.0F, 0.0F, 1.0F);
        assertTrue(circle.containsPoint(0.5F, 0.5F));
        assertTrue(circle.containsPoint(0.0F, -0.95F));
        assertFalse(circle.containsPoint(0.75F, 0.75F));
        assertFalse(circle.containsPoint(2.0F, 0.0F));
    }

    @Test
    void aRectangleMeetsTheCircleOnlyWhereAnEdgeComesWithinTheRadiusOfItsCentre() {
        RoundedBox circle = new RoundedBox(0.0F, 0.0F, 1.0F);
        assertTrue(circle.intersects(new Rectangle2(-1.8F, -0.5F, 1.0F, 1.0F)));
        assertTrue(circle.intersects(new Rectangle2(0.6F, 0.6F, 1.0F, 1.0F)));
        // its nearest corner (1.2, 1.2) lies 1.7 from the centre
        assertFalse(circle.intersects(new Rectangle2(1.2F, 1.2F, 1.0F, 1.0F)));
        assertFalse(circle.intersects(new Rectangle2(2.0F, -0.5F, 1.0F, 1.0F)));
    }
}
