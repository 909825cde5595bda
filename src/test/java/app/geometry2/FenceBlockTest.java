package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve10.BlockBase;
import app.curve11.InteractionResult;
import app.curve12.DefaultValues;
import app.ai.goal.Kind;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.curve3.ActionResult;
import ai.patrol.ItemStack;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.audio.resample.FitContext;
import app.render.Entity;
import app.render2.AbstractCurveFiller;
import app.search.ConnectingBlock;
import app.search2.Context2;
import app2.Direction;
import app3.Actor;
import app5.Mob;

/** The registered string block between the host's hooks, as the host drives it. */
class FenceBlockTest {

    private static final PackedVec3i STRING = new PackedVec3i(0, 64, 0);

    private static final PackedVec3i HOOK = new PackedVec3i(0, 64, -2);

    private final Context2 world = new Context2();

    private final FenceBlock string = registered();

    private static FenceBlock registered() {
        Registration.registerAll();
        return (FenceBlock) Holder.INSTANCE.get(new ResourceLocation("geometry2_fence_block"));
    }

    private boolean occupied() {
        return world.getBlockState(STRING).getValue(FenceBlock.NORTH);
    }

    @Test
    void anEntityInsideTheStringMarksItAndTellsTheHookFacingBackAndTheScheduledRecheckClearsIt() {
        BlockBase hook = (BlockBase) Holder.INSTANCE.get(new ResourceLocation("block_base"));
        world.setBlockState(HOOK, hook.defaultBlockState().with(BlockBase.FACING, Direction.SOUTH), 3);
        world.setBlockState(STRING.offset(Direction.NORTH, 1), string.defaultBlockState(), 3);
        world.setBlockState(STRING, string.defaultBlockState(), 3);
        int before = hook.getTold().size();
        Entity walker = new Entity(null, world);
        walker.setPosition(0.5, 64.1, 0.5);
        world.addEntity(walker);

        // the host's call for an entity inside the placed block
        string.entityInside(world.getBlockState(STRING), world, STRING, walker);
        assertTrue(occupied());
        List<BlockBase.Told> told = hook.getTold();
        assertEquals(before + 1, told.size());
        assertEquals(HOOK, told.get(told.size() - 1).pos);
        assertEquals(2, told.get(told.size() - 1).distance);
        assertTrue(told.get(told.size() - 1).string.getValue(FenceBlock.NORTH));

        walker.setPosition(0.5, 70.0, 0.5);
        for (int tick = 0; tick < 15; tick++) {
            world.tick();
            // the host runs the due recheck on the placed state
            if (world.getBlockTicks().verify(STRING, string)) {
                world.getBlockState(STRING).tick(world, STRING, new Random(1));
            }
        }
        assertFalse(occupied());
        assertEquals(before + 2, hook.getTold().size());
    }

