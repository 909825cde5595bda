// Stand-in for the host engine's foliage attachment: where foliage is placed on a trunk, how much wider it grows, and whether the trunk is doubled.
package app.curve2;

import app.pathing.PackedVec3i;

public class FeaturePlacement {

    private final PackedVec3i pos;
    private final int radiusOffset;
    private final boolean doubleTrunk;

    public FeaturePlacement(PackedVec3i pos, int radiusOffset, boolean doubleTrunk) {
        this.pos = pos;
        this.radiusOffset = radiusOffset;
        this.doubleTrunk = doubleTrunk;
    }

    /** The position the foliage sits on. */
    public PackedVec3i getSpec() {
        return pos;
    }

    public PackedVec3i getOrigin() {
        return pos;
    }

    public PackedVec3i getSize() {
        return pos;
    }

    /** How much wider than the placer's radius the foliage grows here. */
    public int getSpan() {
        return radiusOffset;
    }

    /** Whether the trunk under it is two blocks wide. */
    public boolean isAlt() {
        return doubleTrunk;
    }

    public boolean getHeight() {
        return doubleTrunk;
    }
}
