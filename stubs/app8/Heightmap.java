// Stand-in for the host engine's wall-mounted block: the horizontal side it hangs on, as a block state property.
package app8;

import app2.Direction;
import app2.Property;

public final class Heightmap {

    /** The horizontal facing of a wall-mounted block, the same property that SegmentLayout.FACING is. */
    public static final Property<Direction> SURFACE = SegmentLayout.FACING;

    private Heightmap() {
    }
}
