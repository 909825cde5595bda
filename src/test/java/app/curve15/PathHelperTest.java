package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.codec2.NodeViewImpl;
import app.curve.Holder;
import app.curve10.BaseLayout;
import app.curve10.CollisionResult;
import app.curve12.Context;
import app.curve12.Player3;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve3.LayoutRenderer;
import app.curve9.AbstractArrow;
import app.geom.WorldRenderer;
import app.render.Entity;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;

class PathHelperTest {

    private final World world = new World();

    private Creature creature(double x) {
        Creature creature = new Creature(new EntityType<>("creature", null, 0.6F, 1.8F), world);
        creature.setPosition(x, 64.0, 0.0);
        world.addEntity(creature);
        return creature;
    }

    @Test
    void motionAlongXTurnsTheYawByAtan2AndLeavesThePitchLevel() {
        Creature arrow = creature(0.0);
        arrow.setVelocity(1.0, 0.0, 0.0);
        PathHelper.rotateTowards(arrow, 1.0F);
        assertEquals((float) (Math.atan2(0.0, 1.0) * 57.2957763671875) + 90.0F, arrow.yaw, 1e-4F);
        assertEquals(0.0F, arrow.pitch, 1e-4F);

        // the previous yaw is brought within half a turn before the halfway interpolation
        arrow.prevYaw = -170.0F;
        arrow.prevPitch = 0.0F;
        PathHelper.rotateTowards(arrow, 0.5F);
        assertEquals(140.0F, arrow.yaw, 1e-3F);

        arrow.setVelocity(0.0, 0.0, 0.0);
        PathHelper.rotateTowards(arrow, 1.0F);
        assertEquals(140.0F, arrow.yaw, 1e-3F);
    }

    @Test
    void anEntityAlongTheMotionIsHitBeforeTheRayEnds() {
        Creature arrow = creature(0.0);
        arrow.setVelocity(10.0, 0.0, 0.0);
        Creature near = creature(5.0);
        creature(8.0);
        BaseLayout hit = PathHelper.findPath(arrow, e -> e != arrow, null);
        assertSame(near, assertInstanceOf(Player3.class, hit).getEntity());

        arrow.setVelocity(0.0, 0.0, 3.0);
        assertEquals(CollisionResult.MISS, PathHelper.findPath(arrow, e -> e != arrow, null).getType());
    }

    @Test
    void theHandHoldingTheItemAndAnArrowShotFromAStack() {
        Creature archer = creature(0.0);
        LayoutRenderer arrows = new LayoutRenderer(new Context());
        archer.setStack(ActionResult.DEFAULT, new ItemStack(arrows));
        assertEquals(ActionResult.ACCEPT, PathHelper.resolveNodeType(archer, arrows));
        assertEquals(ActionResult.REJECT, PathHelper.resolveNodeType(archer, new LayoutRenderer(new Context())));

        AbstractArrow shot = PathHelper.startNavigation(archer, new ItemStack(arrows), 1.0F);
        assertSame(archer, shot.getOwner());
        assertSame(arrows, ((NodeViewImpl) shot).getItem().getItem());
    }

    @Test
    void theMouseRayPicksACreatureAheadAndPassesOverTheVehicleThePlayerRides() {
        Registration.registerAll();
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        world.addEntity(player);
        // at 0.5, 64, 0.5, looking along +z
        player.setPositionAndRotation(0.5, 64.0, 0.5, 0.0F, 0.0F);
        Entity ahead = (Entity) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        ahead.setPosition(0.5, 64.0, 2.8);
        world.addEntity(ahead);
        assertSame(ahead, WorldRenderer.rayTrace(player, 5).get());

        Entity vehicle = (Entity) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        vehicle.setPosition(0.5, 64.0, 2.0);
        world.addEntity(vehicle);
        assertSame(vehicle, WorldRenderer.rayTrace(player, 5).get());
        // seated on its back, looking steeply down past its front
        player.startRiding(vehicle);
        player.setRotation(0.0F, 80.0F);
        assertSame(ahead, WorldRenderer.rayTrace(player, 5).get());
    }
}
