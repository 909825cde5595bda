package app.curve10;

import java.util.Random;

import app.codec2.Node;
import app2.Direction;
import app5.FeatureSource;
import app5.TileRouter;


/** A board's source of the room over a cell and its north neighbour (app.curve10.PathSmoother). */
public class PathFinder implements FeatureSource {

    /** The settings the source is made with; it reads none. */
    public PathFinder(Object settings) {
    }

    @Override
    public boolean test(Node node) {
        return FeatureSource.free(node, FeatureSource.at(node, Direction.NORTH));
    }

    @Override
    public TileRouter generate(Direction direction, Node node, Random rand) {
        FeatureSource.claim(node, FeatureSource.at(node, Direction.NORTH));
        return new PathSmoother(direction, node);
    }
}
