package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve10.BaseLayout;
import app.curve10.CollisionResult;
import app.curve18.Vec3;
import app.curve19.MutableBlockPos;
import app.curve20.Registration;
import app.curve20.World;
import app.geom.CacheKey;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.Context2;

class SteeringMobTest {

    private final Context2 level = new Context2();

    private final SteeringMob mob;

    SteeringMobTest() {
        Registration.registerAll();
        mob = (SteeringMob) Holder.Registry.get(new ResourceLocation("steering_mob")).create(level);
        mob.setPosition(10.0, 70.0, -4.0);
        mob.setVelocity(0.5, -0.2, 0.0);
    }

    private CacheKey player() {
        CacheKey player = new CacheKey(level);
        player.setWorld(level);
        player.setPosition(0.0, 64.0, 0.0);
        player.fallDistance = 3.0F;
        mob.setTarget(player);
        return player;
    }

    private long particles() {
        return level.events.stream().filter(e -> e.kind.equals("particle")).count();
    }

    @Test
    void aTargetInAnotherDimensionIsDroppedBeforeTheSearch() {
        CacheKey player = player();
        assertSame(player, mob.findTarget(level));
        assertSame(player, mob.getEntity());

        Context2 other = new Context2();
        other.setDimension(new MutableBlockPos<>(new ResourceLocation("dimension"), new ResourceLocation("other")));
        assertNull(mob.findTarget(other));
        assertNull(mob.getEntity());
    }

    @Test
    void onLandingItPullsALonePlayerInHurtsHimAndEnds() {
        CacheKey player = player();
        float health = player.getHealth();
        level.addEntity(mob);
        mob.tickMovement(new BaseLayout(CollisionResult.BLOCK, new Vec3(10.0, 70.0, -4.0)));
        assertEquals(32, particles());
        assertEquals(new Vec3(10.0, 70.0, -4.0), player.getPos());
        assertEquals(0.0F, player.fallDistance);
        assertEquals(health - 5.0F, player.getHealth(), 1e-4F);
        assertFalse(level.getAllEntities().contains(mob));
    }

    @Test
    void aPlayerStandingInWaterIsStoppedAsItIsPulledIn() {
        CacheKey player = player();
        level.setBlock(new PackedVec3i(0, 64, 0), Blocks.WATER.defaultState(), 3);
        player.setVelocity(0.3, 0.0, 0.2);
        mob.tickMovement(new BaseLayout(CollisionResult.BLOCK, new Vec3(10.0, 70.0, -4.0)));
        assertEquals(new Vec3(10.0, 70.0, -4.0), player.getPos());
        assertEquals(new Vec3(0.0, 0.0, 0.0), player.getDeltaMovement());
    }

    @Test
    void anotherOwnerIsPulledInUnhurtAndOnTheClientNothingMoves() {
        Entity owner = new Entity(Mobs.MOB, level);
        owner.setPosition(1.0, 64.0, 1.0);
        mob.setTarget(owner);
        mob.tickMovement(new BaseLayout(CollisionResult.BLOCK, new Vec3(10.0, 70.0, -4.0)));
        assertEquals(new Vec3(10.0, 70.0, -4.0), owner.getPos());

        CacheKey player = player();
        level.setClientSide(true);
        mob.tickMovement(new BaseLayout(CollisionResult.BLOCK, new Vec3(10.0, 70.0, -4.0)));
        assertEquals(new Vec3(0.0, 64.0, 0.0), player.getPos());
    }

    @Test
    void itStaysWhileItsPlayerMustNotDespawnAndGoesOtherwise() {
        CacheKey kept = new CacheKey(level) {
            @Override
            public boolean shouldDespawn() {
                return false;
            }
        };
        kept.setWorld(level);
        mob.setTarget(kept);
        mob.checkDespawn();
        assertFalse(mob.isRemoved());
        assertEquals(new Vec3(0.0, 0.0, 0.0), mob.getDeltaMovement());
        mob.setTarget(player());
        mob.checkDespawn();
        assertTrue(mob.isRemoved());
    }
}
