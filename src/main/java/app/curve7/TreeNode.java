/*
 * Contract for a tree node identified by a numeric id, with a parent link, child lookup by id, and
 * child listing filtered by timestamp.
 */
package app.curve7;

import java.util.List;

public interface TreeNode {
    TreeNode getParent();
    long getId();
    long getSize();
    long getTimestamp();
    String getName();
    boolean isLeaf();
    boolean hasChild(long id);
    List<TreeNode> getChildren();
    List<TreeNode> getChildrenSince(long timestamp);
    TreeNode findChild(long id);
}
