package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app2.ControlFlowSample;

/** The drip particle as the particle engine makes and ticks it. */
class DripParticleTest {

    private static final ControlFlowSample SAMPLE = new ControlFlowSample() {
    };

    @Test
    void aDripWithAgeSixteenMovesSixteenTicksAndIsKilledOnTheSeventeenth() {
        DripParticle drip = new DripParticle(null, 1.0, 5.0, 2.0, SAMPLE);
        drip.particleMaxAge = 16;
        drip.motionY = -0.5;
        for (int i = 0; i < 16; i++) {
            drip.tick();
            assertTrue(drip.isAlive(), "tick " + (i + 1));
        }
        assertEquals(5.0 - 0.125 - 16 * 0.5, drip.y, 1e-9);
        drip.tick();
        assertFalse(drip.isAlive());
        assertEquals(drip.prevY, drip.y, 1e-9);
    }
}
