package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve.Particle;
import app.curve2.CurveSegment;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Level2;
import app.geometry.ParticleType;

/** The particle factory, registered under its particle type, as the particle engine makes a particle of the type. */
class CurveSegmentFactoryTest {

    @Test
    void itMakesAParticleAtThePositionWithTheSpeed() {
        Registration.registerAll();
        World world = new World();
        Level2 engine = new Level2();
        ParticleType type = (ParticleType) Holder.Ids.get(new ResourceLocation("curve_segment_factory"));
        Particle particle = engine.createParticle(type, world, 1.0, 2.0, 3.0, 0.0, 0.5, 0.0);
        CurveSegment segment = assertInstanceOf(CurveSegment.class, particle);
        assertEquals(List.of(particle), engine.getParticles());
        assertEquals(1.0, segment.x);
        assertEquals(2.0, segment.y);
        assertEquals(3.0, segment.z);
        assertEquals(0.5, segment.motionY);
        assertSame(world, segment.world);
    }
}
