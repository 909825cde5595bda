package app.curve19;

import java.util.Random;

import app.codec2.Node;
import app2.Direction;
import app5.FeatureSource;
import app5.TileRouter;
import app3.OreFeature;

/** A board's source of the room over four cells, the cell, its north and south neighbours and the south neighbour of the north one (app3.OreFeature). */
public class CurveSampler implements FeatureSource {

    /** The settings the source is made with; it reads none. */
    public CurveSampler(Object settings) {
    }

    @Override
    public boolean test(Node node) {
        return FeatureSource.free(node, FeatureSource.at(node, Direction.NORTH), FeatureSource.at(node, Direction.SOUTH), FeatureSource.at(node, Direction.NORTH, Direction.SOUTH));
    }

    @Override
    public TileRouter generate(Direction direction, Node node, Random rand) {
        FeatureSource.claim(node, FeatureSource.at(node, Direction.NORTH), FeatureSource.at(node, Direction.SOUTH), FeatureSource.at(node, Direction.NORTH, Direction.SOUTH));
        return new OreFeature(direction, node);
    }
}
