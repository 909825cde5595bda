package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.ai.goal.Result;
import app.curve.Holder;
import app.curve16.Controller;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.render.Entity;
import app.render2.AbstractCurveFiller;

class TracerTest {

    private final World world = new World();
    private final AbstractCurveFiller user = new AbstractCurveFiller();

    TracerTest() {
        Registration.registerAll();
        user.setWorld(world);
        // standing at 0.5, 70, 0.5 and looking straight down
        user.setPositionAndRotation(0.5, 70, 0.5, 0.0F, 90.0F);
    }

    private Result<?> trace() {
        Tracer tracer = (Tracer) Holder.Bits.get(new ResourceLocation("tracer"));
        return tracer.trace(world, user, ActionResult.DEFAULT);
    }

    private long vehicles() {
        return world.getAllEntities().stream().filter(e -> e instanceof Controller).count();
    }

    @Test
    void aimingAtABlockWithinReachPlacesOneVehicleOnIt() {
        world.setBlock(new BlockPos(0, 67, 0), Blocks.COBBLESTONE.defaultBlockState(), 3);
        user.direction = app2.Direction.EAST;
        assertEquals(Result.Kind.CONSUME, trace().getKind());
        assertEquals(1, vehicles());
        Controller vehicle = (Controller) world.getAllEntities().stream().filter(e -> e instanceof Controller)
            .findFirst().get();
        assertEquals(68.0, vehicle.getY(), 0.2);
        assertTrue(vehicle.getGraph() != null);
        assertSame(app2.Direction.EAST, vehicle.direction);
    }

    @Test
    void usedFromTheHandAsTheHostUsesItTheHeldTracerPlacesItsVehicleAndIsUsedUpOutsideCreative() {
        world.setBlock(new BlockPos(0, 67, 0), Blocks.COBBLESTONE.defaultBlockState(), 3);
        ItemStack held = threeTracersInHand();
        assertEquals(Result.Kind.CONSUME, held.getItem().use(world, user, ActionResult.DEFAULT).getKind());
        assertEquals(1, vehicles());
        assertEquals(2, held.getCount());
        user.settings.creative = true;
        held.getItem().use(world, user, ActionResult.DEFAULT);
        assertEquals(2, held.getCount());
    }

    @Test
    void usedOverWaterOrWithTheEyeInADimensionPortalItPlacesItsVehicleThere() {
        world.setBlock(new BlockPos(0, 67, 0), Blocks.WATER.defaultBlockState(), 3);
        ItemStack held = threeTracersInHand();
        assertEquals(Result.Kind.CONSUME, held.getItem().use(world, user, ActionResult.DEFAULT).getKind());
        assertEquals(1, vehicles());
        assertEquals(2, held.getCount());
        // the ray starts in the portal, which does not block movement
        world.setBlock(new BlockPos(0, 71, 0), Holder.INSTANCE.get(new ResourceLocation("particle_block_entity")).defaultBlockState(), 3);
        assertEquals(Result.Kind.CONSUME, held.getItem().use(world, user, ActionResult.DEFAULT).getKind());
        assertEquals(2, vehicles());
    }

    /** Three registered tracers, held in the user's main hand. */
    private ItemStack threeTracersInHand() {
        ItemStack held = new ItemStack((Tracer) Holder.Bits.get(new ResourceLocation("tracer")));
        held.setCount(3);
        user.setItemInHand(ActionResult.DEFAULT, held);
        return held;
    }

    @Test
    void aimedEastAtAWallItPlacesItsVehicleOnTheWallsFace() {
        world.setBlock(new BlockPos(3, 71, 0), Blocks.STONE.defaultBlockState(), 3);
        user.setPositionAndRotation(0.5, 70, 0.5, -90.0F, 0.0F);
        assertEquals(Result.Kind.CONSUME, trace().getKind());
        Entity vehicle = (Entity) world.getAllEntities().stream().filter(e -> e instanceof Controller).findFirst().get();
        assertEquals(3.0, vehicle.getX(), 1.0E-6);
    }

    @Test
    void aimingAtNothingPassesAndTheClientPlacesNothing() {
        assertEquals(Result.Kind.PASS, trace().getKind());
        assertEquals(0, vehicles());
        world.setBlock(new BlockPos(0, 67, 0), Blocks.COBBLESTONE.defaultBlockState(), 3);
        world.isClientSide = world.clientSide = true;
        assertEquals(Result.Kind.SUCCESS, trace().getKind());
        assertEquals(0, vehicles());
    }

    @Test
    void aCreatureWhoseBoxHoldsTheUsersEyeStopsTheUseAndOneBesideItDoesNot() {
        world.setBlock(new BlockPos(0, 67, 0), Blocks.COBBLESTONE.defaultBlockState(), 3);
        Entity creature = (Entity) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        creature.setPosition(0.5, 70, 0.5);
        world.addEntity(creature);
        ItemStack held = threeTracersInHand();
        assertEquals(Result.Kind.PASS, held.getItem().use(world, user, ActionResult.DEFAULT).getKind());
        assertEquals(0, vehicles());
        assertEquals(3, held.getCount());
        // standing a little lower, its feet below the user's but its box still round the eye
        creature.setPosition(0.5, 69.8, 0.5);
        assertEquals(Result.Kind.PASS, held.getItem().use(world, user, ActionResult.DEFAULT).getKind());
        assertEquals(3, held.getCount());
        creature.setPosition(3.5, 70, 0.5);
        assertEquals(Result.Kind.CONSUME, held.getItem().use(world, user, ActionResult.DEFAULT).getKind());
        assertEquals(1, vehicles());
        assertEquals(2, held.getCount());
    }
}
