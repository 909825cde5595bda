package app.geometry2;

import org.apache.commons.lang3.mutable.MutableObject;

import app.curve.fit.PathNode;

/**
 * A node waiting in the expansion queue: the node, the free space it may still grow into, the
 * height its bounds reach, its depth from the start node, and what it was attached from.
 */
public class Entry {

    private final PathNode node;

    private final MutableObject<?> free;

    private final int top;

    private final int depth;

    private final Object parent;

    public Entry(PathNode node, MutableObject<?> free, int top, int depth, Object parent) {
        this.node = node;
        this.free = free;
        this.top = top;
        this.depth = depth;
        this.parent = parent;
    }

    public static PathNode getNode(Entry entry) {
        return entry.node;
    }

    /** The free space the node may still grow into. */
    public static MutableObject<?> getCost(Entry entry) {
        return entry.free;
    }

    /** The height the node's bounds reach. */
    public static int getStep(Entry entry) {
        return entry.top;
    }

    /** The depth of the node from the start node. */
    public static int getFlag(Entry entry) {
        return entry.depth;
    }

    public Object getParent() {
        return parent;
    }
}
