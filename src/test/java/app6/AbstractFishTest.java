package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve.DrawContext;
import app.curve11.InteractionResult;
import app.curve12.DefaultValues;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geom.CacheKey;
import app.search2.Context2;
import app3.Callback;

/** The fish base: it hops on land, and an empty bucket takes it up with its tag. */
class AbstractFishTest {

    static final Base BUCKET = new Base(null);

    /** The plainest fish of the base. */
    static final class Fry extends AbstractFish {
        Fry(World world) {
            super(null, world);
        }

        @Override
        public ItemStack getBucketItemStack() {
            return new ItemStack(BUCKET);
        }

        @Override
        public DrawContext getDrawContext() {
            return new DrawContext("flop");
        }
    }

    @Test
    void outOfWaterOnTheGroundItHopsUpBy04() {
        World world = new World();
        for (long seed = 0; seed < 4; seed++) {
            Fry fish = new Fry(world);
            fish.random.setSeed(seed);
            fish.onGround = true;
            fish.verticalCollision = true;
            fish.tick();
            assertEquals(0.4, fish.getDeltaMovement().y, 1e-6);
            assertTrue(Math.abs(fish.getDeltaMovement().x) <= 0.05 && Math.abs(fish.getDeltaMovement().z) <= 0.05);
            assertFalse(fish.onGround);
        }
        Fry flying = new Fry(world);
        flying.tick();
        assertEquals(0.0, flying.getDeltaMovement().y);
    }

    @Test
    void anEmptyBucketTakesTheFishUpWithItsTagAndTheFlagIsSaved() {
        World world = new World();
        Fry fish = new Fry(world);
        fish.setFromBucket(true);
        CacheKey player = new CacheKey(new Context2());
        player.setItemInHand(ActionResult.DEFAULT, new ItemStack(DefaultValues.EMPTY));
        assertEquals(InteractionResult.CONSUME, fish.mobInteract(player, ActionResult.DEFAULT));
        assertFalse(fish.isAlive(), "the caught fish leaves the world");
        ItemStack bucket = player.getItemInHand(ActionResult.DEFAULT);
        assertSame(BUCKET, bucket.getItem());
        Callback tag = bucket.getTag();
        assertTrue(tag.getBoolean("FromBucket"));
        Fry loaded = new Fry(world);
        loaded.readAdditionalSaveData(tag);
        assertTrue(loaded.requiresPersistence());
    }

    @Test
    void inWaterItSlowsByATenthSinksWithoutATargetAndWandersWithinEightBlocks() {
        World world = new World();
        world.setFluid(new app.pathing.BlockPos(0, 60, 0),
            new app.search2.Bounds(new app4.Axis("water", app.codec.Material.WATER, 5)));
        Fry fish = new Fry(world);
        fish.setPosition(0.5, 60, 0.5);
        assertTrue(fish.isInWater());
        fish.setDeltaMovement(new app.curve18.Vec3(1.0, 0.0, 0.0));
        fish.moveWithInput(new app.curve18.Vec3(0.0, 0.0, 0.0));
        assertEquals(0.9, fish.getDeltaMovement().x, 1e-9);
        assertEquals(-0.005, fish.getDeltaMovement().y, 1e-9);

        // a fish still idle in the water swims off to a spot nearby
        fish = new Fry(world);
        fish.setPosition(0.5, 60, 0.5);
        audio.resample.WaterWanderGoal wander = (audio.resample.WaterWanderGoal) fish.goalSelector.getGoals().stream()
            .filter(goal -> goal instanceof audio.resample.WaterWanderGoal).findFirst().get();
        assertTrue(wander.computeActive());
        wander.reset();
        assertTrue(fish.getMoveControl() instanceof control.WaterMoveController);
        assertTrue(Math.abs(fish.getMoveControl().getWantedX() - fish.getX()) <= 8);
        assertTrue(Math.abs(fish.getMoveControl().getWantedY() - fish.getY()) <= 8);
        assertFalse(wander.computeActive());
    }
}
