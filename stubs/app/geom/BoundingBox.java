// Stand-in for the host engine's axis-aligned bounding box: the double corners (minX, minY, minZ) and
// (maxX, maxY, maxZ). Immutable; every operation gives a new box.
package app.geom;

import app.curve18.Vec3;
import app.pathing.BlockPos;
import app4.Axis2;

public class BoundingBox {

    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    /** The average length of the box's edges (as getSize()). */
    public final double size;

    /** The box between two corners, in whatever order they come. */
    public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
        this.size = ((this.maxX - this.minX) + (this.maxY - this.minY) + (this.maxZ - this.minZ)) / 3.0D;
    }

    /** The box that the blocks of a structure box fill. */
    public static BoundingBox clipTo(app.search.BlockSetter box) {
        return new BoundingBox(box.minX, box.minY, box.minZ, box.maxX + 1, box.maxY + 1, box.maxZ + 1);
    }

    /** The box that one block fills. */
    public BoundingBox(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    /** The box between the lower corners of two blocks. */
    public BoundingBox(BlockPos from, BlockPos to) {
        this(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ());
    }

    /** The box of one block whose lower corner is the point. */
    public static BoundingBox of(Vec3 corner) {
        return new BoundingBox(corner.x, corner.y, corner.z, corner.x + 1.0D, corner.y + 1.0D, corner.z + 1.0D);
    }

    public BoundingBox(Vec3 from, Vec3 to) {
        this(from.x, from.y, from.z, to.x, to.y, to.z);
    }

    public double getXsize() {
        return maxX - minX;
    }

    public double getYsize() {
        return maxY - minY;
    }

    public double getZsize() {
        return maxZ - minZ;
    }

    /** The mean of the three edge lengths. */
    public double getSize() {
        return (getXsize() + getYsize() + getZsize()) / 3.0D;
    }

    public double getValue() {
        return getSize();
    }

    /** The size, as a projectile's tracking range reads it. */
    public double getTrackingRange() {
        return getSize();
    }

    public double getAverageEdgeLength() {
        return getSize();
    }

    public double min(Axis2 axis) {
        return axis.choose(minX, minY, minZ);
    }

    public double max(Axis2 axis) {
        return axis.choose(maxX, maxY, maxZ);
    }

    public BoundingBox inflate(double dx, double dy, double dz) {
        return new BoundingBox(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public BoundingBox inflate(double amount) {
        return inflate(amount, amount, amount);
    }

    /** Grows the box by the amount on every side, as {@link #inflate(double)}. */
    public BoundingBox expand(double amount) {
        return inflate(amount);
    }

    public BoundingBox grow(double amount) {
        return inflate(amount);
    }

    public BoundingBox deflate(double amount) {
        return inflate(-amount);
    }

    public BoundingBox translate(double dx, double dy, double dz) {
        return move(dx, dy, dz);
    }

    /** This box moved from the block origin to the block at pos. */
    public BoundingBox filterFor(BlockPos pos) {
        return move(pos);
    }

    public BoundingBox shrink(double amount) {
        return deflate(amount);
    }

    /**
     * Where the segment from from to to first enters the box: empty when it misses the box or starts
     * inside it.
     */
    public java.util.Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        double enter = 0.0D;
        double leave = 1.0D;
        boolean entered = false;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0.0D) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return java.util.Optional.empty();
                }
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            double near = Math.min(t1, t2);
            double far = Math.max(t1, t2);
            if (near > enter) {
                enter = near;
                entered = true;
            }
            leave = Math.min(leave, far);
            if (enter > leave) {
                return java.util.Optional.empty();
            }
        }
        if (!entered) {
            return java.util.Optional.empty();
        }
        return java.util.Optional.of(new Vec3(from.x + delta[0] * enter, from.y + delta[1] * enter, from.z + delta[2] * enter));
    }

    public BoundingBox contract(double amount) {
        return deflate(amount);
    }

    /** The box stretched towards the vector: each side moves out on the side the vector points to. */
    public BoundingBox expandTowards(double dx, double dy, double dz) {
        return new BoundingBox(dx < 0 ? minX + dx : minX, dy < 0 ? minY + dy : minY, dz < 0 ? minZ + dz : minZ,
                dx > 0 ? maxX + dx : maxX, dy > 0 ? maxY + dy : maxY, dz > 0 ? maxZ + dz : maxZ);
    }

    /** Grows the box by the amounts on every side, as {@link #inflate(double, double, double)}. */
    public BoundingBox expand(double dx, double dy, double dz) {
        return inflate(dx, dy, dz);
    }

    public BoundingBox expand(Vec3 vector) {
        return expandTowards(vector.x, vector.y, vector.z);
    }

    public BoundingBox expandTowards(Vec3 vector) {
        return expand(vector);
    }

    public BoundingBox move(double dx, double dy, double dz) {
        return new BoundingBox(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public BoundingBox move(BlockPos pos) {
        return move(pos.getX(), pos.getY(), pos.getZ());
    }

    public BoundingBox move(Vec3 vector) {
        return move(vector.x, vector.y, vector.z);
    }

    public BoundingBox offset(double dx, double dy, double dz) {
        return move(dx, dy, dz);
    }

    public BoundingBox offset(Vec3 vector) {
        return move(vector);
    }

    public BoundingBox minmax(BoundingBox other) {
        return new BoundingBox(Math.min(minX, other.minX), Math.min(minY, other.minY), Math.min(minZ, other.minZ),
                Math.max(maxX, other.maxX), Math.max(maxY, other.maxY), Math.max(maxZ, other.maxZ));
    }

    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
    }

    public boolean intersects(BoundingBox other) {
        return intersects(other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    public boolean contains(Vec3 point) {
        return contains(point.x, point.y, point.z);
    }

    public boolean hasNaN() {
        return Double.isNaN(minX) || Double.isNaN(minY) || Double.isNaN(minZ)
                || Double.isNaN(maxX) || Double.isNaN(maxY) || Double.isNaN(maxZ);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BoundingBox)) {
            return false;
        }
        BoundingBox box = (BoundingBox) other;
        return Double.compare(box.minX, minX) == 0 && Double.compare(box.minY, minY) == 0 && Double.compare(box.minZ, minZ) == 0
                && Double.compare(box.maxX, maxX) == 0 && Double.compare(box.maxY, maxY) == 0 && Double.compare(box.maxZ, maxZ) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "box[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
