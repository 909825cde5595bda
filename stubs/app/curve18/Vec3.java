// Stand-in for the host engine's double vector (Vec3): three double coordinates, immutable; every
// operation gives a new vector.
package app.curve18;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

public class Vec3 {

    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);

    public final double x;
    public final double y;
    public final double z;

    /** The turn and the velocity of a body that a controller moves (app.path.BodyController). */
    public double rotation;
    public double vx;
    public double vy;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The lower corner of the block. */
    public static Vec3 of(BlockPos pos) {
        return new Vec3(pos.getX(), pos.getY(), pos.getZ());
    }

    /** The lower corner of the block at pos. */
    public static Vec3 fromPacked(BlockPos pos) {
        return of(pos);
    }

    public double dotProduct(Vec3 other) {
        return dot(other);
    }

    /** This vector turned about the y axis by the angle in radians. */
    public Vec3 rotateYaw(float angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new Vec3(x * cos + z * sin, y, z * cos - x * sin);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 add(Vec3 other) {
        return add(other.x, other.y, other.z);
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 addVector(double dx, double dy, double dz) {
        return add(dx, dy, dz);
    }

    public Vec3 subtract(Vec3 other) {
        return add(-other.x, -other.y, -other.z);
    }

    public Vec3 subtract(double dx, double dy, double dz) {
        return add(-dx, -dy, -dz);
    }

    public Vec3 scale(double factor) {
        return new Vec3(x * factor, y * factor, z * factor);
    }

    /** This vector: vectors are immutable, so a copy is the vector itself. */
    public Vec3 copy() {
        return new Vec3(x, y, z);
    }

    /** The move that takes a point from the world into the view of a camera standing here: minus this position. */
    public Vec3 toVec3() {
        return new Vec3(-x, -y, -z);
    }

    public double dot(Vec3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public Vec3 cross(Vec3 other) {
        return new Vec3(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public double length() {
        return Math.sqrt(lengthSqr());
    }

    /** This vector's direction with the given length; the zero vector stays zero. */
    public Vec3 length(double length) {
        return normalize().scale(length);
    }

    /** This vector scaled to length 1; a vector shorter than 1.0E-4 gives the zero vector. */
    public Vec3 normalize() {
        double length = length();
        return length < 1.0E-4D ? ZERO : new Vec3(x / length, y / length, z / length);
    }

    public double distanceToSqr(Vec3 other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(double px, double py, double pz) {
        return distanceToSqr(new Vec3(px, py, pz));
    }

    public double distanceTo(Vec3 other) {
        return Math.sqrt(distanceToSqr(other));
    }

    public boolean closerThan(Vec3 other, double distance) {
        return distanceToSqr(other) < distance * distance;
    }

    /** The block that holds this point. */
    public PackedVec3i toBlockPos() {
        return new PackedVec3i(x, y, z);
    }

    /** The block that holds this point, packed in one long. */
    public long toLong() {
        return toBlockPos().asLong();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vec3)) {
            return false;
        }
        Vec3 vec = (Vec3) other;
        return Double.compare(vec.x, x) == 0 && Double.compare(vec.y, y) == 0 && Double.compare(vec.z, z) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(x);
        int hash = (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(y);
        hash = 31 * hash + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(z);
        return 31 * hash + (int) (bits ^ bits >>> 32);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
