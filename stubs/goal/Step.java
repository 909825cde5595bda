// Stand-in for the host engine's world generation steps: when a biome's features and carvers run.
package goal;

public enum Step {
    PRE,
    DECORATION,
    POST
}
