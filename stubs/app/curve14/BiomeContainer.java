// Stand-in for the host engine's biome container of a chunk: the biome of each cell; the chunk contract only names the type.
package app.curve14;

public class BiomeContainer {
}
