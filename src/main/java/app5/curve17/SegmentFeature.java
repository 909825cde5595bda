package app5.curve17;

import java.util.Random;

import app.codec2.Node;
import app2.Direction;
import app5.FeatureSource;
import app5.TileRouter;

/**
 * One of a board's room sources (app.curve11.BoardGenerator). No room of its own stands in the
 * tree, so it takes no cell and builds nothing.
 */
public class SegmentFeature implements FeatureSource {

    /** The settings the source is made with; it reads none. */
    public SegmentFeature(Object settings) {
    }

    @Override
    public boolean test(Node node) {
        return false;
    }

    @Override
    public TileRouter generate(Direction direction, Node node, Random rand) {
        return null;
    }
}
