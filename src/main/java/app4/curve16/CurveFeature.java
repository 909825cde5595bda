package app4.curve16;

import java.util.Random;

import app.codec2.Node;
import app2.Direction;
import app5.FeatureSource;
import app5.TileRouter;
import app.sampling.OreVeinFeature;

/** A board's source of the room over a cell and its south neighbour (app.sampling.OreVeinFeature). */
public class CurveFeature implements FeatureSource {

    /** The settings the source is made with; it reads none. */
    public CurveFeature(Object settings) {
    }

    @Override
    public boolean test(Node node) {
        return FeatureSource.free(node, FeatureSource.at(node, Direction.SOUTH));
    }

    @Override
    public TileRouter generate(Direction direction, Node node, Random rand) {
        FeatureSource.claim(node, FeatureSource.at(node, Direction.SOUTH));
        return new OreVeinFeature(direction, node);
    }
}
