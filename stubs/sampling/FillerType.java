// Stand-in for the host engine's kinds of block that an ore blob may replace, under the name a biome gives them.
package sampling;

public enum FillerType {
    NATURAL
}
