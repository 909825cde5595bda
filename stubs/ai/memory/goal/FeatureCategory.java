// Stand-in for the host engine's biome category: the kind of landscape a biome settings builder is given.
package ai.memory.goal;

public enum FeatureCategory {
    DESERT
}
