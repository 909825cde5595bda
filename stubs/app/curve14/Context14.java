// Stand-in for the host engine's context of a view or block: the components attached to it and the position it stands at.
package app.curve14;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.pathing.PackedVec3i;

public class Context14 {

    private final PackedVec3i pos;

    private final List<Object> components = new ArrayList<>();

    public Context14(PackedVec3i pos) {
        this.pos = pos;
    }

    public PackedVec3i getPos() {
        return pos;
    }

    public void attach(Object component) {
        components.add(component);
    }

    /** The first component attached of the given type, or null where none is. */
    public <T> T getComponent(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        return null;
    }

    public List<Object> getComponents() {
        return Collections.unmodifiableList(components);
    }
}
