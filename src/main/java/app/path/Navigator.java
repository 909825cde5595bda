package app.path;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;
import app.curve18.CurveSampler;
import app.curve19.AbstractDoor;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search.BlockSetter;
import app2.Direction;
import app3.Callback;
import app4.Behaviors;

/**
 * A piece of aac.spectrum.VillagePieceRegistry's piece table, and the base of the start piece
 * app.curve11.PathFinder. Nothing in the tree shows blocks of its own, so its box is the one
 * position it is made at and it places nothing, as AbstractDoor's base does for such a piece.
 */
public class Navigator extends AbstractDoor {

    /** A start at the column (x, z), from the bottom of the world; nothing shows what the random picks. */
    public Navigator(Behaviors settings, int depth, Random random, int x, int z) {
        this(settings, depth, BlockSetter.create(x, 0, z, 0, 0, 0, 1, 1, 1, Direction.NORTH), Direction.NORTH);
    }

    public Navigator(Behaviors settings, Callback tag) {
        super(settings, tag);
    }

    public Navigator(Behaviors settings, int depth, BlockSetter box, Direction facing) {
        super(settings, depth);
        this.bounds = box;
        setMode(facing);
    }

    /** The piece at (x, y, z) facing the direction, or null where a piece of the list already holds that position. */
    public static Navigator create(List<AbstractLayoutEngine> pieces, Random random, int x, int y, int z,
            Direction facing, int depth) {
        BlockSetter box = BlockSetter.create(x, y, z, 0, 0, 0, 1, 1, 1, facing);
        return AbstractLayoutEngine.findOverlapping(pieces, box) == null ? new Navigator(Behaviors.DEFAULT, depth, box, facing) : null;
    }

    /** Leads on: asks the start's table for the next piece, one block ahead the way this one faces. */
    @Override
    public void tick(AbstractLayoutEngine start, List<AbstractLayoutEngine> pieces, Random random) {
        generateSide((app.curve11.PathFinder) start, pieces, random, 0, 0);
    }

    /** Without a walk of its own the piece hands the whole sample table over at once. */
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
