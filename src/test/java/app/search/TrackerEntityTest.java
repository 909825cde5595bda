package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.EntitySpawnPacket;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app5.Mob;

/** The fence-tie knot, made where mobs are tied and used by a player as the host has it used. */
class TrackerEntityTest {

    @Test
    void aBlockHasOneKnotAndUsingItTiesThePlayersLedMobsToIt() {
        Registration.registerAll();
        assertSame(EntityType.TRACKER, Holder.Registry.get(new ResourceLocation("tracker")));
        World world = new World();
        PackedVec3i fence = new PackedVec3i(0, 64, 0);
        TrackerEntity knot = TrackerEntity.findOrCreate(world, fence);
        assertSame(knot, TrackerEntity.findOrCreate(world, fence));
        assertEquals(SoundEvent.PLACE, knot.getLastSound());

        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        Mob led = new Mob(EntityType.AGENT, world);
        led.setPosition(3.5, 64.0, 0.5);
        world.addEntity(led);
        led.linkTo(player, true);
        knot.processInteraction(player, ActionResult.DEFAULT);
        assertSame(knot, led.getLeashHolder());
        assertFalse(knot.isRemoved());

        // a knot that ties nothing goes from the world: the next tie at its block makes a new one
        TrackerEntity idle = TrackerEntity.findOrCreate(world, new PackedVec3i(5, 64, 0));
        idle.processInteraction(player, ActionResult.DEFAULT);
        assertTrue(idle.isRemoved());
        assertFalse(world.getAllEntities().contains(idle));
        assertFalse(TrackerEntity.findOrCreate(world, new PackedVec3i(5, 64, 0)).isRemoved());
    }

    @Test
    void theHostsHurtBreaksTheKnotOffWithItsBreakSound() {
        Registration.registerAll();
        World world = new World();
        TrackerEntity knot = TrackerEntity.findOrCreate(world, new PackedVec3i(0, 64, 0));
        assertTrue(knot.hurt(app.curve20.Context.DEFAULT, 1.0F));
        assertTrue(knot.isRemoved());
        assertEquals(SoundEvent.BREAK, knot.getLastSound());
    }

    @Test
    void theHostsAddEntityPacketIsTheKnotsOwnAtItsBlock() {
        Registration.registerAll();
        World world = new World();
        PackedVec3i stone = new PackedVec3i(0, 64, 0);
        TrackerEntity knot = TrackerEntity.findOrCreate(world, stone);
        assertEquals(0.0, ((EntitySpawnPacket) knot.getAddEntityPacket()).getX());
    }

    @Test
    void aKnotHangsOnItsFenceAndBreaksOffOnItsTickOnceTheFenceIsBroken() {
        Registration.registerAll();
        World world = new World();
        PackedVec3i fence = new PackedVec3i(0, 64, 0);
        world.setBlock(fence, Blocks.FENCE.defaultBlockState(), 3);
        TrackerEntity knot = TrackerEntity.findOrCreate(world, fence);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        Mob tied = (Mob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        tied.setPosition(3.5, 64.0, 0.5);
        world.addEntity(tied);
        tied.linkTo(player, true);
        knot.processInteraction(player, ActionResult.DEFAULT);
        knot.tick();
        tied.tick();
        assertFalse(knot.isRemoved());
        assertSame(knot, tied.getLeashHolder());

        world.handleBlock(fence, true, null);
        knot.tick();
        assertTrue(knot.isRemoved());
        assertFalse(world.getAllEntities().contains(knot));
        assertEquals(SoundEvent.BREAK, knot.getLastSound());
        // the mob tied to it goes free on its next tick
        tied.tick();
        assertFalse(tied.isLeashed());
    }
}
