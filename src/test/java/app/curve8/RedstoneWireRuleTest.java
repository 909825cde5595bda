package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.ai.goal.Kind;
import app.audio.resample.Cell;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve13.PathFollower;
import app.curve20.Registration;
import app.geom.Entity2;
import app.geometry.Blocks;
import app.math.ConnectionType;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.DamageSource;
import app.search2.EntityType;
import app3.Actor;
import app.curve17.IndexedPage;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app7.Branch2;
import app2.Direction;

/** The registered rail that is powered while a cart stands on it. */
class RedstoneWireRuleTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    /** A cart's size. */
    private static final EntityType<Entity2> CART = new EntityType<>("minecart", null, 0.98F, 0.7F);

    private final Context2 world = new Context2();

    private final RedstoneWireRule rail = registered();

    private static RedstoneWireRule registered() {
        Registration.registerAll();
        return (RedstoneWireRule) Holder.INSTANCE.get(new ResourceLocation("redstone_wire_rule"));
    }

    private boolean powered() {
        return (Boolean) world.getBlockState(POS).getValue(RedstoneWireRule.defaultSide);
    }

    @Test
    void aCartWhoseBoxReachesOverTheRailPowersItAndTheRecheckAfterItLeftUnpowersIt() {
        world.setBlockState(POS, rail.defaultState(), 3);
        Entity2 cart = new Entity2(CART, world);
        // its feet stand in the next cell south, its box reaches 0.39 over the rail
        cart.setPosition(0.5, 64.0, 1.1);
        world.addEntity(cart);

        rail.entityInside(world.getBlockState(POS), world, POS, cart);
        assertTrue(powered());
        assertEquals(15, rail.getSignal(world.getBlockState(POS), null, POS, Direction.NORTH));
        assertEquals(15, rail.getDirectSignal(world.getBlockState(POS), null, POS, Direction.UP));
        assertTrue(world.getBlockTicks().hasScheduledTick(POS, rail));

        cart.setPosition(5.5, 64.0, 0.5);
        for (int tick = 0; tick < 45; tick++) {
            world.tick();
            // the host runs the due recheck on the placed state
            if (world.getBlockTicks().verify(POS, rail)) {
                world.getBlockState(POS).tick(world, POS, new Random(0));
            }
        }
        assertFalse(powered());
        assertEquals(0, rail.getSignal(world.getBlockState(POS), null, POS, Direction.NORTH));
    }

    @Test
    void aCartRollingEastOverTheRailPowersItAsItPassesIntoItsCellAndRollsOn() {
        for (PackedVec3i pos : BlockPos.boxBetween(-2, 63, 0, 3, 63, 0)) {
            world.setBlockState(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        world.setBlockState(POS, rail.defaultState(), 3);
        Entity2 cart = new Entity2(CART, world);
        cart.setPosition(-1.5, 64.0, 0.5);
        world.addEntity(cart);
        boolean powered = false;
        // the host's move of the rolling cart and its tick, which tells the blocks its box is in
        for (int tick = 0; tick < 20; tick++) {
            cart.move(DamageSource.SELF_MOVE, new Vec3(0.2, 0.0, 0.0));
            cart.tick();
            powered |= powered();
        }
        assertTrue(powered);
        assertEquals(2.5, cart.getX(), 1e-9);
    }

    @Test
    void aRailLaidUnderACartIsPoweredAtOnceAndOneTakenAwayThroughTheWorldIsGone() {
        Entity2 cart = new Entity2(CART, world);
        cart.setPosition(0.5, 64.0, 0.5);
        world.addEntity(cart);
        world.setBlockState(POS, rail.defaultState(), 3);
        assertTrue(powered());

        world.setBlockState(POS, Blocks.AIR.defaultBlockState(), 3);
        assertSame(Blocks.AIR, world.getBlockState(POS).getBlock());
        world.setBlockState(POS, rail.defaultState(), 3);
        world.setBlockState(POS, Blocks.STONE.defaultBlockState(), 3);
        assertSame(Blocks.STONE, world.getBlockState(POS).getBlock());
    }

    @Test
    void aCommandCartOnThePoweredRailGivesItsStrengthToTheHostsComparatorRead() {
        world.setBlockState(POS, rail.defaultState(), 3);
        Branch2 cart = new Branch2(CART, world);
        cart.getSource().setStrength(7);
        cart.setPosition(0.5, 64.0, 0.5);
        world.addEntity(cart);
        rail.entityInside(world.getBlockState(POS), world, POS, cart);
        assertEquals(7, world.getBlockState(POS).getCostAt(world, POS));
        // the registered comparator facing the rail reads it
        PathFollower comparator = (PathFollower) Holder.INSTANCE.get(new ResourceLocation("path_follower"));
        PackedVec3i at = POS.offset(Direction.SOUTH);
        world.setBlockState(at, comparator.getDefaultState(), 3);
        assertEquals(7, comparator.getMaxDistance(world, at, world.getBlockState(at)));
    }

    @Test
    void turnsAndMirrorsTurnTheShapeAsTheBlockTurns() {
        BlockState rising = rail.defaultState().withProperty(RedstoneWireRule.defaultState, ConnectionType.ASCENDING_EAST);
        assertEquals(ConnectionType.ASCENDING_SOUTH, rail.rotate(rising, Kind.PRIMARY).getValue(RedstoneWireRule.defaultState));
        assertEquals(ConnectionType.ASCENDING_NORTH, rail.rotate(rising, Kind.TERTIARY).getValue(RedstoneWireRule.defaultState));
        assertEquals(ConnectionType.ASCENDING_WEST, rail.rotate(rising, Kind.SECONDARY).getValue(RedstoneWireRule.defaultState));
        assertEquals(ConnectionType.ASCENDING_WEST, rail.mirror(rising, Cell.LEFT).getValue(RedstoneWireRule.defaultState));
        BlockState turn = rising.withProperty(RedstoneWireRule.defaultState, ConnectionType.SOUTH_EAST);
        assertEquals(ConnectionType.NORTH_EAST, rail.mirror(turn, Cell.RIGHT).getValue(RedstoneWireRule.defaultState));
        BlockState straight = rising.withProperty(RedstoneWireRule.defaultState, ConnectionType.NORTH_SOUTH);
        assertEquals(ConnectionType.EAST_WEST, rail.rotate(straight, Kind.PRIMARY).getValue(RedstoneWireRule.defaultState));
        assertEquals(ConnectionType.NORTH_SOUTH, rail.rotate(straight, Kind.SECONDARY).getValue(RedstoneWireRule.defaultState));
    }

    @Test
    void aBlockPlacedIntoTheRailsCellDoesNotReplaceIt() {
        world.setBlockState(POS, rail.defaultState(), 3);
        ItemStack stone = new ItemStack(Blocks.STONE, 5);
        Actor placing = new Actor(world, null, null, stone, new PageLayout(Vec3.ZERO, Direction.UP, POS.below(), false));
        assertEquals(InteractionResult.FAIL, new IndexedPage(Blocks.STONE, null).getRenderer(placing));
        assertEquals(5, stone.getCount());
        assertSame(rail, world.getBlockState(POS).getBlock());
    }
}
