package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.codec.Material;
import app.curve.fit.Context;
import app.curve17.Dependency;
import app.curve20.World;
import app.geom.TextStyle;
import app.pathing.PackedVec3i;
import app.search2.ConnectingShapeBlock;
import app2.Direction;

/** The resolver of a connecting shape block's state: its shape as the world around it makes it. */
class CurveSmootherTest {

    @Test
    void aStairBesideAnotherThatFacesAcrossItTakesTheCornerShape() {
        World world = Context.getInstance().world;
        ConnectingShapeBlock stairs = new ConnectingShapeBlock(new TextStyle(Material.SOLID));
        PackedVec3i pos = new PackedVec3i(40, 64, 40);
        BlockState north = stairs.defaultBlockState().with(ConnectingShapeBlock.facing, Direction.NORTH)
            .with(ConnectingShapeBlock.SHAPE, ConnectingShapeBlock.Shape.STRAIGHT);
        world.setBlock(pos.north(), stairs.defaultBlockState().with(ConnectingShapeBlock.facing, Direction.WEST));

        Set<Dependency> found = new CurveSmoother().findDependencies(pos, north, null);
        assertEquals(1, found.size());
        Dependency only = found.iterator().next();
        assertSame(ConnectingShapeBlock.Shape.OUTER_LEFT, only.getState().get(ConnectingShapeBlock.SHAPE));
        assertSame(Direction.NORTH, only.getState().get(ConnectingShapeBlock.facing));

        world.setBlock(pos.north(), app.geometry.Blocks.AIR.defaultBlockState());
        BlockState alone = new CurveSmoother().findDependencies(pos, north, null).iterator().next().getState();
        assertSame(ConnectingShapeBlock.Shape.STRAIGHT, alone.get(ConnectingShapeBlock.SHAPE));
    }
}
