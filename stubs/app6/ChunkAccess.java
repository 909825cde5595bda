// Stand-in for the host engine's chunk.
package app6;

public class ChunkAccess {
}
