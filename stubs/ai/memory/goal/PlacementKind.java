// Stand-in for the host engine's biome category: the kind of biome a biome builder is given.
package ai.memory.goal;

public enum PlacementKind {
    DEFAULT,
    NORMAL,
    STANDARD,
    SURFACE,
    PLAINS,
    CENTER,
    ALWAYS,
    MULTIPLY,
    KIND_A,
    BLEND_A,
    PLACEMENT_A
}