    @Test
    void aRegisteredMobDroppedOntoTheStringOrLedAcrossItGoesIntoItAndTheHookFacingBackIsTold() {
        BlockBase hook = (BlockBase) Holder.INSTANCE.get(new ResourceLocation("block_base"));
        for (boolean dropped : new boolean[] {true, false}) {
            Context2 world = new Context2();
            for (PackedVec3i pos : BlockPos.boxBetween(-2, 63, 0, 3, 63, 0)) {
                world.setBlockState(pos, Blocks.STONE.defaultBlockState(), 3);
            }
            world.setBlockState(HOOK, hook.defaultBlockState().with(BlockBase.FACING, Direction.SOUTH), 3);
            world.setBlockState(STRING.north(), string.defaultBlockState(), 3);
            world.setBlockState(STRING, string.defaultBlockState(), 3);
            int before = hook.getTold().size();
            Mob mob = (Mob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
            mob.setPosition(dropped ? 0.5 : -1.5, dropped ? 67.0 : 64.0, 0.5);
            world.addEntity(mob);
            mob.getRandom().setSeed(1L);
            mob.setVelocity(0.0, dropped ? -0.5 : 0.0, 0.0);
            for (int tick = 0; tick < 30; tick++) {
                if (!dropped) {
                    mob.getMoveControl().moveTo(2.5, 64.0, 0.5, 1.0);
                }
                mob.tick();
            }
            // through the string onto the stone, or past it
            assertEquals(STRING.getY(), mob.getY(), 1e-9);
            assertTrue(dropped || mob.getX() > 1.3, "x " + mob.getX());
            assertTrue(world.getBlockState(STRING).getValue(FenceBlock.NORTH));
            assertEquals(before + 1, hook.getTold().size());
            assertEquals(HOOK, hook.getTold().get(before).pos);
        }
    }

    @Test
    void aPlayerLayingAStringEastWestTellsTheHookFacingBackOfEachBlockPlaced() {
        BlockBase hook = (BlockBase) Holder.INSTANCE.get(new ResourceLocation("block_base"));
        world.setBlockState(STRING.offset(Direction.WEST, 2), hook.defaultBlockState().with(BlockBase.FACING, Direction.EAST), 3);
        int before = hook.getTold().size();
        AbstractCurveFiller player = new AbstractCurveFiller();
        // the host's use of the string's item on the ground, first west of STRING and then at it
        for (PackedVec3i at : List.of(STRING.west(), STRING)) {
            world.setBlockState(at.below(), Blocks.STONE.defaultBlockState(), 3);
            assertEquals(InteractionResult.SUCCESS, string.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS,
                new ItemStack(string.asItem()), at.below(), Direction.UP)));
        }
        List<BlockBase.Told> told = hook.getTold();
        assertEquals(before + 2, told.size());
        assertEquals(List.of(1, 2), List.of(told.get(before).distance, told.get(before + 1).distance));
    }

    private static void assertSides(BlockState state, boolean north, boolean south, boolean east, boolean west) {
        assertEquals(List.of(north, south, east, west), List.of(state.getValue(ConnectingBlock.northProperty),
            state.getValue(ConnectingBlock.southProperty), state.getValue(ConnectingBlock.eastProperty),
            state.getValue(ConnectingBlock.westProperty)));
    }

    @Test
    void eachSideFollowsItsOwnNeighbourAndTurnsAsTheBlockTurns() {
        world.setBlockState(STRING.north(), string.defaultBlockState(), 3);
        world.setBlockState(STRING.south(), string.defaultBlockState(), 3);
        PageLayout hit = new PageLayout(new Vec3(0.5, 64.0, 0.5), Direction.UP, STRING.below(), false);
        BlockState placed = string.getPlacementState(new Actor(world, new AbstractCurveFiller(), null, null, hit));
        assertSides(placed, true, true, false, false);
        assertSides(string.rotate(placed, Kind.PRIMARY), false, false, true, true);
        assertSides(string.rotate(placed, Kind.SECONDARY), true, true, false, false);

        // the host's shape update of a lone string from a string placed to its north
        BlockState updated = string.updateShape(string.defaultBlockState(), Direction.NORTH, string.defaultBlockState(),
            world, STRING, STRING.north());
        assertSides(updated, true, false, false, false);
        assertFalse(updated.getValue(FenceBlock.NORTH));
    }

    @Test
    void aPlayerHoldingTheDefaultItemWhoLaysAStringSetsSouth() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setItemInHand(ActionResult.DEFAULT, new ItemStack(DefaultValues.DEFAULT_ITEM));
        // the host's use of the string's item on the ground
        world.setBlockState(STRING.below(), Blocks.STONE.defaultBlockState(), 3);
        string.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS, new ItemStack(string.asItem()),
            STRING.below(), Direction.UP));
        assertTrue(world.getBlockState(STRING).getValue(FenceBlock.SOUTH));
    }

    @Test
    void aStringTakenAwayThroughTheWorldTellsTheHookFacingBack() {
        BlockBase hook = (BlockBase) Holder.INSTANCE.get(new ResourceLocation("block_base"));
        world.setBlockState(HOOK, hook.defaultBlockState().with(BlockBase.FACING, Direction.SOUTH), 3);
        world.setBlockState(STRING.north(), string.defaultBlockState(), 3);
        world.setBlockState(STRING, string.defaultBlockState(), 3);
        int before = hook.getTold().size();
        world.setBlockState(STRING, string.defaultBlockState().setValue(FenceBlock.EAST, true), 3);
        assertEquals(before, hook.getTold().size());

        world.setBlockState(STRING, Blocks.AIR.defaultBlockState(), 3);
        List<BlockBase.Told> told = hook.getTold();
        assertEquals(before + 1, told.size());
        assertEquals(2, told.get(before).distance);
    }
}
