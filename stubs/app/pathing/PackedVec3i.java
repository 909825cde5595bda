// Stand-in for the host engine's immutable integer position: three integer coordinates. It is a BlockPos,
// so callers pass it wherever either type is asked for.
package app.pathing;

import app.curve18.Vec3;

public class PackedVec3i extends BlockPos {

    public static final PackedVec3i ZERO = new PackedVec3i(0, 0, 0);

    public PackedVec3i(int x, int y, int z) {
        super(x, y, z);
    }

    public PackedVec3i(double x, double y, double z) {
        super(x, y, z);
    }

    public PackedVec3i(BlockPos other) {
        super(other);
    }

    public PackedVec3i(Vec3 point) {
        super(point);
    }

    public PackedVec3i() {
        super();
    }

    public static PackedVec3i of(long packed) {
        return fromLong(packed);
    }
}
