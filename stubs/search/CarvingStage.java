// Stand-in for the host engine's carving steps of world generation: a biome's carvers run through air or through liquid.
package search;

public enum CarvingStage {
    AIR,
    LIQUID
}
