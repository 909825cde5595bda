package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.ai.goal.Kind;
import app.audio.resample.Cell;
import app.curve.Holder;
import app.curve14.VoxelShape;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Direction;
import app3.Actor;
import app4.Axis2;

class FacingShapeBlockTest {

    private static final PackedVec3i WALL = new PackedVec3i(0, 64, -1);

    private static FacingShapeBlock block() {
        Registration.registerAll();
        return (FacingShapeBlock) Holder.INSTANCE.get(new ResourceLocation("facing_shape_block"));
    }

    /** A player looking north clicks the south face of the block at WALL. */
    private static Actor clickOnWall(World world) {
        return click(world, WALL, Direction.SOUTH, 180.0F, new Vec3(0.5, 64.5, 0.0));
    }

    /** A player looking along yaw clicks the face of the wall block at the point hit. */
    private static Actor click(World world, PackedVec3i wall, Direction face, float yaw, Vec3 hit) {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.yaw = yaw;
        return new Actor(world, player, ActionResult.SUCCESS, null, new PageLayout(hit, face, wall, false));
    }

    @Test
    void placedAgainstAWallItFacesAwayWithTheHalfOfTheBlockAgainstTheWall() {
        FacingShapeBlock block = block();
        World world = new World();
        world.setBlock(WALL, Blocks.STONE.defaultState(), 3);

        BlockState state = block.getPlacementState(clickOnWall(world));

        assertEquals(Direction.SOUTH, state.getProperty(FacingShapeBlock.style));
        VoxelShape shape = state.getShape(world, new PackedVec3i(0, 64, 0));
        assertEquals(0.0, shape.getMin(Axis2.Z));
        assertEquals(0.5, shape.getMax(Axis2.Z));

        // a wall to the west, its east face clicked by a player looking west
        PackedVec3i west = new PackedVec3i(-1, 64, 0);
        world.setBlock(west, Blocks.STONE.defaultState(), 3);
        state = block.getPlacementState(click(world, west, Direction.EAST, 90.0F, new Vec3(0.0, 64.5, 0.5)));
        assertEquals(Direction.EAST, state.getProperty(FacingShapeBlock.style));
        shape = state.getShape(world, new PackedVec3i(0, 64, 0));
        assertEquals(0.0, shape.getMin(Axis2.X));
        assertEquals(0.5, shape.getMax(Axis2.X));
    }

    @Test
    void withNothingToAttachToThereIsNoState() {
        assertNull(block().getPlacementState(clickOnWall(new World())));
    }

    @Test
    void rotatingAndMirroringTurnTheFacing() {
        FacingShapeBlock block = block();
        BlockState south = block.getDefaultState().with(FacingShapeBlock.style, Direction.SOUTH);

        assertEquals(Direction.WEST, block.rotate(south, Kind.PRIMARY).getProperty(FacingShapeBlock.style));
        assertEquals(Direction.NORTH, block.convertValue(south, Cell.RIGHT).getProperty(FacingShapeBlock.style));
    }
}
