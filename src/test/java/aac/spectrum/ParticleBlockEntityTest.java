package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Random;

import org.junit.jupiter.api.Test;

import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry.ParticleType;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.Context2;
import app5.Mob;

/** The registered dimension portal block: where it sends the entities inside it. */
class ParticleBlockEntityTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final ParticleBlockEntity portal = registered();

    /** The two worlds the portal joins: the origin, and the spawn world where it stands. */
    private final Context2 origin = new Context2();
    private final Context2 spawn = new Context2();

    ParticleBlockEntityTest() {
        spawn.setDimension(World.SPAWN);
    }

    private static ParticleBlockEntity registered() {
        Registration.registerAll();
        return (ParticleBlockEntity) Holder.INSTANCE.get(new ResourceLocation("particle_block_entity"));
    }

    private static Entity standingIn(World world, double y) {
        Entity entity = new Entity();
        entity.setWorld(world);
        entity.width = 0.6F;
        entity.height = 1.8F;
        entity.setPosition(0.5, y, 0.5);
        return entity;
    }

    @Test
    void anEntityInsideThePortalOfAnotherWorldGoesToTheOriginAndFromTheOriginToTheSpawn() {

        Entity entity = standingIn(spawn, 64.2);
        portal.entityInside(portal.defaultState(), spawn, POS, entity);
        assertSame(origin, entity.getWorld());

        portal.entityInside(portal.defaultState(), origin, POS, entity);
        assertSame(spawn, entity.getWorld());
    }

    @Test
    void anEntityTickingInThePortalLeavesItsLevelsEntitiesForTheOthers() {
        spawn.setBlockState(POS, portal.defaultState(), 3);
        Entity entity = standingIn(spawn, 64.2);
        spawn.addEntity(entity);

        entity.tick();
        assertSame(origin, entity.getWorld());
        assertFalse(spawn.getAllEntities().contains(entity));
        assertEquals(1, origin.getAllEntities().stream().filter(e -> e == entity).count());
    }

    @Test
    void aRegisteredMobDroppedOntoThePortalOrLedAlongTheFloorIntoItGoesThrough() {
        spawn.setBlockState(POS, portal.defaultState(), 3);
        for (PackedVec3i pos : BlockPos.boxBetween(-2, 63, 0, 0, 63, 0)) {
            spawn.setBlockState(pos, Blocks.STONE.defaultState(), 3);
        }
        for (boolean dropped : new boolean[] {true, false}) {
            Mob mob = (Mob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(spawn);
            mob.setPosition(dropped ? 0.5 : -1.5, dropped ? 67.0 : 64.0, 0.5);
            spawn.addEntity(mob);
            mob.getRandom().setSeed(1L);
            mob.setVelocity(0.0, dropped ? -1.0 : 0.0, 0.0);
            for (int tick = 0; tick < 20 && mob.getWorld() == spawn; tick++) {
                mob.getMoveControl().moveTo(0.5, 64.0, 0.5, 1.0);
                mob.tick();
            }
            assertSame(origin, mob.getWorld());
        }
    }

    @Test
    void aRegisteredMobSeesAPlayerAcrossThePortalAndTakesItAsItsTarget() {
        // the portal stands between the mob's eyes (0.13 up) and a player 11 off; a block without collision stops no sight
        spawn.setBlockState(new PackedVec3i(2, 64, 0), portal.defaultState(), 3);
        spawn.setBlockState(POS.below(), Blocks.STONE.defaultState(), 3);
        Mob mob = (Mob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(spawn);
        mob.setPosition(0.5, 64.0, 0.5);
        spawn.addEntity(mob);
        mob.getRandom().setSeed(1L);
        // its moving and hiding goals held back, it stays on its block
        mob.goalSelector.addFlag(app3.GoalFlag.MOVE);
        mob.goalSelector.addFlag(app3.GoalFlag.DEFAULT);
        app.render2.AbstractCurveFiller player = new app.render2.AbstractCurveFiller();
        player.setPosition(11.5, 64.0, 0.5);
        spawn.addEntity(player);
        for (int tick = 0; tick < 100 && mob.getTarget() == null; tick++) {
            mob.tick();
        }
        assertSame(player, mob.getTarget());
    }

    @Test
    void anEntityAboveThePortalOrNoLongerAliveStays() {

        Entity above = standingIn(spawn, 65.2);
        portal.entityInside(portal.defaultState(), spawn, POS, above);
        assertSame(spawn, above.getWorld());

        // the portal is 12/16 high: feet at 0.8 in its cell are above it
        Entity overTheTop = standingIn(spawn, 64.8);
        portal.entityInside(portal.defaultState(), spawn, POS, overTheTop);
        assertSame(spawn, overTheTop.getWorld());

        Entity dead = standingIn(spawn, 64.2);
        dead.kill();
        portal.entityInside(portal.defaultState(), spawn, POS, dead);
        assertSame(spawn, dead.getWorld());
    }

    @Test
    void eachFrameThePortalSendsUpOneSmokeParticleFromItsBlock() {
        World world = new World();
        Random random = new Random(2L);
        portal.animateTick(portal.defaultState(), world, POS, random);
        portal.animateTick(portal.defaultState(), world, POS, random);
        assertEquals(2, world.events.size());
        for (World.Event event : world.events) {
            assertEquals(POS, event.pos);
            assertSame(ParticleType.SMOKE, event.subject);
        }
    }
}
