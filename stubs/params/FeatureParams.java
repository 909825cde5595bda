// Stand-in for the host engine's placements, under the name some biomes import: the placement that decorates a biome's feature.
package params;

import app.codec2.FeatureConfig;
import placement.Placement;

public final class FeatureParams {

    /** The placement a feature takes with a default configuration. */
    public static final Placement<FeatureConfig> PARAMS = new Placement<>("params");

    private FeatureParams() {
    }
}
