// Stand-in for the host engine's synced data entry: one key of an entity's synced data with its value, as an entity data packet carries it.
package tree.node;

import app.geom.Cursor;

public class TreeNode<T> {

    private final Cursor<T> key;

    private final T value;

    public TreeNode(Cursor<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public Cursor<T> getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
