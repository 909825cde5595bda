// Stand-in for the host engine's carving steps of world generation: when a biome's carvers run.
package stage;

public enum Stage {
    BEFORE_FEATURES
}
