// Stand-in for the host engine's block entity data packet: the position of a block entity, a number for what the data is, and the data.
package math;

import app.pathing.PackedVec3i;
import app3.Callback;

public class Packet3 {

    private final PackedVec3i pos;

    private final int type;

    private final Callback tag;

    public Packet3(PackedVec3i pos, int type, Callback tag) {
        this.pos = pos;
        this.type = type;
        this.tag = tag;
    }

    public PackedVec3i getPos() {
        return pos;
    }

    public int getType() {
        return type;
    }

    public Callback getTag() {
        return tag;
    }
}
