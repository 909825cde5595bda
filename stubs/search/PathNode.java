// Stand-in for the host engine's block entity of a signal comparing block: it keeps the signal its block gives out.
package search;

import java.util.Collections;

import app.curve3.BlockEntityBase;
import block.BlockEntityType;

public class PathNode extends BlockEntityBase {

    public static final BlockEntityType<PathNode> TYPE = new BlockEntityType<>(PathNode::new, Collections.emptySet());

    private int ticks;

    public PathNode() {
        super(TYPE);
    }

    /** The signal the block gives out. */
    public int getTicks() {
        return ticks;
    }

    public void setTicks(int ticks) {
        this.ticks = ticks;
    }
}
