package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.curve20.World;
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

    /** The flags of the blocks set in the world after its first {@code from} events. */
    private static List<Integer> flags(World world, int from) {
        return world.events.subList(from, world.events.size()).stream().filter(e -> e.kind.equals("block"))
            .map(e -> e.value).collect(Collectors.toList());
    }

    @Test
    void fillThenPickUpGivesTheWaterBackAndClearsTheFlag() {
        World world = new World();
        world.setBlock(POS, dry());
        int before = world.events.size();
        assertTrue(HOLDER.canConnect(world, POS, dry(), Axis.CONNECTED));
        assertTrue(HOLDER.processStep(world, POS, dry(), new Bounds(Axis.CONNECTED)));
        BlockState filled = world.getBlockState(POS);
        assertTrue((Boolean) filled.hasFlag(Blocks.CONNECTABLE));
        // the water's tick is scheduled at the position, due after the water's own delay
        int delay = Axis.CONNECTED.count(world);
        for (int tick = 1; tick < delay; tick++) {
            world.tick();
        }
        assertTrue(world.getBlocks().test(POS, Axis.CONNECTED));
        assertFalse(world.getBlocks().verify(POS, Axis.CONNECTED));
        world.tick();
        assertTrue(world.getBlocks().verify(POS, Axis.CONNECTED));

        assertSame(Axis.CONNECTED, HOLDER.resolveStep(world, POS, filled));
        assertFalse((Boolean) world.getBlockState(POS).hasFlag(Blocks.CONNECTABLE));
        assertEquals(List.of(3, 3), flags(world, before));
    }

    @Test
    void aFilledBlockOrAnotherFluidIsRefusedAndTheClientOnlyReports() {
        World world = new World();
        BlockState filled = dry().with(Blocks.CONNECTABLE, true);
        assertFalse(HOLDER.canConnect(world, POS, filled, Axis.CONNECTED));
        assertFalse(HOLDER.canConnect(world, POS, dry(), Axis.EMPTY));
        assertFalse(HOLDER.processStep(world, POS, filled, new Bounds(Axis.CONNECTED)));
        assertFalse(HOLDER.processStep(world, POS, dry(), new Bounds(Axis.EMPTY)));
        assertSame(Axis.NONE, HOLDER.resolveStep(world, POS, dry()));
        assertTrue(world.events.isEmpty());
        assertFalse(world.getBlocks().test(POS, Axis.CONNECTED));

        World client = new World();
        client.setClientSide(true);
        assertTrue(HOLDER.processStep(client, POS, dry(), new Bounds(Axis.CONNECTED)));
        assertTrue(client.events.isEmpty());
        assertFalse(client.getBlocks().test(POS, Axis.CONNECTED));
    }
}
