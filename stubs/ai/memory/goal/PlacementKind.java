// Stand-in for the host engine's biome category.
package ai.memory.goal;

public enum PlacementKind {
}
