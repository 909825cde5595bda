package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve.Particle;
import app.curve2.CurveSegment;
import app.curve20.World;
import app.pathing.BlockPos;

class CurveSegmentFactoryTest {

    @Test
    void itMakesAParticleOfItsBlockAtThePositionWithTheSpeed() {
        World world = new World();
        BlockPos block = new BlockPos(4, 5, 6);
        Particle particle = new CurveSegmentFactory(block).sampleAt(null, world, 1.0, 2.0, 3.0, 0.0, 0.5, 0.0);
        CurveSegment segment = assertInstanceOf(CurveSegment.class, particle);
        assertEquals(1.0, segment.x);
        assertEquals(2.0, segment.y);
        assertEquals(3.0, segment.z);
        assertEquals(0.5, segment.motionY);
        assertSame(world, segment.world);
        assertSame(block, segment.getContext());
    }
}
