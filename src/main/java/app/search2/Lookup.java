package app.search2;

import java.util.HashMap;
import java.util.Map;

import app.curve.TreeNode;
import shape.segments.NodeType;

/**
 * Finds things by number: tree nodes by the cursor they were registered at, and node kinds by
 * their stored byte id. A lookup that finds nothing gives null.
 */
public final class Lookup {

    private static final Map<Integer, TreeNode> NODES = new HashMap<>();

    private static final Map<Integer, TreeNode> VISIBLE = new HashMap<>();

    private Lookup() {
    }

    public static void register(int cursor, TreeNode node, boolean visible) {
        NODES.put(cursor, node);
        if (visible) {
            VISIBLE.put(cursor, node);
        } else {
            VISIBLE.remove(cursor);
        }
    }

    /** The node at the cursor; with visibleOnly, only a node registered as visible. */
    public static TreeNode find(int cursor, boolean visibleOnly) {
        return (visibleOnly ? VISIBLE : NODES).get(cursor);
    }

    /** The node kind with the id, or null for an id no kind has; ids match exactly either way. */
    public static NodeType find(byte id, boolean exact) {
        return NodeType.byId(id);
    }
}
