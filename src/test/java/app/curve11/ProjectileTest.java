package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve18.Vec3;
import app.curve20.World;
import app.search2.EntityType;

/** The thrown entity, ticked as the host ticks entities. */
class ProjectileTest {

    private final Mob thrown = new Mob(EntityType.ARROW, new World()) {
    };

    @Test
    void withNothingInTheWayItMovesOnSlowsAndFalls() {
        thrown.setPosition(0.0D, 100.0D, 0.0D);
        thrown.setVelocity(new Vec3(1.0D, 0.0D, 0.0D));
        thrown.tick();
        assertEquals(1.0D, thrown.getX(), 1e-6);
        assertEquals(100.0D, thrown.getY(), 1e-6);
        assertEquals(0.99D, thrown.getDeltaMovement().x, 1e-6);
        assertEquals(-0.03D, thrown.getDeltaMovement().y, 1e-6);
    }

    @Test
    void itIsTrackedUpToFourTimesItsSizeIn64s() {
        double range = thrown.getBoundingBox().getSize() * 4.0D * 64.0D;
        assertTrue(thrown.isWithinRange((range - 1.0D) * (range - 1.0D)));
        assertFalse(thrown.isWithinRange(range * range));
    }
}
