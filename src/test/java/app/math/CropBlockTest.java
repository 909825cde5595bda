package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.audio.resample.FitContext;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve12.DecorBlock;
import app.curve13.ShapeNodeEvaluator;
import app.curve20.Registration;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search.Block;
import app.search2.Context2;
import app2.Direction;
import app5.Mob;
import app8.SegmentLayout;

/** The registered stem crop, grown, on the host's dirt beside air. */
class CropBlockTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    @Test
    void grownOnDirtItSetsItsFruitBesideItAndBecomesTheAttachedStemFacingIt() {
        Registration.registerAll();
        CropBlock crop = (CropBlock) Holder.INSTANCE.get(new ResourceLocation("crop_block"));
        Context2 world = new Context2();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                world.setBlock(POS.offset(x, -1, z), Blocks.DIRT.defaultBlockState(), 3);
            }
        }
        world.setBlock(POS, crop.defaultBlockState().setValue(CropBlock.AGE, 7), 3);
        Random random = new Random(3);
        for (int tick = 0; tick < 200 && world.getBlockState(POS).getBlock() == crop; tick++) {
            crop.randomTick(world.getBlockState(POS), world, POS, random);
        }

        BlockState stem = world.getBlockState(POS);
        assertSame(Blocks.ATTACHED_STEM, stem.getBlock());
        Direction facing = (Direction) stem.getValue(SegmentLayout.defaultInstance);
        assertSame(crop.getMaterial(), world.getBlockState(POS.relative(facing)).getBlock());
    }

    @Test
    void itGrowsFasterOnWetSoilUnderItAndRoundItThanOnStoneAndInARowThanWithCropsOnBothAxes() {
        Registration.registerAll();
        CropBlock crop = (CropBlock) Holder.INSTANCE.get(new ResourceLocation("crop_block"));
        BlockState wet = Holder.INSTANCE.get(new ResourceLocation("decor_block")).defaultState().with(DecorBlock.AGE, 7);
        Context2 field = new Context2();
        Context2 stone = new Context2();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                field.setBlock(POS.offset(x, -1, z), wet, 3);
            }
        }
        stone.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        field.setBlock(POS, crop.defaultBlockState(), 3);
        stone.setBlock(POS, crop.defaultBlockState(), 3);

        assertEquals(10.0F, ShapeNodeEvaluator.computeStep(crop, field, POS));
        assertEquals(1.0F, ShapeNodeEvaluator.computeStep(crop, stone, POS));
        field.setBlock(POS.north(), crop.defaultBlockState(), 3);
        field.setBlock(POS.south(), crop.defaultBlockState(), 3);
        assertEquals(10.0F, ShapeNodeEvaluator.computeStep(crop, field, POS));
        field.setBlock(POS.east(), crop.defaultBlockState(), 3);
        assertEquals(5.0F, ShapeNodeEvaluator.computeStep(crop, field, POS));
    }
    @Test
    void aRegisteredMobDroppedOntoTheGrownCropOrLedAcrossItGoesIntoIt() {
        Registration.registerAll();
        CropBlock crop = (CropBlock) Holder.INSTANCE.get(new ResourceLocation("crop_block"));
        Context2 world = new Context2();
        for (PackedVec3i pos : BlockPos.boxBetween(-2, 63, 0, 3, 63, 0)) {
            world.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
        }
        world.setBlock(POS, crop.defaultBlockState().setValue(CropBlock.AGE, 7), 3);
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
            // through the stem (16/16 high when grown) onto the dirt, or past it
            assertTrue(mob.isOnGround());
            assertEquals(POS.getY(), mob.getY(), 1e-9);
            assertTrue(dropped || mob.getX() > 1.3, "x " + mob.getX());
        }
    }

    @Test
    void itsItemPlantsItOnTheRegisteredTilledSoilDryOrWetTakingOneFromTheStack() {
        Registration.registerAll();
        CropBlock crop = (CropBlock) Holder.INSTANCE.get(new ResourceLocation("crop_block"));
        Block soil = Holder.INSTANCE.get(new ResourceLocation("decor_block"));
        for (int age : new int[] {0, 7}) {
            Context2 world = new Context2();
            world.setBlock(POS.below(), soil.defaultState().with(DecorBlock.AGE, age), 3);
            ItemStack seeds = new ItemStack(crop.asItem(), 3);
            // the host's use of the crop's item on the soil's top
            assertEquals(InteractionResult.SUCCESS, crop.asItem().useOn(new FitContext(world, new AbstractCurveFiller(),
                ActionResult.SUCCESS, seeds, POS.below(), Direction.UP)));
            assertSame(crop, world.getBlockState(POS).getBlock());
            assertEquals(2, seeds.getCount());
        }
    }
}
