// Stand-in for the host engine's biome spawn entry: an entity type, a weight and a group size range.
package app.curve15;

import app.search2.EntityType;

public class BoxDefinition {

    public final EntityType<?> type;

    public final int weight;

    public final int minCount;

    public final int maxCount;

    public BoxDefinition(EntityType<?> type, int weight, int minCount, int maxCount) {
        this.type = type;
        this.weight = weight;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return type + "*(" + minCount + "-" + maxCount + "):" + weight;
    }
}
