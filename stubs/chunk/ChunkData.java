// Stand-in for the host engine's container, under the name the furnace-like menus take it by (app.curve17.SegmentBuffer is one).
package chunk;

public interface ChunkData {
}
