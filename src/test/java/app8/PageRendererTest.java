package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app2.Direction;
import app4.Axis;
import app.level.Level;

class PageRendererTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final PageRenderer block = registered();

    private static PageRenderer registered() {
        Registration.registerAll();
        return (PageRenderer) Holder.INSTANCE.get(new ResourceLocation("page_renderer"));
    }

    /** The block facing east, so the wall it hangs on is to the west. */
    private BlockState facingEast(boolean powered) {
        return block.getDefaultState().with(PageRenderer.PROPERTY_FACING, Direction.EAST)
            .with(PageRenderer.PROPERTY_POWERED, powered);
    }

    @Test
    void whenNotReadyPlacingSchedulesATickThatSwapsItForTheOtherBlockFacingTheSameWay() {
        Level level = new Level();
        BlockState state = facingEast(false);
        level.setBlock(POS, state, 3);

        block.draw(state, level, POS, Blocks.AIR.defaultState(), false);
        assertTrue(level.getBlockTicks().hasScheduledTick(POS, block));

        block.prepare(state, level, POS, new Random(1));
        BlockState replaced = level.getBlockState(POS);
        assertSame(Blocks.STONE, replaced.getBlock());
        assertEquals(Direction.EAST, replaced.get(PageRenderer.PROPERTY_FACING));
        assertEquals(false, replaced.get(PageRenderer.PROPERTY_POWERED));
    }

    @Test
    void aPoweredBlockIsReadySoNothingIsScheduledOrSwapped() {
        Level level = new Level();
        BlockState state = facingEast(true);
        level.setBlock(POS, state, 3);

        block.draw(state, level, POS, Blocks.AIR.defaultState(), false);
        block.prepare(state, level, POS, new Random(1));

        assertFalse(level.getBlockTicks().hasScheduledTick(POS, block));
        assertSame(state, level.getBlockState(POS));
    }

    @Test
    void itBreaksWhenTheWallBehindGoesAndWhilePoweredANeighbourUpdateSchedulesAFluidTick() {
        Level level = new Level();
        BlockState state = facingEast(true);
        level.setBlock(POS, state, 3);
        PackedVec3i wall = POS.offsetLong(Direction.WEST);

        assertSame(Blocks.EMPTY, block.resolve(state, Direction.WEST, Blocks.AIR.defaultState(), level, POS, wall)
            .getBlock());

        level.setBlock(wall, Blocks.STONE.defaultState(), 3);
        assertSame(state, block.resolve(state, Direction.WEST, Blocks.STONE.defaultState(), level, POS, wall));
        assertTrue(level.getBlocks().hasScheduledTick(POS, Axis.DEFAULT));
    }
}
