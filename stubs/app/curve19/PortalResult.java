// Stand-in for the host engine's match of a block pattern in a world: where the matched pattern lies.
package app.curve19;

import app.pathing.PackedVec3i;

public class PortalResult {

    private final PackedVec3i origin;

    public PortalResult(PackedVec3i origin) {
        this.origin = origin;
    }

    /** @return the corner of the pattern that the match is measured from */
    public PackedVec3i getOrigin() {
        return origin;
    }
}
