// Stand-in for the host engine's chunk serializer keys.
package app.render4;

public class ChunkSerializer {
}
