// Stand-in for the host engine's position key: a block position used as a key in sets and counts.
package app.search;

import app.pathing.BlockPos;

public final class Candidates {

    private final int x;

    private final int y;

    private final int z;

    private Candidates(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Candidates of(BlockPos pos) {
        return new Candidates(pos.getX(), pos.getY(), pos.getZ());
    }

    public static Candidates fromPos(BlockPos pos) {
        return of(pos);
    }

    public BlockPos getPos() {
        return new BlockPos(x, y, z);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Candidates)) {
            return false;
        }
        Candidates that = (Candidates) other;
        return x == that.x && y == that.y && z == that.z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
