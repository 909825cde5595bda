package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.render.Entity;
import app2.Vec3;

/** The nearby-entities filter (app.codec2.RoutePath), over the path point app2.Vec3. */
class RoutePathTest {

    private static Entity at(double x, double z) {
        Entity entity = new Entity();
        entity.setPosition(x, 0, z);
        return entity;
    }

    @Test
    void aPointIsNearWhenSomeEntityIsWithinFiveOfItsCentre() {
        RoutePath filter = new RoutePath(List.of(at(4.5, 0.5), at(20.5, 0.5)));
        Vec3 point = new Vec3(0, 0, 0);
        assertTrue(filter.isNear(point), "4 away");
        assertEquals(4.0, filter.minDistance(point), 1e-9);
        assertFalse(filter.isNear(new Vec3(-1, 0, 0)), "exactly 5 away");
        assertEquals(Double.MAX_VALUE, new RoutePath(List.of()).minDistance(point));
    }
}
