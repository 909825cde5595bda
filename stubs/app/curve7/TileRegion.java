// Stand-in for the host engine's render region: the part of a level, from one corner to the other, that a section build reads its blocks from.
package app.curve7;

import app.curve20.World;
import app.pathing.PackedVec3i;

public class TileRegion {

    public final World world;

    public final PackedVec3i from;

    public final PackedVec3i to;

    private TileRegion(World world, PackedVec3i from, PackedVec3i to) {
        this.world = world;
        this.from = from;
        this.to = to;
    }

    /** The region between the corners, padded by the given number of blocks on each side. */
    public static TileRegion create(World world, PackedVec3i from, PackedVec3i to, int padding) {
        return new TileRegion(world, from.offset(-padding, -padding, -padding), to.offset(padding, padding, padding));
    }
}
