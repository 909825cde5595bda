package app5;

import java.util.Random;

import app2.Direction;

import app.codec2.Node;

import app10.MazeBase;
/**
 * Pairs a per-node test with building a MazeBase from a direction, node and Random.
 */
public interface FeatureSource {
    boolean test(Node node);

    MazeBase generate(Direction direction, Node node, Random rand);

}
