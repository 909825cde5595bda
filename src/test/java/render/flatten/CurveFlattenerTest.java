package render.flatten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve.Particle;
import app.curve7.CubicSegment;
import app.geometry.ParticleType;
import app.pathing.BlockPos;
import app4.Callback;
import transform.AffineTransform2;

class CurveFlattenerTest {

    private final BlockPos sprites = new BlockPos(4, 5, 6);

    @Test
    void oneCallMakesOneSegmentThroughThePointsWithTheStoredSprites() {
        AffineTransform2 client = new AffineTransform2();
        Particle particle = new CurveFlattener(sprites).sampleAt((Callback) ParticleType.FLAME, client, 1.0, 2.0, 3.0,
            0.25, 0.5, 0.75);
        assertTrue(particle instanceof CubicSegment);
        assertSame(client, particle.transform);
        assertEquals(1.0, particle.x);
        assertEquals(2.0, particle.y);
        assertEquals(3.0, particle.z);
        assertEquals(0.25, particle.motionX);
        assertEquals(0.5, particle.motionY);
        assertEquals(0.75, particle.motionZ);
        assertSame(sprites, particle.getBlockPos());
    }
}
