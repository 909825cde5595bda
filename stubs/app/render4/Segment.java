// Stand-in for the host engine's vertex element: one part of a vertex, its index, component type, use and component count.
package app.render4;

import app4.ComponentType;
import app7.WriteMode;

public class Segment {

    private final int index;

    private final ComponentType componentType;

    private final WriteMode mode;

    private final int count;

    public Segment(int index, ComponentType componentType, WriteMode mode, int count) {
        this.index = index;
        this.componentType = componentType;
        this.mode = mode;
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public WriteMode getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }
}
