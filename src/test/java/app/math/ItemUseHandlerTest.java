package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.ai.goal.Result;
import app.audio.resample.FitContext;
import app.audio.resample.ItemEntity;
import app.curve11.InteractionResult;
import app.curve12.Context;
import app.curve14.Portal;
import app.curve2.Feature;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app2.Direction;

class ItemUseHandlerTest {

    private final ItemUseHandler handler = new ItemUseHandler(new Context());

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final ItemStack stack = new ItemStack(handler, 3);

    private static BlockState frame(boolean active) {
        return Blocks.OBSIDIAN.defaultState().setValue(Portal.ACTIVE, active);
    }

    /** The ring of twelve frames round the square x, z 10..12 at y 64, all active but the one given. */
    private static void ring(World world, PackedVec3i inactive) {
        for (int dx = -1; dx <= 3; dx++) {
            for (int dz = -1; dz <= 3; dz++) {
                boolean side = (dx == -1 || dx == 3) != (dz == -1 || dz == 3);
                if (side) {
                    PackedVec3i pos = new PackedVec3i(10 + dx, 64, 10 + dz);
                    world.setBlock(pos, frame(!pos.equals(inactive)), 3);
                }
            }
        }
    }

    /** Air round the player, so that its look runs into nothing. */
    private static void air(World world) {
        for (int x = -6; x <= 6; x++) {
            for (int y = 58; y <= 70; y++) {
                for (int z = -6; z <= 6; z++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.AIR.defaultState(), 3);
                }
            }
        }
    }

    private InteractionResult useOn(World world, PackedVec3i pos) {
        return handler.useOn(new FitContext(world, player, ActionResult.SUCCESS, stack, pos, Direction.UP));
    }

    @Test
    void inactiveFrameTurnsActiveAndTakesOneItem() {
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlock(pos, frame(false), 3);

        assertEquals(InteractionResult.CONSUME, useOn(world, pos));
        assertTrue(world.getBlockState(pos).getValue(Portal.ACTIVE));
        assertEquals(2, stack.getCount());
        assertFalse(world.getBlockState(new PackedVec3i(0, 64, 1)) != null
                && world.getBlockState(new PackedVec3i(0, 64, 1)).is(Blocks.FIRE));
    }

    @Test
    void lastFrameOfARingFillsTheSquareInsideWithTheThreeByThree() {
        World world = new World();
        PackedVec3i last = new PackedVec3i(10, 64, 9);
        ring(world, last);

        assertEquals(InteractionResult.CONSUME, useOn(world, last));
        for (int x = 9; x <= 13; x++) {
            for (int z = 9; z <= 13; z++) {
                BlockState state = world.getBlockState(new PackedVec3i(x, 64, z));
                boolean inside = x >= 10 && x <= 12 && z >= 10 && z <= 12;
                assertEquals(inside, state != null && state.is(Blocks.FIRE), x + "," + z);
            }
        }
    }

    @Test
    void activeFramesOtherBlocksAndTheClientLeaveTheWorldAlone() {
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlock(pos, frame(true), 3);
        assertEquals(InteractionResult.PASS, useOn(world, pos));
        world.setBlock(pos, Blocks.STONE.defaultState(), 3);
        assertEquals(InteractionResult.PASS, useOn(world, pos));

        world.setBlock(pos, frame(false), 3);
        world.setClientSide(true);
        assertEquals(InteractionResult.SUCCESS, useOn(world, pos));
        assertFalse(world.getBlockState(pos).getValue(Portal.ACTIVE));
        assertEquals(3, stack.getCount());
    }

    @Test
    void inTheAirTheItemFliesTowardsTheNearestStructure() {
        Context2 level = new Context2();
        PackedVec3i near = new PackedVec3i(160, 30, 0);
        level.addStructure(Feature.TREE, new PackedVec3i(900, 30, 900));
        level.addStructure(Feature.TREE, near);
        air(level);
        player.setWorld(level);
        player.setPosition(0.5, 64, 0.5);
        player.setItemInHand(ActionResult.SUCCESS, stack);

        Result<ItemStack> result = handler.use(level, player, ActionResult.SUCCESS);

        List<ItemEntity> thrown = level.getAllEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> (ItemEntity) e).collect(Collectors.toList());
        assertEquals(1, thrown.size());
        assertSame(near, thrown.get(0).getTarget());
        assertSame(handler, thrown.get(0).getItem().getItem());
        assertEquals(2, stack.getCount());
        assertSame(stack, result.getValue());
    }

    @Test
    void withoutAStructureInReachNothingIsThrown() {
        Context2 level = new Context2();
        level.addStructure(Feature.TREE, new PackedVec3i(5000, 30, 0));
        air(level);
        player.setWorld(level);
        player.setPosition(0.5, 64, 0.5);
        player.setItemInHand(ActionResult.SUCCESS, stack);

        handler.use(level, player, ActionResult.SUCCESS);
        assertTrue(level.getAllEntities().stream().noneMatch(e -> e instanceof ItemEntity));
        assertEquals(3, stack.getCount());
        assertNull(player.getBrokenHand());
    }

    @Test
    void aimedAtAFrameTheItemFailsAndNothingIsThrown() {
        // the frames right in front, and then with water between the player and them
        for (BlockState between : new BlockState[] {Blocks.AIR.defaultState(), Blocks.WATER.defaultState()}) {
            Context2 level = new Context2();
            level.addStructure(Feature.TREE, new PackedVec3i(160, 30, 0));
            air(level);
            for (int[] d : new int[][] {{0, 1}, {0, -1}, {1, 0}, {-1, 0}}) {
                level.setBlock(new PackedVec3i(d[0], 65, d[1]), between, 3);
                level.setBlock(new PackedVec3i(2 * d[0], 65, 2 * d[1]), frame(true), 3);
            }
            player.setWorld(level);
            player.setPosition(0.5, 64, 0.5);
            player.setItemInHand(ActionResult.SUCCESS, stack);

            Result<ItemStack> result = handler.use(level, player, ActionResult.SUCCESS);
            assertEquals(Result.Kind.FAIL, result.getKind(), between.toString());
            assertTrue(level.getAllEntities().stream().noneMatch(e -> e instanceof ItemEntity));
            assertEquals(3, stack.getCount());
        }
    }
}
