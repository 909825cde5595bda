package app.audio.resample;

import java.util.List;
import app.curve.fit.AbstractLayoutEngine;
import app.curve11.Operator;
import app.search.BlockSetter;
import app2.Direction;
import spline.RoomGenerator;

/**
 * A feature piece of the two-list structure (app.audio.resample.ChunkGenerator picks it): a piece at
 * the given corner, facing the given way. Nothing in the tree shows its size or what it builds, so
 * it takes the one block at its corner and builds as a room does.
 */
public class FeatureGenerator extends RoomGenerator {

    public FeatureGenerator(int depth, BlockSetter box, Direction facing) {
        super(depth, box, facing);
    }

    /** The piece at x, y, z, or null where its box is no valid size or another piece overlaps it. */
    public static FeatureGenerator create(List<AbstractLayoutEngine> pieces, int x, int y, int z, Direction facing, int depth) {
        BlockSetter box = BlockSetter.create(x, y, z, 0, 0, 0, 1, 1, 1, facing);
        if (!Operator.isValidSize(box) || AbstractLayoutEngine.findOverlapping(pieces, box) != null) {
            return null;
        }
        return new FeatureGenerator(depth, box, facing);
    }
}
