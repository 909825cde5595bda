package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.curve3.MoverSettings;
import app.curve8.Camera;
import app.render4.BufferSource;

/** The flash particle, made as its factory makes it and ticked as the host ticks particles. */
class BezierCurve2Test {

    private final BezierCurve2 flash = new BezierCurve2(new World(), 1.0, 64.0, 2.0, new MoverSettings());

    @Test
    void theFlashSwellsTo7Point1HalfwayAndGoesAfterFourTicks() {
        assertEquals(0.0F, flash.getScale(1.0F), 1e-5F);
        flash.tick();
        flash.tick();
        // age 2, a tick on: half of its four-tick life
        assertEquals(7.1F, flash.getScale(1.0F), 1e-5F);
        flash.tick();
        flash.tick();
        assertTrue(flash.isAlive());
        flash.tick();
        assertFalse(flash.isAlive());
    }

    @Test
    void itsAlphaFadesFrom0Point6ByAnEighthATick() {
        flash.tick();
        flash.render(new BufferSource(), new Camera(), 0.0F);
        assertEquals(0.6F, flash.alpha, 1e-6F);
        flash.tick();
        flash.render(new BufferSource(), new Camera(), 0.5F);
        assertEquals(0.6F - 1.5F * 0.125F, flash.alpha, 1e-6F);
    }
}
