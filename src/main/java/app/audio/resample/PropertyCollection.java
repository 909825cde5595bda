package app.audio.resample;

import java.util.List;

import ai.PropertyBinding;
import app.curve7.Renderer;
import app.curve8.Tag;
import app.geometry2.TreeNode;
import app.search.FlowStyle;

/** A node of named members (an object, a map or a set): its bindings in order and how it is written out. */
public class PropertyCollection extends TreeNode {

    private final List<PropertyBinding> bindings;

    private FlowStyle flowStyle;

    public PropertyCollection(Tag tag, List<PropertyBinding> bindings, FlowStyle flowStyle) {
        super(tag, null, null);
        this.bindings = bindings;
        this.flowStyle = flowStyle;
    }

    public List<PropertyBinding> bindings() {
        return bindings;
    }

    /** Sets how the node is written out. */
    public void add(FlowStyle flowStyle) {
        this.flowStyle = flowStyle;
    }

    public FlowStyle getFlowStyle() {
        return flowStyle;
    }

    @Override
    public Renderer getCreatedKind() {
        return Renderer.ITEM;
    }
}
