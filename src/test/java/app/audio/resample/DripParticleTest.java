package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve4.ParticleRenderType;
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

    @Test
    void aDripIsATinyOpaqueBlueGreyPointBelowTheSpotThatLivesSixteenToEightyTicksAndTheSevenValueOneIsLarger() {
        for (int i = 0; i < 200; i++) {
            DripParticle drip = new DripParticle(null, 1.0, 5.0, 2.0, SAMPLE);
            assertEquals(4.875, drip.y, 1e-9);
            assertEquals(0.4F, drip.particleRed);
            assertEquals(0.4F, drip.particleGreen);
            assertEquals(0.7F, drip.particleBlue);
            assertFalse(drip.canCollide);
            assertSame(ParticleRenderType.OPAQUE, drip.getRenderType());
            assertTrue(drip.particleMaxAge >= 16 && drip.particleMaxAge <= 80, "lifetime " + drip.particleMaxAge);
            assertTrue(drip.particleScale >= 0.2F && drip.particleScale < 0.8F, "scale " + drip.particleScale);
            // the seven-value drip also starts below the spot and is drawn larger
            DripParticle large = new DripParticle(null, 1.0, 5.0, 2.0, 0.0, 0.0, 0.0, SAMPLE);
            assertEquals(4.875, large.y, 1e-9);
            assertTrue(large.particleScale >= 0.6F && large.particleScale < 1.2F, "scale " + large.particleScale);
        }
    }
}
