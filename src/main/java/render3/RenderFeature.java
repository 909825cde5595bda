package render3;

import java.util.Random;

import app.codec2.Node;
import app2.Direction;
import app5.FeatureSource;
import app5.TileRouter;
import app.render2.FeatureGenerator;

/** A board's source of the walled room of one cell (app.render2.FeatureGenerator), for a free cell with no open side above (a room of the top). */
public class RenderFeature implements FeatureSource {

    /** The settings the source is made with; it reads none. */
    public RenderFeature(Object settings) {
    }

    @Override
    public boolean test(Node node) {
        return FeatureSource.free(FeatureSource.at(node, Direction.UP) == null ? node : null);
    }

    @Override
    public TileRouter generate(Direction direction, Node node, Random rand) {
        FeatureSource.claim(node);
        return new FeatureGenerator(direction, node);
    }
}
