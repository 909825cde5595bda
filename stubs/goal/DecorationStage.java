// Stand-in for the host engine's decoration steps of world generation, under the names a biome gives the stages its features run in.
package goal;

public enum DecorationStage {
    STRUCTURES,
    MODIFICATIONS,
    DECORATION
}
