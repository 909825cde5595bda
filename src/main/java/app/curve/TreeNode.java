/*
 * Models a named tree node with depth and a nullable parent link, and offers identity matching and
 * an upward ancestor search.
 */
package app.curve;

import org.jetbrains.annotations.Nullable;

public interface TreeNode {
    int getDepth();
    @Nullable TreeNode getParent();

    String getName();

    default boolean matchesAny(TreeNode... nodes) {
        // With no nodes passed, the loop never runs and the result is false.
        for (TreeNode node : nodes) {
            if (this.matches(node)) {
                return true;
            }
        }

        return false;
    }

    default boolean matches(TreeNode o) {
        return this == o;
    }

    default boolean hasAncestor(TreeNode ancestor) {
        TreeNode currentNode = this;

        // The node itself is tested first, so it counts as its own ancestor; the walk uses equals,
        // not matches, and ends at a null parent.
        do {
            if (currentNode.equals(ancestor)) {
                return true;
            }
        } while((currentNode = currentNode.getParent()) != null);

        return false;
    }
}
