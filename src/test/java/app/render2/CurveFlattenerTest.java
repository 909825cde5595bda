package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.audio.resample2.SegmentSampler;
import app.curve.Particle;
import app.curve20.World;
import app.geometry.ParticleType;
import app.pathing.BlockPos;
import transform.AffineTransform2;

/** The provider that makes smoke at a point, bound to the position it was made for. */
class CurveFlattenerTest {

    @Test
    void theParticleStartsWhereAskedAndRisesOneUnitOfSpeedFasterThanAsked() {
        BlockPos source = new BlockPos(3, 64, -2);
        SegmentSampler<?> provider = new CurveFlattener(source);
        World world = new AffineTransform2();
        Particle particle = provider.sampleAt(new ParticleType("smoke"), world, 1.5, 64.0, -2.5, 0.0, 0.0, 0.0);

        assertSame(world, particle.world);
        assertSame(source, particle.getBlockPos());
        assertEquals(20, particle.lifetime);
        // made at the point, it has moved once: by four tenths of its speed, whose upward part is 0 + 1
        assertEquals(64.0, particle.prevY);
        assertEquals(64.4, particle.y, 1e-9);
        assertEquals(1.5, particle.x);
        assertEquals(-2.5, particle.z);
    }
}
