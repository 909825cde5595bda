package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import app.audio.resample2.CurveContext;
import app.codec.Interpolator2;
import app.curve.Particle;
import app.curve7.CubicSegment;
import app.pathing.BlockPos;
import render.Renderer4;
import transform.AffineTransform2;

class InventoriesTest {

    @Test
    void aChangedPageCacheRegistersWithItsContext() {
        CurveContext context = new CurveContext(4);
        CurveSegmenter pages = new CurveSegmenter(context);
        assertFalse(context.isRegistered(pages));
        pages.attachToLevel();
        assertTrue(context.isRegistered(pages));
    }

    @Test
    void aChangedBufferRegistersWithItsOwnerAndRunsTheOwnersUpdate() {
        AtomicInteger updates = new AtomicInteger();
        Renderer4 owner = new Renderer4(updates::incrementAndGet);
        DeferredRender buffer = new DeferredRender(owner, 1);
        buffer.attachToLevel();
        buffer.attachToLevel();
        assertTrue(owner.isRegistered(buffer));
        assertEquals(2, updates.get());
    }

    @Test
    void theCubicFactoryMakesABlockParticleAtItsPosition() {
        BlockPos source = new BlockPos(1, 2, 3);
        Particle particle = new CurveSegmenter2(source).sampleAt(new Interpolator2() {
        }, new AffineTransform2(), 0.5, 1.0, 1.5, 0.0, 0.1, 0.0);
        assertTrue(particle instanceof CubicSegment);
        assertSame(source, particle.getBlockPos());
    }
}
