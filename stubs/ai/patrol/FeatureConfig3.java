// Stand-in for the host engine's structure piece configuration: the size a generated structure may reach, the sea level and the seed it is laid out with.
package ai.patrol;

import app.codec2.FeatureConfig;

public class FeatureConfig3 extends FeatureConfig {

    private int seaLevel;
    private long seed;

    public FeatureConfig3(int size) {
        this.size = size;
    }

    public FeatureConfig3(int size, int seaLevel, long seed) {
        this.size = size;
        this.seaLevel = seaLevel;
        this.seed = seed;
    }

    public int getSeaLevel() {
        return seaLevel;
    }

    public long getSeed() {
        return seed;
    }

    public int getSize() {
        return size;
    }
}
