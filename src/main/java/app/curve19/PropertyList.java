package app.curve19;

import java.util.List;

import app.curve7.Renderer;
import app.curve8.Tag;
import app.geometry2.TreeNode;

/** A node of items in order (a list or an array). */
public class PropertyList extends TreeNode {

    private final List<TreeNode> items;

    public PropertyList(Tag tag, List<TreeNode> items) {
        super(tag, null, null);
        this.items = items;
    }

    public List<TreeNode> items() {
        return items;
    }

    @Override
    public Renderer getCreatedKind() {
        return Renderer.COLLECTION;
    }
}
