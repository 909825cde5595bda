package app.render4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.CarverConfig;
import aac.spectrum.ResourceLocation;
import ai.patrol.ChunkGenerator;
import app.codec2.FeatureConfig;
import app.curve.Holder;
import app.curve19.ShapedBlock;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geom.ScatterConfig;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.Block;
import app2.Direction;
import app4.DensitySampler;
import app6.ChunkAccess;
import app.curve6.CarverContext;
import config.PlacementConfig;
import pathing.Properties;

/** The branching shape, the stalk column, the surface matching placement, the scattered blocks and the column surface builder, registered, as world generation runs them. */
class FeaturesTest {

    private final World world = new World();

    private static Feature feature(String name) {
        Registration.registerAll();
        return Feature.REGISTRY.get(name);
    }

    private void fill(Block block, int y, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.setBlock(new PackedVec3i(x, y, z), block.defaultState(), 3);
            }
        }
    }

    private boolean is(int x, int y, int z, Block block) {
        return world.getBlockState(new BlockPos(x, y, z)).getBlock() == block;
    }

    @Test
    void theBranchingShapeGrowsATrunkOfOneToThreeThenTwoToFourBranchesAroundItsTop() {
        Registration.registerAll();
        DensitySampler shape = Holder.DECORATORS.get(new ResourceLocation("render4_cave_carver"));
        for (long seed = 0; seed < 20; seed++) {
            World level = new World();
            PackedVec3i pos = new PackedVec3i(0, 20, 0);
            assertTrue(shape.sampleInternal(level, new Random(seed), pos, Blocks.STONE.defaultState()));
            int trunk = 0;
            while (level.getBlockState(pos.above(trunk)).getBlock() == Blocks.STONE) {
                trunk++;
            }
            assertTrue(trunk >= 1 && trunk <= 3, "trunk " + trunk);
            PackedVec3i top = pos.above(trunk);
            int branches = 0;
            for (Direction direction : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
                if (level.getBlockState(top.relative(direction)).getBlock() == Blocks.STONE) {
                    branches++;
                }
            }
            assertTrue(branches >= 2 && branches <= 4, "branches " + branches);
        }
    }

    @Test
    void theBranchingShapeStopsWhereItsFirstCellIsTaken() {
        Registration.registerAll();
        DensitySampler shape = Holder.DECORATORS.get(new ResourceLocation("render4_cave_carver"));
        PackedVec3i pos = new PackedVec3i(0, 20, 0);
        world.setBlock(pos, Blocks.DIRT.defaultState(), 3);
        assertTrue(shape.sampleInternal(world, new Random(3), pos, Blocks.STONE.defaultState()));
        assertTrue(is(0, 20, 0, Blocks.DIRT));
        assertTrue(world.isEmpty(pos.above()));
    }

    @Test
    void theStalkColumnStandsFiveToSixteenHighUnderItsCapOverADiskOfGroundCover() {
        fill(Blocks.DIRT, 63, 6);
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        Random same = new Random(11);
        int attempts = same.nextInt(12) + 5;
        same.nextFloat();
        int radius = same.nextInt(4) + 1;

        assertTrue(feature("render4_disk_feature").place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(11), pos, new CarverConfig(1.0F)));

        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                assertEquals(x * x + z * z <= radius * radius, is(x, 63, z, Blocks.GROUND_COVER), x + "," + z);
            }
        }
        int top = 64 + attempts;
        for (int y = 64; y < top; y++) {
            assertTrue(is(0, y, 0, Blocks.STALK), "y " + y);
        }
        assertSame(Properties.UPPER, world.getBlockState(new BlockPos(0, top, 0)).getValue(ShapedBlock.FACING));
        assertEquals(1, world.getBlockState(new BlockPos(0, top, 0)).getValue(ShapedBlock.POWER));
        assertSame(Properties.UPPER, world.getBlockState(new BlockPos(0, top - 1, 0)).getValue(ShapedBlock.FACING));
        assertSame(Properties.LOWER, world.getBlockState(new BlockPos(0, top - 2, 0)).getValue(ShapedBlock.FACING));
        assertSame(Properties.BASE, world.getBlockState(new BlockPos(0, top - 3, 0)).getValue(ShapedBlock.FACING));
        assertTrue(world.isEmpty(new PackedVec3i(0, top + 1, 0)));
    }

    @Test
    void theStalkColumnWithProbabilityZeroCoversNoGround() {
        fill(Blocks.DIRT, 63, 6);
        assertTrue(feature("render4_disk_feature").place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(11), new PackedVec3i(0, 64, 0), new CarverConfig(0.0F)));
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                assertTrue(is(x, 63, z, Blocks.DIRT));
            }
        }
        assertTrue(is(0, 64, 0, Blocks.STALK));
    }

    @Test
    void noStalkColumnGoesUpInMidAir() {
        assertTrue(feature("render4_disk_feature").place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(11), new PackedVec3i(0, 64, 0), new CarverConfig(0.0F)));
        assertTrue(world.isEmpty(new PackedVec3i(0, 64, 0)));
    }

    @Test
    void theSurfacePlacementReplacesTargetBlocksNearTheFirstOneBelow() {
        fill(Blocks.STONE, 40, 4);
        PlacementConfig config = new PlacementConfig(Blocks.GRAVEL.defaultState(), Blocks.STONE.defaultState(),
            new PackedVec3i(2, 1, 2), new PackedVec3i(2, 1, 2));
        assertTrue(feature("random_placement_feature").place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(2), new PackedVec3i(0, 90, 0), config));

        assertTrue(is(0, 40, 0, Blocks.GRAVEL));
        int replaced = 0;
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                if (is(x, 40, z, Blocks.GRAVEL)) {
                    replaced++;
                    assertTrue(x * x + z * z <= 4, x + "," + z);
                }
            }
        }
        // the whole disc of radius 2, the spread's largest axis: 13 cells
        assertEquals(13, replaced);

        World empty = new World();
        assertFalse(feature("random_placement_feature").place(empty, new World2(), new ChunkGenerator(0, 256, 63), new Random(2), new PackedVec3i(0, 90, 0), config));
    }

    @Test
    void theScatteredBlocksGoIntoFreeCellsOfASmallTwoLayerBoxFromYFiveUpOverAFloorOnly() {
        ScatterConfig config = new ScatterConfig(1);
        config.provider = FeatureConfig.StateProvider.of(Blocks.GRAVEL.defaultState());
        PackedVec3i pos = new PackedVec3i(0, 30, 0);
        World air = new World();
        assertTrue(feature("render4_scatter_feature").place(air, new World2(), new ChunkGenerator(0, 256, 63), new Random(4), pos, config));
        for (PackedVec3i cell : PackedVec3i.boxBetween(pos.offset(-3, 0, -3), pos.offset(3, 1, 3))) {
            assertTrue(air.isEmpty(cell), cell.toString());
        }
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                world.setBlock(new PackedVec3i(x, 29, z), Blocks.STONE.defaultState(), 3);
            }
        }
        world.setBlock(new PackedVec3i(0, 31, 0), Blocks.STONE.defaultState(), 3);
        assertTrue(feature("render4_scatter_feature").place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(4), pos, config));

        int placed = 0;
        for (int x = -5; x <= 5; x++) {
            for (int y = 25; y <= 35; y++) {
                for (int z = -5; z <= 5; z++) {
                    if (is(x, y, z, Blocks.GRAVEL)) {
                        placed++;
                        assertTrue(Math.abs(x) <= 3 && Math.abs(z) <= 3 && (y == 30 || y == 31), x + "," + y + "," + z);
                    }
                }
            }
        }
        assertTrue(placed > 0);
        assertTrue(is(0, 31, 0, Blocks.STONE));

        World low = new World();
        assertFalse(feature("render4_scatter_feature").place(low, new World2(), new ChunkGenerator(0, 256, 63), new Random(4), new PackedVec3i(0, 4, 0), config));
        assertTrue(low.isEmpty(new PackedVec3i(0, 4, 0)));
    }

    private static ChunkAccess column(int height) {
        ChunkAccess chunk = new ChunkAccess(0, 0);
        for (int y = 0; y <= 127; y++) {
            chunk.setBlockState(new BlockPos(5, y, 7), (y <= height ? Blocks.STONE : Blocks.AIR).defaultState(), false);
        }
        return chunk;
    }

    private static SurfaceNoiseCarver surface() {
        Registration.registerAll();
        SurfaceNoiseCarver builder = (SurfaceNoiseCarver) Holder.SURFACE_BUILDERS.get(new ResourceLocation("surface_noise_carver"));
        builder.setSeed(5L);
        return builder;
    }

    private static final BlockState TOP = Blocks.GRASS_BLOCK.defaultState();
    private static final BlockState FILL = Blocks.DIRT.defaultState();
    private static final BlockState ALT = Blocks.SAND.defaultState();

    @Test
    void aStoneColumnGetsOneSurfaceBlockThenFillForItsDepth() {
        for (long seed = 0; seed < 10; seed++) {
            ChunkAccess chunk = column(70);
            surface().generate(new Random(seed), chunk, null, 21, 23, 70, 3.0, Blocks.STONE.defaultState(), Blocks.WATER.defaultState(), 63, 5L,
                new CarverContext(TOP, FILL, ALT));
            BlockState top = chunk.getBlockState(new BlockPos(5, 70, 7));
            assertTrue(top == TOP || top == FILL || top == ALT, top::toString);
            for (int y = 66; y <= 69; y++) {
                assertSame(FILL, chunk.getBlockState(new BlockPos(5, y, 7)), "y " + y);
            }
            assertSame(Blocks.STONE, chunk.getBlockState(new BlockPos(5, 65, 7)).getBlock());
        }
    }

    @Test
    void aShallowSurfaceJustBelowTheSeaTurnsToFluidAndDeeperOnesToFill() {
        ChunkAccess chunk = column(62);
        surface().generate(new Random(1), chunk, null, 5, 7, 62, -9.9, Blocks.STONE.defaultState(), Blocks.WATER.defaultState(), 63, 5L,
            new CarverContext(TOP, FILL, ALT));
        assertSame(Blocks.WATER, chunk.getBlockState(new BlockPos(5, 62, 7)).getBlock());
        assertSame(Blocks.STONE, chunk.getBlockState(new BlockPos(5, 61, 7)).getBlock());

        ChunkAccess deep = column(50);
        surface().generate(new Random(1), deep, null, 5, 7, 50, 3.0, Blocks.STONE.defaultState(), Blocks.WATER.defaultState(), 63, 5L,
            new CarverContext(TOP, FILL, ALT));
        assertSame(FILL, deep.getBlockState(new BlockPos(5, 50, 7)));
    }

    @Test
    void theHostsBuildOfAColumnReachesTheRegisteredColumnBuilder() {
        ChunkAccess chunk = column(70);
        surface().buildSurface(new Random(3), chunk, null, -11, 23, 70, 3.0, Blocks.STONE.defaultState(), Blocks.WATER.defaultState(), 63, 5L,
            new CarverContext(TOP, FILL, ALT));
        assertSame(FILL, chunk.getBlockState(new BlockPos(5, 69, 7)));
    }
}
