// Stand-in for the host engine's stair block: a block that faces a way and whose shape (straight, or an
// inner or outer corner) follows the stairs in front of and behind it.
package app.search2;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.geom.TextStyle;
import app.pathing.BlockPos;
import app.search.Block;
import app2.Direction;
import app2.Direction4;
import app2.Property;
import app8.Collection2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConnectingShapeBlock extends Block {

    /** The way the stairs face, as a Direction or a Direction4. */
    public static final Property<Object> facing = new Property<>("facing", facings());

    /** The shape the stairs take with their neighbours. */
    public static final Collection2<Shape> SHAPE = Collection2.create("shape", Shape.class);

    public ConnectingShapeBlock(TextStyle settings) {
        super(settings);
    }

    /**
     * The shape of the stairs at pos: a corner where the stairs in front (outer) or behind (inner) face
     * across this one, straight otherwise.
     */
    public static Shape computeShape(BlockState state, World world, BlockPos pos) {
        Direction own = asDirection(state.getValue(facing));
        if (own == null || !own.isHorizontal()) {
            return Shape.STRAIGHT;
        }
        BlockState front = world.getBlockState(pos.offset(own));
        if (front.getBlock() instanceof ConnectingShapeBlock) {
            Direction other = asDirection(front.getValue(facing));
            if (other != null && other.getAxis() != own.getAxis()) {
                return other == own.getCounterClockWise() ? Shape.OUTER_LEFT : Shape.OUTER_RIGHT;
            }
        }
        BlockState back = world.getBlockState(pos.offset(own.getOpposite()));
        if (back.getBlock() instanceof ConnectingShapeBlock) {
            Direction other = asDirection(back.getValue(facing));
            if (other != null && other.getAxis() != own.getAxis()) {
                return other == own.getCounterClockWise() ? Shape.INNER_LEFT : Shape.INNER_RIGHT;
            }
        }
        return Shape.STRAIGHT;
    }

    private static Direction asDirection(Object value) {
        if (value instanceof Direction) {
            return (Direction) value;
        }
        if (value instanceof Direction4) {
            return ((Direction4) value).toDirection();
        }
        return null;
    }

    private static List<Object> facings() {
        List<Object> values = new ArrayList<>(Arrays.asList(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
        values.addAll(Arrays.asList(Direction4.NORTH, Direction4.SOUTH, Direction4.WEST, Direction4.EAST));
        return values;
    }

    /** The shapes of stairs. */
    public enum Shape {
        STRAIGHT,
        INNER_LEFT,
        INNER_RIGHT,
        OUTER_LEFT,
        OUTER_RIGHT
    }
}
