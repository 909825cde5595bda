// Stand-in for the host engine's position conversion: a position of a point of interest as a plain block position of its own.
package app.geom;

import app.pathing.PackedVec3i;

public final class PosConverter {

    private PosConverter() {
    }

    public static PackedVec3i convert(PackedVec3i pos) {
        return new PackedVec3i(pos.getX(), pos.getY(), pos.getZ());
    }
}
