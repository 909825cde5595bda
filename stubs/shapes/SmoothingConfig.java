// Stand-in for the host engine's feature configuration of a count and a chance: how many a feature tries to place and the chance each has.
package shapes;

import app4.ConfigHolder;

public class SmoothingConfig implements ConfigHolder {

    public final int count;

    public final double chance;

    public SmoothingConfig(int count, double chance) {
        this.count = count;
        this.chance = chance;
    }
}
