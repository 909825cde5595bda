package pathing;

import app.codec2.BaseRenderer;
import app.curve2.Feature;
import app.search.BlockSetter;

/**
 * The start of a structure in one chunk, as the factory of app5.FeatureType makes it. The code
 * gives it no layout of its own, so it lays out no pieces and its box stays empty.
 */
public class FeatureFactory extends BaseRenderer {

    public FeatureFactory(Feature<?> feature, int chunkX, int chunkZ, BlockSetter box, int references, long seed) {
        super(feature, chunkX, chunkZ, box, references, seed);
    }
}
