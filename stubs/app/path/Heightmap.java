// Stand-in for the host engine's heightmap of a chunk: the height of the highest block of a kind in each column; the chunk contract only names the type.
package app.path;

public class Heightmap {
}
