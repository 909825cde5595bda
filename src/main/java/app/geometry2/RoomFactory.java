package app.geometry2;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;
import app.curve11.RoomGenerator;
import app.search.BlockSetter;
import app2.Direction;
import app4.Behaviors;

/**
 * The room that app.curve11.Operator falls back on when no room type fits at an exit. Nothing in
 * the tree shows blocks of its own, so its box is the one position it is made at and it places
 * nothing, as app.path.Navigator does for such a piece.
 */
public class RoomFactory extends RoomGenerator {

    public RoomFactory(int depth, BlockSetter box, Direction facing) {
        super(Behaviors.DEFAULT, depth);
        this.bounds = box;
        setMode(facing);
    }

    /** The room at (x, y, z) facing the direction, or null where a room of the list already holds that position. */
    public static RoomFactory createRoom(List<AbstractLayoutEngine> rooms, Random random, int x, int y, int z,
            Direction facing, int depth) {
        BlockSetter box = BlockSetter.create(x, y, z, 0, 0, 0, 1, 1, 1, facing);
        return AbstractLayoutEngine.findOverlapping(rooms, box) == null ? new RoomFactory(depth, box, facing) : null;
    }
}
