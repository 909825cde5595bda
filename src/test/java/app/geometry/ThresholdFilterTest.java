package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.render.Entity;
import app2.Vec3;

/** The distance filter (app.geometry.ThresholdFilter), over the path point app2.Vec3. */
class ThresholdFilterTest {

    @Test
    void aPointPassesWhenItsCentreIsUnderThreeFromTheEntity() {
        Entity entity = new Entity();
        entity.setPosition(0.5, 0, 0.5);
        ThresholdFilter filter = new ThresholdFilter(entity);
        assertEquals(4.0, filter.scaledValue(new Vec3(2, 0, 0)), 1e-9);
        assertTrue(filter.accepts(new Vec3(2, 0, 0)));
        assertFalse(filter.accepts(new Vec3(3, 0, 0)), "9 is not under 9");
    }
}
