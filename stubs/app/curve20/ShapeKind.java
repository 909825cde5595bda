// Stand-in for the host engine's biome kinds: the shape, palette and precipitation a biome is built with.
package app.curve20;

public enum ShapeKind {
    NONE,
    DEFAULT,
    PLAIN,
    ROUND,
    SHAPE_A,
    SHAPE_ROUND,
    CIRCLE,
    PALETTE_A,
    RAIN,
    GRASS
}
