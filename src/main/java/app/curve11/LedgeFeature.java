package app.curve11;

import java.util.List;
import app.curve.fit.AbstractLayoutEngine;
import app.search.BlockSetter;
import app2.Direction;
import spline.RoomGenerator;

/**
 * A ledge piece of the two-list structure (app.audio.resample.ChunkGenerator picks it): a piece at
 * the given corner, facing the given way. Nothing in the tree shows its size or what it builds, so
 * it takes the one block at its corner and builds as a room does.
 */
public class LedgeFeature extends RoomGenerator {

    public LedgeFeature(int depth, BlockSetter box, Direction facing) {
        super(depth, box, facing);
    }

    /** The piece at x, y, z, or null where its box is no valid size or another piece overlaps it. */
    public static LedgeFeature create(List<AbstractLayoutEngine> pieces, int x, int y, int z, int depth, Direction facing) {
        BlockSetter box = BlockSetter.create(x, y, z, 0, 0, 0, 1, 1, 1, facing);
        if (!Operator.isValidSize(box) || AbstractLayoutEngine.findOverlapping(pieces, box) != null) {
            return null;
        }
        return new LedgeFeature(depth, box, facing);
    }
}
