package ai;

import app.geometry2.TreeNode;

/** One member of a node of named members: the node of its name and the node of its value. */
public class PropertyBinding {

    private final TreeNode owner;

    private final TreeNode target;

    public PropertyBinding(TreeNode owner, TreeNode target) {
        this.owner = owner;
        this.target = target;
    }

    public TreeNode getOwner() {
        return owner;
    }

    public TreeNode getTarget() {
        return target;
    }
}
