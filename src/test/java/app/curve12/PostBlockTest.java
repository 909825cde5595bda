package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Context;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry.ParticleType;
import app.geometry2.PathfindingMob;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Direction;

class PostBlockTest {

    private final PostBlock post = registered();

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(4, 64, 4);

    private static PostBlock registered() {
        Registration.registerAll();
        return (PostBlock) Holder.INSTANCE.get(new ResourceLocation("post_block"));
    }

    @Test
    void eachAnimationTickPuffsSmokeAndThenItsOwnParticleAtItsTop() {
        post.animateTick(post.defaultState(), world, pos, new Random(1));
        assertEquals(2, world.events.size());
        assertSame(ParticleType.SMOKE, world.events.get(0).subject);
        assertSame(ParticleType.FLAME, world.events.get(1).subject);
        // (x + 0.5, y + 0.7, z + 0.5) lies inside the post's own block
        for (World.Event event : world.events) {
            assertEquals("particle", event.kind);
            assertEquals(pos, event.pos);
        }
    }

    @Test
    void anUpdateFromBelowDropsThePostOnceNothingBelowHoldsIt() {
        BlockState state = post.defaultState();
        BlockState air = Blocks.AIR.defaultBlockState();
        world.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(state.canSurvive(world, pos));
        assertSame(state, post.updateShape(state, Direction.DOWN, Blocks.STONE.defaultBlockState(), world, pos, pos.below()));

        world.setBlock(pos.below(), air, 3);
        assertFalse(state.canSurvive(world, pos));
        assertSame(state, post.updateShape(state, Direction.UP, air, world, pos, pos.above()));
        assertEquals(Blocks.AIR, post.updateShape(state, Direction.DOWN, air, world, pos, pos.below()).getBlock());
        // the post's shape is a 4 by 10 by 4 column on the floor of its block
        assertEquals(0.625, PostBlock.SHAPE.bounds().maxY, 1e-9);
        assertEquals(0.375, PostBlock.SHAPE.bounds().minX, 1e-9);
    }

    @Test
    void aMobBreakingTheBlockUnderItThroughItsOwnTicksDropsThePost() {
        PathfindingMob mob = (PathfindingMob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        PackedVec3i hiding = new PackedVec3i(1, 64, 0);
        world.setBlock(hiding, Blocks.INFESTED_STONE.defaultBlockState(), 3);
        world.setBlock(hiding.above(), post.defaultState(), 3);
        // hit by a player, the mob breaks the hiding block beside it 20 of its ticks later (the host's destroyBlock)
        mob.hurt(Context.ofEntity(new AbstractCurveFiller()), 1.0F);
        for (int tick = 0; tick < 20; tick++) {
            mob.tick();
        }
        assertTrue(world.getBlockState(hiding).isAir());
        assertTrue(world.getBlockState(hiding.above()).isAir());
    }

    @Test
    void aChangeBelowWithoutNeighbourUpdatesStillDropsThePostUnlessItSkipsShapes() {
        world.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos, post.defaultState(), 3);
        // 19, as a tree's trunk is set: neighbours told, shapes kept
        world.setBlock(pos.below(), Blocks.AIR.defaultBlockState(), 19);
        assertSame(post, world.getBlockState(pos).getBlock());
        world.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        // 2, as the program's own changes mostly are: no neighbour change, but the shape update
        world.setBlock(pos.below(), Blocks.AIR.defaultBlockState(), 2);
        assertTrue(world.getBlockState(pos).isAir());
    }
}
