package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.curve10.HalfSlabBlock;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app4.ConfigHolder;

class PlantFeatureTest {

    private World world = new World();

    private int before;

    /** A fresh world whose ground, in the column at x 3 and z -2, is the given block at height 63, so that the surface is 64. */
    private void ground(BlockState state) {
        world = new World();
        world.setBlockState(new BlockPos(3, 63, -2), state);
    }

    private BlockState at(BlockPos pos) {
        return world.getBlockState(pos);
    }

    /** The blocks the feature set in the world. */
    private long placed() {
        return world.events.subList(before, world.events.size()).stream().filter(e -> e.kind.equals("block")).count();
    }

    /** Draws the given stem length (1 to 10) and cap age (20 to 23). */
    private static Random drawing(int stems, int age) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return bound == 10 ? stems - 1 : age - 20;
            }
        };
    }

    private boolean place(int stems, int age) {
        Registration.registerAll();
        PlantFeature feature = (PlantFeature) Feature.REGISTRY.get("plant_feature");
        before = world.events.size();
        return feature.place(world, (World2) null, (ChunkGenerator) null, drawing(stems, age), new PackedVec3i(3, 0, -2),
            (ConfigHolder) null);
    }

    @Test
    void inOpenAirItGrowsTheStemsAtTheSurfaceAndCapsThemWithAnAgedTop() {
        ground(Blocks.STONE.defaultBlockState());
        assertTrue(place(4, 22));
        for (int y = 64; y < 68; y++) {
            assertSame(Blocks.PLANT, at(new BlockPos(3, y, -2)).getBlock());
        }
        BlockState cap = at(new BlockPos(3, 68, -2));
        assertSame(Blocks.DIRT, cap.getBlock());
        assertEquals(22, cap.getValue(HalfSlabBlock.AGE));
        assertSame(Blocks.AIR, at(new BlockPos(3, 69, -2)).getBlock());
        assertEquals(5, placed());
    }

    /**
     * What stops a column here is cave air: the heightmap passes over it as over air, so the surface
     * stays at 64, while the feature grows only into plain air.
     */
    @Test
    void aColumnCutShortIsCappedOneLowerUnlessThatSitsOnACapAndNothingGrowsWhereTheSurfaceIsNotAir() {
        ground(Blocks.STONE.defaultBlockState());
        world.setBlockState(new BlockPos(3, 67, -2), Blocks.CAVE_AIR.defaultBlockState());
        assertTrue(place(6, 20));
        assertSame(Blocks.PLANT, at(new BlockPos(3, 64, -2)).getBlock());
        assertSame(Blocks.DIRT, at(new BlockPos(3, 65, -2)).getBlock());
        assertEquals(20, at(new BlockPos(3, 65, -2)).getValue(HalfSlabBlock.AGE));
        assertSame(Blocks.AIR, at(new BlockPos(3, 66, -2)).getBlock());

        ground(Blocks.DIRT.defaultBlockState());
        world.setBlockState(new BlockPos(3, 65, -2), Blocks.CAVE_AIR.defaultBlockState());
        assertFalse(place(6, 20));
        assertEquals(0, placed());

        ground(Blocks.STONE.defaultBlockState());
        world.setBlockState(new BlockPos(3, 64, -2), Blocks.CAVE_AIR.defaultBlockState());
        assertFalse(place(6, 20));
        assertEquals(0, placed());
    }
}
