// Stand-in for the host engine's GL vertex buffer of one render layer: made for a vertex format and closed when no longer drawn.
package curve;

public class VertexBuffer {

    private final Object format;

    private boolean closed;

    public VertexBuffer(Object format) {
        this.format = format;
    }

    public Object getFormat() {
        return format;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
