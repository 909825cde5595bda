package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.Bounds;
import app4.Axis;

class StepHandlerTest {

    private static final StepHandler HOLDER = new StepHandler() {
    };

    private static final PackedVec3i POS = new PackedVec3i(3, 64, -2);

    private static BlockState dry() {
        return Blocks.COBBLESTONE.defaultBlockState().with(Blocks.CONNECTABLE, false);
    }

    @Test
    void fillThenPickUpGivesTheWaterBackAndClearsTheFlag() {
        Worlds world = new Worlds(false);
        world.put(POS, dry());
        assertTrue(HOLDER.canConnect(world.level, POS, dry(), Axis.CONNECTED));
        assertTrue(HOLDER.processStep(world.level, POS, dry(), new Bounds(Axis.CONNECTED)));
        BlockState filled = world.get(POS);
        assertTrue((Boolean) filled.hasFlag(Blocks.CONNECTABLE));
        assertEquals(List.of(Axis.CONNECTED, Axis.CONNECTED.count(world.level)), world.ticks);

        assertSame(Axis.CONNECTED, HOLDER.resolveStep(world.level, POS, filled));
        assertFalse((Boolean) world.get(POS).hasFlag(Blocks.CONNECTABLE));
        assertEquals(List.of(3, 3), world.flags);
    }

    @Test
    void aFilledBlockOrAnotherFluidIsRefusedAndTheClientOnlyReports() {
        Worlds world = new Worlds(false);
        BlockState filled = dry().with(Blocks.CONNECTABLE, true);
        assertFalse(HOLDER.canConnect(world.level, POS, filled, Axis.CONNECTED));
        assertFalse(HOLDER.canConnect(world.level, POS, dry(), Axis.EMPTY));
        assertFalse(HOLDER.processStep(world.level, POS, filled, new Bounds(Axis.CONNECTED)));
        assertFalse(HOLDER.processStep(world.level, POS, dry(), new Bounds(Axis.EMPTY)));
        assertSame(Axis.NONE, HOLDER.resolveStep(world.level, POS, dry()));
        assertTrue(world.blocks.isEmpty());

        Worlds client = new Worlds(true);
        assertTrue(HOLDER.processStep(client.level, POS, dry(), new Bounds(Axis.CONNECTED)));
        assertTrue(client.blocks.isEmpty());
        assertTrue(client.ticks.isEmpty());
    }
}
