package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Facing;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve17.BlockView;
import app.curve19.ShapedBlock;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app8.PathFollowGoal;

class GrowingPlantTest {

    private static GrowingPlant plant() {
        Registration.registerAll();
        return (GrowingPlant) Holder.INSTANCE.get(new ResourceLocation("growing_plant"));
    }

    @Test
    void boneMealOnThePlantTurnsTheGroundBelowIntoStoneFacingNorth() {
        GrowingPlant plant = plant();
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(2, 64, 3);
        world.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 3);
        world.setBlock(pos, plant.defaultBlockState(), 3);
        ItemStack boneMeal = new ItemStack(DefaultValues.MARKER, 2);
        assertTrue(PathFollowGoal.canInteract(boneMeal, world, pos));
        assertEquals(1, boneMeal.getCount());
        BlockState below = world.getBlockState(pos.below());
        assertSame(Blocks.STONE, below.getBlock());
        assertEquals(Facing.NORTH, below.getValue(ShapedBlock.FACING));
        // told of the stone below (the shape update), the plant turns its own cell to stone too
        assertSame(Blocks.STONE, world.getBlockState(pos).getBlock());
    }

    @Test
    void itNeedsSturdyGroundBelow() {
        GrowingPlant plant = plant();
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        assertFalse(plant.canSurvive(plant.defaultBlockState(), (BlockView) world, pos));
        world.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 3);
        assertTrue(plant.canSurvive(plant.defaultBlockState(), (BlockView) world, pos));
    }

    @Test
    void randomTicksGrowThePlantOnDirtUnderTheOpenSkyButNotUnderARoof() {
        GrowingPlant plant = plant();
        Context2 world = new Context2();
        PackedVec3i open = new PackedVec3i(0, 64, 0);
        PackedVec3i roofed = new PackedVec3i(4, 64, 0);
        for (PackedVec3i pos : new PackedVec3i[] {open, roofed}) {
            world.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 3);
            world.setBlock(pos, plant.defaultBlockState(), 3);
        }
        world.setBlock(roofed.above(), Blocks.DIRT.defaultBlockState(), 3);
        Random random = new Random(3);
        for (int tick = 0; tick < 300; tick++) {
            plant.randomTick(world.getBlockState(open), world, open, random);
            plant.randomTick(world.getBlockState(roofed), world, roofed, random);
        }
        assertSame(Blocks.STONE, world.getBlockState(open.below()).getBlock());
        assertSame(Blocks.DIRT, world.getBlockState(roofed.below()).getBlock());
    }
}
