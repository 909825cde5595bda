// Stand-in for the host engine's chunk generator.
package ai.patrol;

public class ChunkGenerator {
}
