// Stand-in for the host engine's decorators, by name: the placements a configured feature is decorated with.
package decoration;

import app.codec2.FeatureConfig;
import placement.Placement;

public final class Decorator {

    /** Places the feature once, at the position it is given. */
    public static final Placement<FeatureConfig> Dispatch = new Placement<>("dispatch");

    private Decorator() {
    }
}
