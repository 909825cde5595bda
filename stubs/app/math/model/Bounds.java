// Stand-in for the host engine's noise-dependent count configuration: where the noise lies below the
// threshold a feature places smallLimit times, elsewhere largeLimit times.
package app.math.model;

import app.codec2.FeatureConfig;

public class Bounds extends FeatureConfig {

    public final double threshold;

    public final int smallLimit;

    public final int largeLimit;

    public Bounds(double threshold, int smallLimit, int largeLimit) {
        this.threshold = threshold;
        this.smallLimit = smallLimit;
        this.largeLimit = largeLimit;
    }
}
