package curve.sampling;

import java.util.Locale;

import app.curve.TreeNode;

/**
 * Kinds in the tree of kinds that a layout tests a node's ancestors against: a span, and an item
 * (each a root of its own branch).
 */
public enum LineAnchor implements TreeNode {
    SPAN,
    ITEM;

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public TreeNode getParent() {
        return null;
    }

    @Override
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
