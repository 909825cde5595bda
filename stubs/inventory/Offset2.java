// Stand-in for the host engine's integer vector used as an offset: three integer coordinates; it is a
// position too, so it goes wherever one is asked for.
package inventory;

import app.pathing.PackedVec3i;

public class Offset2 extends PackedVec3i {

    public Offset2(int x, int y, int z) {
        super(x, y, z);
    }
}
