// Stand-in for the host engine's placement decorators under the name ShapeProvider: the placement a
// biome's base feature is decorated with.
package app.curve18;

import app.codec2.FeatureConfig;
import placement.Placement;

public final class ShapeProvider {

    public static final Placement<FeatureConfig> SHAPE = new Placement<>("shape");

    private ShapeProvider() {
    }
}
