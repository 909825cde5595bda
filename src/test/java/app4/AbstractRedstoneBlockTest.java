package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.codec.Material;
import app.curve.DrawContext;
import app.curve11.InteractionResult;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geom.TextStyle;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.render2.AbstractCurveFiller;
import app2.Direction;

/** The face-mounted button base: use presses it and queues its release. */
class AbstractRedstoneBlockTest {

    private static final PackedVec3i POS = new PackedVec3i(4, 70, 4);

    private final World world = new World();

    /** A button of the wooden kind (the flag set: 30 ticks, and arrows keep it pressed). */
    private final AbstractRedstoneBlock button = new AbstractRedstoneBlock(true, new TextStyle(Material.SOLID)) {
        @Override
        public DrawContext createWireState(boolean on) {
            return null;
        }
    };

    private BlockState state() {
        return world.getBlockState(POS);
    }

    @Test
    void aPlayersUseOnAnUnpressedButtonPowersItAndQueuesItsRelease() {
        world.setBlockState(POS, button.defaultState(), 3);
        // the host's use reaches the press; on the server the use is consumed
        assertEquals(InteractionResult.CONSUME,
            button.use(state(), world, POS, new AbstractCurveFiller(), ActionResult.DEFAULT, null));
        assertTrue((Boolean) state().get(AbstractRedstoneBlock.POWERED));
        assertTrue(world.getTickScheduler().hasScheduledTick(POS, button));
        // facing north, it powers the block it is mounted on, to its south, not the air in front
        assertTrue(world.isPowered(POS.south()));
        assertFalse(world.isPowered(POS.north()));
        // pressed again, it passes
        assertEquals(InteractionResult.PASS,
            button.use(state(), world, POS, new AbstractCurveFiller(), ActionResult.DEFAULT, null));
    }

    @Test
    void aPoweredButtonSignalsFifteenOnlyTowardTheSideItFaces() {
        BlockState pressed = button.defaultState().with(AbstractRedstoneBlock.POWERED, Boolean.TRUE);
        Direction facing = AbstractRedstoneBlock.toDirection(pressed);
        assertEquals(Direction.NORTH, facing);
        assertEquals(15, button.getSignal(pressed, world, POS, facing));
        assertEquals(0, button.getSignal(pressed, world, POS, facing.getOpposite()));
        assertEquals(0, button.getSignal(button.defaultState(), world, POS, facing));
        assertEquals(15, button.getDirectSignal(pressed, world, POS, facing.getOpposite()));
        assertFalse((Boolean) button.defaultState().get(AbstractRedstoneBlock.POWERED));
    }

    private static AbstractRedstoneBlock button(boolean arrows) {
        return new AbstractRedstoneBlock(arrows, new TextStyle(Material.SOLID)) {
            @Override
            public DrawContext createWireState(boolean on) {
                return null;
            }
        };
    }

    @Test
    void theTickReleasesAPressedButtonOfEitherKindWhenNoArrowIsInside() {
        for (boolean arrows : new boolean[] {false, true}) {
            AbstractRedstoneBlock block = button(arrows);
            Context2 level = new Context2();
            BlockState pressed = block.defaultState().with(AbstractRedstoneBlock.POWERED, Boolean.TRUE);
            level.setBlockState(POS, pressed, 3);
            block.randomTick(pressed, level, POS, new Random(1L));
            assertFalse((Boolean) level.getBlockState(POS).get(AbstractRedstoneBlock.POWERED));
            assertFalse(level.getTickScheduler().hasScheduledTick(POS, block));
        }
    }

    @Test
    void theTickLeavesAnUnpressedButtonAlone() {
        AbstractRedstoneBlock block = button(false);
        Context2 level = new Context2();
        level.setBlockState(POS, block.defaultState(), 3);
        int before = level.events.size();
        block.randomTick(block.defaultState(), level, POS, new Random(1L));
        assertEquals(before, level.events.size());
    }
}
