package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve.Options;
import app.curve20.World;
import app.geometry.ParticleType;
import transform.AffineTransform2;

class ParticlesTest {

    @Test
    void smokeWithLifetimeSixIsDeadAtItsSeventhTick() {
        SmokeParticle smoke = new SmokeParticle(new World(), 0.0, 64.0, 0.0, 0.0, 0.0, 0.0, new Options());
        // the particle has had its first tick when it is made
        smoke.lifetime = 6;
        for (int tick = 2; tick <= 6; tick++) {
            smoke.tick();
            assertTrue(smoke.isAlive(), "tick " + tick);
        }
        smoke.tick();
        assertFalse(smoke.isAlive());
    }

    @Test
    void smokeDriftsSlowsAndTurnsFromGreyTowardsRedAndYellow() {
        SmokeParticle smoke = new SmokeParticle(new World(), 0.0, 64.0, 0.0, 1.0, 0.0, 0.0, new Options());
        smoke.lifetime = 10;
        float red = smoke.red;
        float green = smoke.green;
        float blue = smoke.blue;
        double x = smoke.x;
        double y = smoke.y;
        double motionX = smoke.motionX;
        double motionY = smoke.motionY;
        smoke.tick();
        assertEquals(x, smoke.prevX, 1e-9);
        assertEquals(y, smoke.prevY, 1e-9);
        assertEquals(x + motionX, smoke.x, 1e-9);
        assertEquals(y + motionY, smoke.y, 1e-9);
        assertEquals(motionX * 0.7, smoke.motionX, 1e-6);
        assertEquals(red, smoke.red);
        assertEquals(green * 0.96, smoke.green, 1e-6);
        assertEquals(blue * 0.9, smoke.blue, 1e-6);

        // on the ground the horizontal drag works twice
        smoke.onGround = true;
        motionX = smoke.motionX;
        smoke.tick();
        assertEquals(motionX * 0.49, smoke.motionX, 1e-6);
    }

    @Test
    void trailEmitsSixParticlesATickWithinFourBlocksForEightTicksThenGoes() {
        AffineTransform2 level = new AffineTransform2();
        TrailParticle trail = new TrailParticle(level, 10.5, 64.5, -5.5, null);
        for (int tick = 1; tick <= 7; tick++) {
            trail.tick();
            assertEquals(6 * tick, level.events.size());
            assertTrue(trail.isAlive());
        }
        trail.tick();
        assertFalse(trail.isAlive());

        List<World.Event> emitted = level.events.stream().filter(e -> "particle".equals(e.kind)).collect(Collectors.toList());
        assertEquals(48, emitted.size());
        for (World.Event e : emitted) {
            assertEquals(ParticleType.DEFAULT, e.subject);
            assertTrue(Math.abs(e.pos.getX() + 0.5 - 10.5) <= 4.5, "x " + e.pos.getX());
            assertTrue(Math.abs(e.pos.getY() + 0.5 - 64.5) <= 4.5, "y " + e.pos.getY());
            assertTrue(Math.abs(e.pos.getZ() + 0.5 + 5.5) <= 4.5, "z " + e.pos.getZ());
        }
    }
}
