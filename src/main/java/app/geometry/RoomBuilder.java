package app.geometry;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;
import app.curve.fit.PieceFactory;
import app.path.Navigator;
import app.search.BlockSetter;
import app2.Direction;
import app4.Behaviors;

/**
 * A piece of aac.spectrum.VillagePieceRegistry's piece table (weight 5, five at the most). Nothing in the
 * tree shows blocks of its own, so it is the table's one-position piece (app.path.Navigator).
 */
public class RoomBuilder extends Navigator {

    public RoomBuilder(int depth, BlockSetter box, Direction facing) {
        super(Behaviors.DEFAULT, depth, box, facing);
    }

    /** The piece at (x, y, z) facing the direction, or null where a piece of the list already holds that position. */
    public static RoomBuilder create(List<AbstractLayoutEngine> pieces, Random random, int x, int y, int z, Direction facing,
            int depth) {
        return PieceFactory.place(pieces, x, y, z, facing, box -> new RoomBuilder(depth, box, facing));
    }
}
