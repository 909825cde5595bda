// Stand-in for the host engine's buffer source: the vertex buffers that draw calls write into.
package app.render4;

public class BufferSource {
}
