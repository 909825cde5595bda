package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve19.ActionContext;
import app.curve20.Registration;
import app.curve3.ActionResult;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry2.PathfindingMob;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Direction;
import app3.Actor;
import app3.GoalFlag;

class FenceBlockTest {

    private final FenceBlock gate = registered();

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(0, 64, 0);

    private static FenceBlock registered() {
        Registration.registerAll();
        return (FenceBlock) Holder.INSTANCE.get(new ResourceLocation("fence_block"));
    }

    /** The type of the last world event, and forgets the events. */
    private int lastEvent() {
        int type = world.events.get(world.events.size() - 1).value;
        world.events.clear();
        return type;
    }

    @Test
    void usingAClosedGateSwingsItToThePlayersSideOnItsOwnAxisAndUsingItAgainClosesIt() {
        BlockState closed = gate.defaultState();
        assertEquals(Direction.NORTH, closed.get(FenceBlock.FACING));
        assertFalse((Boolean) closed.get(FenceBlock.NORTH));
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setRotation(0.0F, 0.0F);

        gate.use(closed, world, pos, player, ActionResult.DEFAULT, null);
        BlockState open = world.getBlockState(pos);
        assertTrue((Boolean) open.get(FenceBlock.NORTH));
        assertEquals(Direction.SOUTH, open.get(FenceBlock.FACING));
        assertEquals(1008, lastEvent());

        // closing keeps the facing, whichever way the player looks
        player.setRotation(90.0F, 0.0F);
        gate.use(open, world, pos, player, ActionResult.DEFAULT, null);
        assertFalse((Boolean) world.getBlockState(pos).get(FenceBlock.NORTH));
        assertEquals(Direction.SOUTH, world.getBlockState(pos).get(FenceBlock.FACING));
        assertEquals(1014, lastEvent());

        // facing east, opened by a player looking north, it stays on its axis
        player.setRotation(180.0F, 0.0F);
        gate.use(closed.with(FenceBlock.FACING, Direction.EAST), world, pos, player, ActionResult.DEFAULT, null);
        assertEquals(Direction.EAST, world.getBlockState(pos).get(FenceBlock.FACING));
    }

    @Test
    void placedOnTheFloorItFacesTheWayThePlayerLooksAndIsLoweredByAFenceAtItsEnd() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setRotation(180.0F, 30.0F);
        Actor placing = new Actor(world, player, null, null,
            new PageLayout(new Vec3(0.5, 64.0, 0.5), Direction.UP, pos.below(), false));
        world.setBlock(pos.north(), Blocks.FENCE.defaultBlockState());
        BlockState placed = gate.getPlacementState(placing);
        assertEquals(Direction.NORTH, placed.get(FenceBlock.FACING));
        assertFalse((Boolean) placed.get(FenceBlock.SOUTH));

        world.setBlock(pos.east(), Blocks.FENCE.defaultBlockState());
        assertTrue((Boolean) gate.getPlacementState(placing).get(FenceBlock.SOUTH));

        // the shape update follows its ends too: the fence at its east goes, the one at its north stays
        world.setBlock(pos.east(), Blocks.AIR.defaultBlockState());
        BlockState raised = gate.updateShape(placed.with(FenceBlock.SOUTH, true), Direction.EAST,
            Blocks.AIR.defaultBlockState(), world, pos, pos.east());
        assertFalse((Boolean) raised.get(FenceBlock.SOUTH));
    }

    @Test
    void neighbourPowerOpensAndPowersTheGateAndItsLossClosesIt() {
        BlockState closed = gate.defaultState();
        world.setSignal(pos.east(), 15);
        gate.neighborChanged(closed, world, pos, gate, pos.east(), false);
        BlockState powered = world.getBlockState(pos);
        assertTrue((Boolean) powered.get(FenceBlock.EAST));
        assertTrue((Boolean) powered.get(FenceBlock.NORTH));
        assertEquals(1008, lastEvent());

        // the same power again changes nothing
        gate.neighborChanged(powered, world, pos, gate, pos.east(), false);
        assertTrue(world.events.isEmpty());

        world.setSignal(pos.east(), 0);
        gate.neighborChanged(powered, world, pos, gate, pos.east(), false);
        assertFalse((Boolean) world.getBlockState(pos).get(FenceBlock.EAST));
        assertFalse((Boolean) world.getBlockState(pos).get(FenceBlock.NORTH));
        assertEquals(1014, lastEvent());
    }

    @Test
    void onlyAnOpenGateLetsPathsThroughAndItsShapesFollowItsAxis() {
        BlockState closed = gate.defaultState();
        BlockState open = closed.with(FenceBlock.NORTH, true);
        assertFalse(closed.collides(world, pos, ActionContext.BLOCK));
        assertTrue(open.collides(world, pos, ActionContext.BLOCK));
        assertTrue(open.collides(world, pos, ActionContext.ORIGIN));
        assertFalse(open.collides(world, pos, ActionContext.DEFAULT));

        // a gate facing north spans the x axis, one facing east the z axis; lowered ones are lower
        assertSame(FenceBlock.X_AXIS, closed.getShape(world, pos));
        assertSame(FenceBlock.Z_AXIS, closed.with(FenceBlock.FACING, Direction.EAST).getShape(world, pos));
        assertSame(FenceBlock.X_AXIS_LOW, closed.with(FenceBlock.SOUTH, true).getShape(world, pos));
        assertSame(FenceBlock.X_AXIS, open.getShape(world, pos));
        assertSame(FenceBlock.X_AXIS_TALL, closed.getCollisionShape(world, pos));
        assertSame(FenceBlock.X_GATE, closed.getOcclusionShape(world, pos));
        assertTrue(open.getCollisionShape(world, pos).isEmpty());
    }

    @Test
    void aMobWalkingThroughTheGateIsStoppedByItClosedAndPassesItOpenedByAPlayer() {
        for (int z = -3; z <= 3; z++) {
            world.setBlock(new PackedVec3i(0, 63, z), Blocks.STONE.defaultState(), 3);
        }
        world.setBlock(pos, gate.defaultState(), 3);
        PathfindingMob mob = (PathfindingMob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        world.addEntity(mob);
        for (GoalFlag flag : GoalFlag.values()) {
            mob.goalSelector.addFlag(flag);
        }
        for (int use = 0; use < 2; use++) {
            mob.setPosition(0.5, 64.0, 2.5);
            mob.getNavigation().moveTo(0.5, 64.0, -2.5, 1.0);
            for (int tick = 0; tick < 100; tick++) {
                mob.tick();
            }
            assertEquals(use == 0 ? 1.0 : -2.5, mob.getZ(), 1e-9);
            if (use == 0) {
                gate.use(world.getBlockState(pos), world, pos, new AbstractCurveFiller(), ActionResult.DEFAULT, null);
            }
        }
    }
}
