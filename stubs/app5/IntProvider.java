// Stand-in for the host engine's count range configuration: how many positions, at heights between two offsets under a maximum.
package app5;

import app.codec2.FeatureConfig;

public class IntProvider extends FeatureConfig {

    public final int count;
    public final int bottomOffset;
    public final int topOffset;
    public final int maximum;

    /** The same bounds under the names the biased height placement reads: the maximum, the top offset taken off it, and the bottom offset added back. */
    public final int maxValue, minValue, baseValue;

    public IntProvider(int count, int bottomOffset, int topOffset, int maximum) {
        this.count = count;
        this.size = count;
        this.bottomOffset = bottomOffset;
        this.topOffset = topOffset;
        this.maximum = maximum;
        this.maxValue = maximum;
        this.minValue = topOffset;
        this.baseValue = bottomOffset;
    }
}
