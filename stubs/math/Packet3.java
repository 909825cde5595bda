// Stand-in for the host engine's block entity data packet: the position of a block entity, a number for what the data is, and the data.
package math;

import app.pathing.PackedVec3i;
import app3.Callback;

public class Packet3 {

    private final int type;

    public Packet3(PackedVec3i pos, int type, Callback tag) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
