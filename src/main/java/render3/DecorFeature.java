package render3;

import java.util.Random;

import app.codec2.Node;
import app2.Direction;
import app5.FeatureSource;
import app5.TileRouter;
import app.curve6.PathFollowerGoal;

/** A board's source of the room of one cell in one of three layouts (app.curve6.PathFollowerGoal): any free cell. */
public class DecorFeature implements FeatureSource {

    /** The settings the source is made with; it reads none. */
    public DecorFeature(Object settings) {
    }

    @Override
    public boolean test(Node node) {
        return FeatureSource.free(node);
    }

    @Override
    public TileRouter generate(Direction direction, Node node, Random rand) {
        FeatureSource.claim(node);
        return new PathFollowerGoal(direction, node, rand);
    }
}
