// Stand-in for the host engine's GL vertex buffer of one render layer: made for a vertex format and closed when no longer drawn.
package curve;

public class VertexBuffer {

    private boolean closed;

    public VertexBuffer(Object format) {
    }

    public void close() {
        closed = true;
    }
}
