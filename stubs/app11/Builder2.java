// Stand-in for the host engine's structure template: a block of given size that pieces place rotated and mirrored.
package app11;

import ai.memory.goal.ScanBoard;
import app.ai.goal.Kind;
import app.audio.resample.Cell;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app6.RenderContext;

public class Builder2 {

    private PackedVec3i size;

    /** An empty template, of size 0 on every axis, as the template manager makes it on first use. */
    public Builder2() {
        this(new PackedVec3i(0, 0, 0));
    }

    public Builder2(PackedVec3i size) {
        this.size = size;
    }

    /** The template's size on the three axes. */
    public PackedVec3i size() {
        return size;
    }

    public void setSize(PackedVec3i size) {
        this.size = size;
    }

    /**
     * The box that the template covers when placed with its corner at min, mirrored (LEFT swaps east
     * and west, RIGHT north and south) and then turned by the rotation around the pivot, which is
     * given relative to the corner.
     */
    public BlockSetter build(PackedVec3i min, Kind rotation, PackedVec3i pivot, Cell mirror) {
        int maxX = Math.max(0, size.getX() - 1);
        int maxY = Math.max(0, size.getY() - 1);
        int maxZ = Math.max(0, size.getZ() - 1);
        int[] first = transform(0, 0, rotation, pivot, mirror);
        int[] last = transform(maxX, maxZ, rotation, pivot, mirror);
        return new BlockSetter(min.getX() + Math.min(first[0], last[0]), min.getY(), min.getZ() + Math.min(first[1], last[1]),
                min.getX() + Math.max(first[0], last[0]), min.getY() + maxY, min.getZ() + Math.max(first[1], last[1]));
    }

    /** Where the template's column x, z lands once mirrored and turned around the pivot. */
    public static int[] transform(int x, int z, Kind rotation, PackedVec3i pivot, Cell mirror) {
        if (mirror == Cell.LEFT) {
            x = -x;
        } else if (mirror == Cell.RIGHT) {
            z = -z;
        }
        int px = pivot.getX();
        int pz = pivot.getZ();
        switch (rotation) {
            case PRIMARY:
                // a quarter turn clockwise seen from above: north (-z) turns east (+x)
                return new int[] {px - (z - pz), pz + (x - px)};
            case SECONDARY:
                return new int[] {px - (x - px), pz - (z - pz)};
            case TERTIARY:
                return new int[] {px + (z - pz), pz - (x - px)};
            default:
                return new int[] {x, z};
        }
    }

    /**
     * Updates the shapes of the blocks on the faces of the filled cells of the shape, placed with
     * its corner at x, y, z in the level, with the block update flags. The host recomputes each
     * neighbour's shape there; the stand-in level keeps no block shapes, so nothing changes.
     */
    public static void build(RenderContext level, int flags, ScanBoard shape, int x, int y, int z) {
    }
}
