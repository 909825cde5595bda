// Stand-in for the host engine's render buffer source: the vertex buffer of each render type, one shared
// buffer for the types that have none of their own, and the draw that ends a batch.
package app.render4;

import java.util.Map;

import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve10.Registry;

/** A render type's buffer is the one of its own in the map, else the shared one. */
public class WatcherRegistry implements Registry {

    private final BufferSource shared;

    private final Map<Direction, BufferSource> fixed;

    public WatcherRegistry(BufferSource shared, Map<Direction, BufferSource> fixed) {
        this.shared = shared;
        this.fixed = fixed;
    }

    /** The buffer of the type, which draw calls write into. */
    public BufferSource getBuffer(Direction type) {
        return fixed.getOrDefault(type, shared);
    }

    /** The buffer of the type, as the vertex consumer that draw calls write into. */
    @Override
    public Brush2 find(Direction type) {
        return (Brush2) getBuffer(type);
    }

    /** Draws every type asked for since the last draw; the buffers go to GL, which is not here. */
    public void draw() {
    }

    /** Forgets the types asked for without drawing them. */
    public void clear() {
    }
}
