package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.geometry.ParticleType;
import app.pathing.BlockPos;
import app4.Axis;
import transform.AffineTransform2;

/** The dripping entity, ticked as its world ticks it: once it lands it hands on its next particle. */
class PathFollower2Test {

    @Test
    void aDripRestingOnStoneAddsItsNextParticleWhereItIsOnceAndNotOnEveryTick() {
        AffineTransform2 world = new AffineTransform2();
        PathFollower2 drip = new PathFollower2(world, 1.5, 64.0, 2.5, Axis.WATER, ParticleType.BUBBLE, null);
        drip.tick();
        assertEquals(0, world.events.size());
        world.setBlockState(new BlockPos(1, 63, 2), Blocks.STONE.defaultBlockState());
        for (int i = 0; i < 40; i++) {
            drip.tick();
        }
        java.util.List<World.Event> added = world.events.stream().filter(e -> e.kind.equals("particle")).toList();
        assertEquals(1, added.size());
        assertSame(ParticleType.BUBBLE, added.get(0).subject);
        assertEquals(new BlockPos(1, 64, 2), added.get(0).pos);
    }
}
