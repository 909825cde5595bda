// Stand-in for the host engine's tracker of a block position: the block a mob looks at or walks to.
package app.curve4;

import app.pathing.PackedVec3i;

public class BlockKey {

    private final PackedVec3i pos;

    public BlockKey(PackedVec3i pos) {
        this.pos = pos;
    }

    public PackedVec3i getPos() {
        return pos;
    }
}
