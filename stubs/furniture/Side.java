// Stand-in for the host engine's bed block, as the two-part furniture renderer names it (Side; app3.Side is the side enum): the half and facing properties of its states, and how a half finds the other.
package furniture;

import java.util.List;

import aac.spectrum.BlockState;
import app2.Direction;
import app2.Direction4;
import app2.Property;
import pairing.PairType;
import state.Shade;

public final class Side {

    /** The half a state is. */
    public static final Property<Shade> LEFT = new Property<>("part", List.of(Shade.values()));

    /** The way the bed faces, from its foot to its head. */
    public static final Property<Direction4> RIGHT = new Property<>("facing",
        List.of(Direction4.NORTH, Direction4.SOUTH, Direction4.WEST, Direction4.EAST));

    private Side() {
    }

    /** The head is the first half of the pair, the foot the second. */
    public static PairType toKey(BlockState state) {
        return state.getValue(LEFT) == Shade.LIT ? PairType.FIRST : PairType.SECOND;
    }

    /** The way from a half to the other: the foot looks the way the bed faces, the head back. */
    public static Direction toValue(BlockState state) {
        Direction4 facing = state.getValue(RIGHT);
        return (state.getValue(LEFT) == Shade.LIT ? facing.getOpposite() : facing).toDirection();
    }
}
