package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve.Particle;
import app.curve20.World;
import app.geom.PhysicsMover;
import app.geometry.ParticleType;
import app.pathing.BlockPos;
import app4.Callback;
import curve7.BezierCurve3;
import transform.AffineTransform2;

class ParticleProvidersTest {

    private final BlockPos sprites = new BlockPos(4, 5, 6);

    @Test
    void curveBuilderMakesAStillParticleWithItsSprites() {
        World world = new World();
        Particle particle = new CurveBuilder(sprites).sampleAt(ParticleType.FLAME, world, 1.0, 2.0, 3.0, 0.5, 0.5, 0.5);
        assertTrue(particle instanceof PhysicsMover);
        assertSame(world, particle.world);
        assertEquals(1.0, particle.x);
        assertEquals(2.0, particle.y);
        assertEquals(3.0, particle.z);
        assertEquals(0.0, particle.motionX);
        assertSame(sprites, particle.getBlockPos());
    }

    @Test
    void pathFlattenerMakesAMovingParticleWithItsSprites() {
        AffineTransform2 client = new AffineTransform2();
        Particle particle = new PathFlattener(sprites).sampleAt((Callback) ParticleType.FLAME, client, 1.0, 2.0, 3.0,
                0.25, 0.5, 0.75);
        assertTrue(particle instanceof BezierCurve3);
        assertSame(client, particle.transform);
        assertEquals(2.0, particle.y);
        assertEquals(0.25, particle.motionX);
        assertEquals(0.75, particle.motionZ);
        assertSame(sprites, particle.getBlockPos());
    }
}
