// Stand-in for the host engine's count configuration: how many positions a placement gives, with the providers and bounds some features add.
package app.geom;

import app.codec2.FeatureConfig;
import app.pathing.PackedVec3i;

public class ScatterConfig extends FeatureConfig {

    public final int count;

    /** Where the placed states come from. */
    public StateProvider provider;

    /** Noise threshold at or above which lowCount positions are given, and highCount below it. */
    public double threshold;
    public int lowCount, highCount;

    private PackedVec3i origin;
    private int heightOffset;
    private int extent;

    public ScatterConfig(int count) {
        this.count = count;
    }

    /** A count that depends on noise: lowCount at or above the threshold, highCount below it. */
    public ScatterConfig(double threshold, int lowCount, int highCount) {
        this.count = lowCount;
        this.threshold = threshold;
        this.lowCount = lowCount;
        this.highCount = highCount;
    }

    /** Layers placed around an origin: its position, the height offset and the extent of each layer. */
    public ScatterConfig(PackedVec3i origin, int heightOffset, int extent) {
        this.count = 1;
        this.origin = origin;
        this.heightOffset = heightOffset;
        this.extent = extent;
    }

    public PackedVec3i origin() {
        return origin;
    }

    public int heightOffset() {
        return heightOffset;
    }

    public int extent() {
        return extent;
    }
}
