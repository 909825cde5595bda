package app.curve10;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve20.Registration;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search.Block;
import app.search2.Context2;
import app2.Direction;

class CaveCarverTest {

    private final Context2 level = new Context2();
    private final PackedVec3i pos = new PackedVec3i(0, 64, 0);
    private final CaveCarver block;
    private final BlockState state;

    CaveCarverTest() {
        Registration.registerAll();
        block = (CaveCarver) Holder.INSTANCE.get(new ResourceLocation("cave_carver"));
        state = block.getDefaultState();
    }

    private void surround(BlockState around) {
        for (int x = -1; x <= 1; x++) {
            for (int y = 63; y <= 65; y++) {
                for (int z = -1; z <= 1; z++) {
                    level.setBlock(new PackedVec3i(x, y, z), around, 3);
                }
            }
        }
        level.setBlock(pos, state, 3);
    }

    @Test
    void grownNextToWaterOnlyItTurnsToWater() {
        surround(Blocks.STONE.defaultState());
        level.setBlock(new PackedVec3i(1, 64, 0), Blocks.WATER.defaultState(), 3);
        block.populateRandom(level, new Random(1), pos, state);
        assertTrue(level.getBlockState(pos).is(Blocks.WATER));
    }

    @Test
    void grownNextToAirOnlyItTurnsToAirAndWithNeitherItStays() {
        surround(Blocks.STONE.defaultState());
        block.populateRandom(level, new Random(1), pos, state);
        assertSame(block, level.getBlockState(pos).getBlock());

        level.setBlock(new PackedVec3i(0, 65, 1), Blocks.AIR.defaultState(), 3);
        block.populateRandom(level, new Random(1), pos, state);
        assertTrue(level.getBlockState(pos).is(Blocks.AIR));
    }

    @Test
    void itCanGrowOnlyInAReplaceableSpotWithASolidTopInTheBox() {
        PackedVec3i spot = new PackedVec3i(10, 64, 10);
        level.setBlock(spot, state, 3);
        assertFalse(block.shouldEvict(level, spot, state, false));
        level.setBlock(new PackedVec3i(10, 63, 10), Blocks.STONE.defaultState(), 3);
        assertTrue(block.shouldEvict(level, spot, state, false));
        level.setBlock(spot, Blocks.STONE.defaultState(), 3);
        assertFalse(block.shouldEvict(level, spot, state, false));
    }

    /** A player uses the block's item on the top of the stone under pos, so the block goes into pos. */
    private InteractionResult placeOnTheStoneBelow(Block placed, ItemStack stack) {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(level);
        player.setItemInHand(ActionResult.SUCCESS, stack);
        return placed.asItem().useOn(new FitContext(level, player, ActionResult.SUCCESS, stack, pos.below(), Direction.UP));
    }

    @Test
    void itsOwnItemUsedOnItsCellDoesNotReplaceItButAnotherBlocksItemDoes() {
        level.setBlock(pos.below(), Blocks.STONE.defaultState(), 3);
        level.setBlock(pos, state, 3);
        ItemStack own = new ItemStack(block.asItem(), 5);
        assertEquals(InteractionResult.FAIL, placeOnTheStoneBelow(block, own));
        assertEquals(5, own.getCount());

        ItemStack stone = new ItemStack(Blocks.STONE.asItem(), 5);
        assertEquals(InteractionResult.SUCCESS, placeOnTheStoneBelow(Blocks.STONE, stone));
        assertEquals(4, stone.getCount());
        assertSame(Blocks.STONE, level.getBlockState(pos).getBlock());
    }
}
