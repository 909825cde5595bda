package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.ai.goal.Kind;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve17.BlockView;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Direction;
import app3.Actor;

class PaneBlockTest {

    private static PaneBlock vine() {
        Registration.registerAll();
        return (PaneBlock) Holder.INSTANCE.get(new ResourceLocation("pane_block"));
    }

    @Test
    void aVineOnAWallToTheNorthSurvivesAndDropsWithoutIt() {
        PaneBlock vine = vine();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        BlockState onNorth = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true);
        assertFalse(vine.canSurvive(onNorth, (BlockView) world, pos));
        world.setBlock(pos.offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(vine.canSurvive(onNorth, (BlockView) world, pos));
        assertTrue(PaneBlock.isSideConnectable(world, pos.offset(Direction.NORTH), Direction.NORTH));
    }

    @Test
    void aSideHeldByTheSameVineAboveSurvives() {
        PaneBlock vine = vine();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        BlockState onEast = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.EAST), true);
        world.setBlock(pos.above().offset(Direction.EAST), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos.above(), onEast, 3);
        assertTrue(vine.canSurvive(onEast, (BlockView) world, pos));
        assertFalse(vine.canSurvive(vine.defaultBlockState(), (BlockView) world, pos));
    }

    @Test
    void aVineOnASouthWallTakesTheSouthSlabAndAHalfTurnSendsNorthToSouth() {
        PaneBlock vine = vine();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlock(pos.offset(Direction.SOUTH), Blocks.STONE.defaultBlockState(), 3);
        BlockState onSouth = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.SOUTH), true);
        world.setBlock(pos, onSouth, 3);
        assertEquals(PaneBlock.SOUTH_SHAPE, world.getBlockState(pos).getShape(world, pos));
        BlockState onNorth = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true);
        assertEquals(onSouth, vine.rotate(onNorth, Kind.SECONDARY));
    }

    @Test
    void aPlacementMayAddAFaceToAVineUntilEveryFaceIsTaken() {
        PaneBlock vine = vine();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        BlockState state = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true);
        world.setBlock(pos, state, 3);
        Actor click = new Actor(world, new AbstractCurveFiller(), null, new ItemStack(vine),
            new PageLayout(new Vec3(0.5, 64.5, 1.0), Direction.NORTH, pos.south(), false));
        // the host asks the placed vine whether the placement may take its place
        assertTrue(world.getBlockState(pos).allows(click));
        for (Direction side : PaneBlock.PROPERTY_BY_DIRECTION.keySet()) {
            state = state.setValue(PaneBlock.getPropertyFor(side), true);
        }
        world.setBlock(pos, state, 3);
        assertFalse(world.getBlockState(pos).allows(click));
    }

    @Test
    void underAStoneCeilingRandomTicksGiveTheVineItsUpFaceAndLeaveTheCeiling() {
        PaneBlock vine = vine();
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlock(pos.offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos.above().offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos.above(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos, vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true), 3);
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < 400; i++) {
            vine.randomTick(world.getBlockState(pos), world, pos, random);
        }
        assertTrue(world.getBlockState(pos.above()).is(Blocks.STONE));
        assertTrue(world.getBlockState(pos).getValue(PaneBlock.NORTH));
    }
}
