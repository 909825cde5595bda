package sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample2.SegmentSampler;
import app.curve.Particle;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Level2;
import app.geometry.ParticleType;
import shapes.CurveParticle;

class CurveFlattenerTest {

    private final World world = new World();

    @Test
    void oneCallMakesOneParticleAtRestWhereItIsAsked() {
        SegmentSampler provider = new CurveFlattener();
        Particle particle = provider.sampleAt(new ParticleType("curve"), world, 1.5, 64.0, -2.5, 0.3, 0.4, 0.5);
        assertTrue(particle instanceof CurveParticle);
        assertSame(world, particle.world);
        assertEquals(1.5, particle.x);
        assertEquals(64.0, particle.y);
        assertEquals(-2.5, particle.z);
        assertEquals(0.0, particle.motionX);
        assertEquals(0.0, particle.motionY);
        assertEquals(0.0, particle.motionZ);
    }

    @Test
    void theRegisteredTypeMakesTheCurveParticleInTheParticleEngine() {
        Registration.registerAll();
        Particle particle = new Level2().createParticle((ParticleType) Holder.Ids.get(new ResourceLocation("curve_flattener")),
            world, 1.5, 64.0, -2.5, 0.3, 0.4, 0.5);
        assertTrue(particle instanceof CurveParticle);
        assertEquals(64.0, particle.y);
    }
}
