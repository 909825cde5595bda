package app5;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.pathing.PackedVec3i;
import app.search2.Context2;

/** The registered lamp block, whose light follows the power at its position. */
class ToolbarButtonTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final Context2 world = new Context2();

    private final ToolbarButton lamp = registered();

    private static ToolbarButton registered() {
        Registration.registerAll();
        return (ToolbarButton) Holder.INSTANCE.get(new ResourceLocation("toolbar_button"));
    }

    private boolean lit() {
        return world.toEntry(POS).get(ToolbarButton.POWERED);
    }

    @Test
    void powerLightsTheLampAtOnceAndItsLossPutsItOutFourTicksLater() {
        BlockState off = lamp.getDefaultState();
        world.setBlock(POS, off, 3);
        world.setSignal(POS, 15);
        lamp.applyChange(off, world, POS, lamp, POS.below(), false);
        assertTrue(lit());

        world.setSignal(POS, 0);
        lamp.applyChange(world.toEntry(POS), world, POS, lamp, POS.below(), false);
        assertTrue(lit());
        assertTrue(world.getPendingTicks().hasScheduledTick(POS, lamp));

        for (int tick = 0; tick < 3; tick++) {
            world.tick();
            assertFalse(world.getPendingTicks().verify(POS, lamp));
        }
        world.tick();
        assertTrue(world.getPendingTicks().verify(POS, lamp));
        // the host runs the due tick on the placed state
        world.toEntry(POS).tick(world, POS, new Random(0));
        assertFalse(lit());
    }

    @Test
    void aLitLampWhoseTickComesWhilePoweredAgainStaysLit() {
        world.setSignal(POS, 15);
        BlockState on = lamp.getDefaultState().cycle(ToolbarButton.POWERED);
        world.setBlock(POS, on, 3);
        world.toEntry(POS).tick(world, POS, new Random(0));
        assertTrue(lit());
    }
}
