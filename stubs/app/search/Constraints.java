// Stand-in for the host engine's structure bounding box: the inclusive block box a piece or chunk covers.
package app.search;

import java.util.List;
import java.util.Random;

import app.curve11.Context2;
import app.pathing.BlockPos;

public class Constraints {

    public int minX;

    public int minY;

    public int minZ;

    public int maxX;

    public int maxY;

    public int maxZ;

    /** The height the box stands at, its lowest y, as the door pieces read it (a child on it, a box above y 10). */
    public int height;

    public Constraints(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
        this.height = this.minY;
    }

    public boolean contains(BlockPos pos) {
        return pos.getX() >= minX && pos.getX() <= maxX
                && pos.getY() >= minY && pos.getY() <= maxY
                && pos.getZ() >= minZ && pos.getZ() <= maxZ;
    }

    /** Grows the box to take in the position. */
    public Constraints expand(BlockPos pos) {
        minX = Math.min(minX, pos.getX());
        minY = Math.min(minY, pos.getY());
        minZ = Math.min(minZ, pos.getZ());
        maxX = Math.max(maxX, pos.getX());
        maxY = Math.max(maxY, pos.getY());
        maxZ = Math.max(maxZ, pos.getZ());
        height = minY;
        return this;
    }

    /** Moves the box by the given offsets. */
    public void apply(int dx, int dy, int dz) {
        minX += dx;
        minY += dy;
        minZ += dz;
        maxX += dx;
        maxY += dy;
        maxZ += dz;
        height = minY;
    }

    /**
     * Tries to place a structure's piece at the position among its pieces: the piece is the box of
     * that one block, placed unless a box among the pieces already holds the position.
     */
    public static boolean tryPlace(Context2 templates, List<Object> pieces, Random random, BlockPos pos) {
        for (Object piece : pieces) {
            if (piece instanceof Constraints && ((Constraints) piece).contains(pos)) {
                return false;
            }
        }
        return pieces.add(new BlockSetter(pos.getX(), pos.getY(), pos.getZ(), pos.getX(), pos.getY(), pos.getZ()));
    }

    @Override
    public String toString() {
        return "(" + minX + ", " + minY + ", " + minZ + ") - (" + maxX + ", " + maxY + ", " + maxZ + ")";
    }
}
