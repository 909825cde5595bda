// Stand-in for the MP4 file format's box: a box of a four-letter type, where it starts in the file and
// the boxes inside it; as itself it is a box that only holds others, such as the data reference box.
package app.curve18;

import java.util.ArrayList;
import java.util.List;

import app.curve7.TreeNode;

public class MovieBox implements TreeNode {

    private final long id;
    private final long timestamp;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;

    /** A box of the type that starts at the offset in the file and holds the children. */
    public MovieBox(long id, long timestamp, TreeNode... children) {
        this.id = id;
        this.timestamp = timestamp;
        for (TreeNode child : children) {
            this.children.add(child);
            if (child instanceof MovieBox) {
                ((MovieBox) child).parent = this;
            }
        }
    }

    @Override
    public TreeNode getParent() {
        return parent;
    }

    @Override
    public long getId() {
        return id;
    }

    /** The header's eight bytes and the boxes inside. */
    @Override
    public long getSize() {
        long size = 8;
        for (TreeNode child : children) {
            size += child.getSize();
        }
        return size;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /** The type as its four letters. */
    @Override
    public String getName() {
        char[] name = new char[4];
        for (int i = 0; i < 4; i++) {
            name[i] = (char) (id >> (24 - 8 * i) & 0xFF);
        }
        return new String(name);
    }

    @Override
    public boolean isLeaf() {
        return children.isEmpty();
    }

    @Override
    public boolean hasChild(long id) {
        return findChild(id) != null;
    }

    @Override
    public List<TreeNode> getChildren() {
        return children;
    }

    /** The boxes inside that start at the offset or after it. */
    @Override
    public List<TreeNode> getChildrenSince(long timestamp) {
        List<TreeNode> since = new ArrayList<>();
        for (TreeNode child : children) {
            if (child.getTimestamp() >= timestamp) {
                since.add(child);
            }
        }
        return since;
    }

    /** The first box inside of the type; null when none is. */
    @Override
    public TreeNode findChild(long id) {
        for (TreeNode child : children) {
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }
}
