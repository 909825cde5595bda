package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.ParticleType;
import app.pathing.BlockPos;
import app4.Axis;
import transform.AffineTransform2;

/** The dripping entity, ticked as its world ticks it: once it lands it hands on its next particle. */
class PathFollower2Test {

    @Test
    void aLandedDripAddsItsNextParticleWhereItIsOnceAndNotOnEveryTick() {
        AffineTransform2 world = new AffineTransform2();
        PathFollower2 drip = new PathFollower2(world, 1.5, 64.0, 2.5, Axis.WATER, ParticleType.BUBBLE, null);
        drip.tick();
        assertEquals(0, world.events.size());
        drip.dirty = true;
        drip.tick();
        drip.tick();
        assertEquals(1, world.events.size());
        World.Event added = world.events.get(0);
        assertEquals("particle", added.kind);
        assertSame(ParticleType.BUBBLE, added.subject);
        assertEquals(new BlockPos(1, 64, 2), added.pos);
    }
}
