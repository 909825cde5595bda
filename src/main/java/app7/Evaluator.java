package app7;

import java.util.List;

import app.curve.fit.AbstractLayoutEngine;
import app.curve19.AbstractDoor;
import app.search.BlockSetter;
import app2.Direction;
import app4.Behaviors;

/**
 * The piece of aac.spectrum.VillagePieceRegistry's piece table that is built without a random and
 * only deep down (app.curve8.CurveFitter's weight), and that a start (app.curve11.PathFinder) keeps
 * once placed. Nothing in the tree shows blocks of its own, so its box is the one position it is
 * made at and it places nothing, as AbstractDoor's base does for such a piece.
 */
public class Evaluator extends AbstractDoor {

    public Evaluator(int depth, BlockSetter box, Direction facing) {
        super(Behaviors.DEFAULT, depth);
        this.bounds = box;
        setMode(facing);
    }

    /** Once its turn comes, the piece is the one its start keeps. */
    @Override
    public void tick(AbstractLayoutEngine start, List<AbstractLayoutEngine> pieces, java.util.Random random) {
        ((app.curve11.PathFinder) start).evaluator = this;
    }

    /** The piece at (x, y, z) facing the direction, or null where a piece of the list already holds that position. */
    public static Evaluator create(List<AbstractLayoutEngine> pieces, int x, int y, int z, Direction facing, int depth) {
        BlockSetter box = BlockSetter.create(x, y, z, 0, 0, 0, 1, 1, 1, facing);
        return AbstractLayoutEngine.findOverlapping(pieces, box) == null ? new Evaluator(depth, box, facing) : null;
    }
}
