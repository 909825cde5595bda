package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve.Particle;
import app.curve2.CurveSegment;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Level2;
import app.factory.CurveFactory;
import app.geometry.ParticleType;
import app.pathing.BlockPos;

/** The provider of line particles, bound to the block position it was made for. */
class CurveFlattenerTest {

    @Test
    void aLineParticleIsMadeBetweenTheTwoPointsAtItsBlockFullyOpaque() {
        BlockPos block = new BlockPos(4, 70, -3);
        CurveFactory<?> provider = new CurveFlattener(block);
        World world = new World();
        Particle particle = provider.sampleAt(new ParticleType("line"), world, 0, 0, 0, 1, 1, 1);
        assertSame(world, particle.world);
        assertEquals(1.0F, particle.alpha);
        assertSame(block, ((CurveSegment) particle).getContext());
        assertEquals(0.0, particle.x);
        assertEquals(1.0, particle.motionZ);
    }

    @Test
    void theParticleEngineMakesALineParticleForItsRegisteredType() {
        Registration.registerAll();
        ParticleType type = (ParticleType) Holder.Ids.get(new ResourceLocation("search2_curve_flattener"));
        World world = new World();
        Particle particle = new Level2().createParticle(type, world, 2, 64, 2, 3, 65, 3);
        assertEquals(1.0F, particle.alpha);
        assertEquals(2.0, ((CurveSegment) particle).x);
    }
}
