package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.codec.Material;
import app.codec2.PlantBlock;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve7.BooleanProperty;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search.Block;
import app.curve17.PageLayout;
import app2.Direction;
import app3.Actor;
import sampling.StateProperties;

class BlocksAndItemsTest {

    private final World world = new World();

    @BeforeEach
    void register() {
        Registration.registerAll();
    }

    /** Uses the igniter on the block at the position, against its top face. */
    private InteractionResult ignite(BlockPos pos, Entity use) {
        SoundController igniter = (SoundController) Holder.Bits.get(new ResourceLocation("sound_controller"));
        use.setWorld(world);
        use.setPosition(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        use.setSide(Direction.UP);
        return igniter.useOn(use);
    }

    private long sounds() {
        return world.events.stream().filter(e -> e.kind.equals("sound")).count();
    }

    @Test
    void theIgniterSetsFireOnTheAirAboveTheBlockItIsUsedOn() {
        BlockPos stone = new BlockPos(0, 64, 0);
        world.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        Entity use = new Entity();
        assertEquals(InteractionResult.CONSUME, ignite(stone, use));
        assertSame(Blocks.FIRE, world.getBlockState(new BlockPos(0, 65, 0)).getBlock());
        assertEquals(1, use.getController().getState());
        assertEquals(1, sounds());

        // with a block in the way nothing happens
        world.setBlock(new BlockPos(0, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(InteractionResult.PASS, ignite(stone, new Entity()));
        assertEquals(1, sounds());
    }

    @Test
    void theIgniterUsedInTheHostsFormOnTheSideOfStoneSetsFireBesideIt() {
        SoundController igniter = (SoundController) Holder.Bits.get(new ResourceLocation("sound_controller"));
        PackedVec3i stone = new PackedVec3i(0, 64, 0);
        world.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // held in the off hand, used on the stone's north face
        assertEquals(InteractionResult.CONSUME, igniter.useOn(new app.audio.resample.FitContext(world,
            new AbstractCurveFiller(), ActionResult.CANDIDATE, new ItemStack(igniter), stone, Direction.NORTH)));
        assertSame(Blocks.FIRE, world.getBlockState(new PackedVec3i(0, 64, -1)).getBlock());
    }

    @Test
    void theIgniterLightsAnUnlitBlockInPlace() {
        BlockPos pos = new BlockPos(2, 64, 2);
        PlantBlock campfire = new PlantBlock(new TextStyle(Material.SOLID));
        world.setBlock(pos, campfire.getDefaultState().with(PlantBlock.FACING, Boolean.FALSE), 3);
        ignite(pos, new Entity());
        assertTrue(world.getBlockState(pos).getValue(PlantBlock.FACING));
        assertSame(Blocks.AIR, world.getBlockState(new BlockPos(2, 65, 2)).getBlock());
    }

    private static Block flagBlock() {
        return Holder.INSTANCE.get(new ResourceLocation("piecewise_interpolator"));
    }

    @Test
    void theFlagFollowsTheBlockSouthOfItAndOnlyThatSide() {
        Block block = flagBlock();
        BooleanProperty flag = StateProperties.ROOT;
        BlockState state = block.getDefaultState();
        assertFalse(state.getValue(flag));
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        PackedVec3i south = new PackedVec3i(0, 64, 1);

        BlockState solid = block.updateShape(state, Direction.SOUTH, Blocks.SOLID.defaultBlockState(), world, pos, south);
        assertTrue(solid.getValue(flag));
        assertTrue(block.updateShape(state, Direction.SOUTH, Blocks.GAS.defaultBlockState(), world, pos, south)
            .getValue(flag));
        assertFalse(block.updateShape(solid, Direction.SOUTH, Blocks.WATER.defaultBlockState(), world, pos, south)
            .getValue(flag));
        // another side leaves the flag as it was
        assertFalse(block.updateShape(state, Direction.NORTH, Blocks.SOLID.defaultBlockState(), world, pos, south)
            .getValue(flag));
    }

    @Test
    void aPlacedFlagBlockReadsTheBlockWhereItGoes() {
        Block block = flagBlock();
        world.setBlock(new BlockPos(1, 65, 1), Blocks.GAS.defaultBlockState(), 3);
        Actor placement = new Actor(world, new AbstractCurveFiller(), ActionResult.DEFAULT, ItemStack.EMPTY,
            new PageLayout(new Vec3(1.5, 65.0, 1.5), Direction.UP, new PackedVec3i(1, 64, 1), false));
        assertTrue(block.getPlacementState(placement).getValue(StateProperties.ROOT));
        placement.position = new PackedVec3i(3, 65, 3);
        assertFalse(block.getPlacementState(placement).getValue(StateProperties.ROOT));
    }
}
