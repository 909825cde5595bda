// Stand-in for the host engine's render buffer source: the vertex buffer of each render type, one shared
// buffer for the types that have none of their own, and the draw that ends a batch.
package app.render4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve10.Registry;

/**
 * A render type's buffer is the one of its own in the map, else the shared one. The types asked
 * for since the last draw are pending; draw moves them to the drawn list.
 */
public class WatcherRegistry implements Registry {

    private final BufferSource shared;

    private final Map<Direction, BufferSource> fixed;

    private final Set<Direction> pending = new LinkedHashSet<>();

    private final List<Direction> drawn = new ArrayList<>();

    public WatcherRegistry(BufferSource shared, Map<Direction, BufferSource> fixed) {
        this.shared = shared;
        this.fixed = fixed;
    }

    /** The buffer of the type, which draw calls write into. */
    public BufferSource getBuffer(Direction type) {
        pending.add(type);
        return fixed.getOrDefault(type, shared);
    }

    /** The buffer of the type, as the vertex consumer that draw calls write into. */
    @Override
    public Brush2 find(Direction type) {
        return (Brush2) getBuffer(type);
    }

    /** Draws every pending type. */
    public void draw() {
        drawn.addAll(pending);
        pending.clear();
    }

    /** Draws the type if it is pending. */
    public void draw(Direction type) {
        if (pending.remove(type)) drawn.add(type);
    }

    /** Forgets the pending types without drawing them. */
    public void clear() {
        pending.clear();
    }

    public Set<Direction> getPending() {
        return Collections.unmodifiableSet(pending);
    }

    public List<Direction> getDrawn() {
        return Collections.unmodifiableList(drawn);
    }
}
