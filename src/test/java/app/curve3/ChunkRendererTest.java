package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app2.Direction;
import app5.Mob;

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

    @Test
    void aRegisteredMobDroppedOntoThePlantOrLedAcrossItGoesIntoIt() {
        for (PackedVec3i pos : BlockPos.boxBetween(-2, 63, 0, 3, 63, 0)) {
            world.setBlockState(pos, Blocks.STONE.defaultState(), 3);
        }
        world.setBlockState(POS, dry, 3);
        for (boolean dropped : new boolean[] {true, false}) {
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
            // through the plant onto the stone, or past it, as through its dead variant
            assertTrue(mob.isOnGround());
            assertEquals(POS.getY(), mob.getY(), 1e-9);
            assertTrue(dropped || mob.getX() > 1.3, "x " + mob.getX());
        }
    }

    /** The host's use of the plant's item on the top of stone laid under the position. */
    private void layOnStoneUnder(PackedVec3i pos) {
        world.setBlockState(pos.below(), Blocks.STONE.defaultState());
        assertEquals(InteractionResult.SUCCESS, plant.asItem().useOn(new FitContext(world, null, ActionResult.SUCCESS,
            new ItemStack(plant.asItem()), pos.below(), Direction.UP)));
    }

    @Test
    void laidByItsItemItHoldsWaterOnlyWhereItsCellHadWaterAndOnDryGroundItDies() {
        world.setBlockState(POS.above(4), Blocks.WATER.defaultState());
        layOnStoneUnder(POS.above(4));
        assertEquals(plant.defaultState().withValue(BlockRenderer.STATE_PROPERTY, true), world.getBlockState(POS.above(4)));
        layOnStoneUnder(POS);
        assertEquals(dry, world.getBlockState(POS));
        for (int tick = 0; tick < 3; tick++) {
            world.tick();
            // the host runs the plant's due tick
            if (world.getBlockTicks().verify(POS, plant)) {
                world.getBlockState(POS).tick(world, POS, new Random(1));
            }
        }
        assertEquals(Blocks.PLANT.defaultState().withValue(BlockRenderer.STATE_PROPERTY, false), world.getBlockState(POS));
    }
}
