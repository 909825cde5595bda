// Stand-in for the host engine's layer count of a decorated stack: the layers its tag holds.
package weights;

import ai.patrol.ItemStack;
import app3.Callback;

public final class NodeWeight {

    /** The key of the tag that holds a stack's layer count. */
    public static final String LAYERS = "Layers";

    private NodeWeight() {
    }

    /** The number of layers the stack carries; 0 without a tag. */
    public static int weight(ItemStack stack) {
        Callback tag = stack.getTag();
        return tag == null ? 0 : tag.getInt(LAYERS);
    }
}
