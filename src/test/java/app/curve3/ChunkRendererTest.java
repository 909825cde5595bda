package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app2.Direction;

class ChunkRendererTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final Context2 world = new Context2();

    private final ChunkRenderer plant = registered();

    private final BlockState dry = plant.defaultState().withValue(BlockRenderer.STATE_PROPERTY, false);

    private static ChunkRenderer registered() {
        Registration.registerAll();
        return (ChunkRenderer) Holder.INSTANCE.get(new ResourceLocation("chunk_renderer"));
    }

    @Test
    void outOfWaterItsTickTurnsItIntoItsDeadVariantWithoutWater() {
        world.setBlockState(POS, dry);
        plant.tick(dry, world, POS, new Random(1));
        BlockState dead = Blocks.PLANT.defaultState().withValue(BlockRenderer.STATE_PROPERTY, false);
        assertEquals(dead, world.getBlockState(POS));
    }

    @Test
    void waterBesideOrWithinKeepsItAlive() {
        world.setBlockState(POS.east(), Blocks.WATER.defaultState());
        world.setBlockState(POS, dry);
        plant.tick(dry, world, POS, new Random(1));
        BlockState wet = plant.defaultState();
        world.setBlockState(POS.above(4), wet);
        plant.tick(wet, world, POS.above(4), new Random(1));
        assertEquals(dry, world.getBlockState(POS));
        assertEquals(wet, world.getBlockState(POS.above(4)));
    }

    @Test
    void placedOutOfWaterItAsksForATickOfItsOwn() {
        plant.onPlace(dry, world, POS, Blocks.AIR.defaultState(), false);
        assertTrue(world.getBlockTicks().hasScheduledTick(POS, plant));
    }

    @Test
    void itTurnsToAirWhenTheBlockBelowGoesAndStaysOnStone() {
        BlockState air = Blocks.AIR.defaultState();
        assertEquals(dry, plant.updateShape(dry, Direction.UP, air, world, POS, POS.above()));
        assertEquals(Blocks.AIR.defaultState(),
            plant.updateShape(dry, Direction.DOWN, air, world, POS, POS.below()));
        world.setBlockState(POS.below(), Blocks.STONE.defaultState());
        assertEquals(dry, plant.updateShape(dry, Direction.DOWN, Blocks.STONE.defaultState(), world, POS, POS.below()));
    }
}
