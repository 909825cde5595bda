// Stand-in for the host engine's block position: an integer position of a block in the world. Every step
// and offset gives a new PackedVec3i (a subclass), which callers may keep as either type.
package app.pathing;

import app.curve10.MutableBlockPos;
import app.curve18.Vec3;
import app.geom.BoundingBox;
import app2.Direction;
import app2.Direction4;
import app4.Axis2;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class BlockPos implements Comparable<BlockPos>, app.curve20.Position {

    private static final int PACKED_BITS_XZ = 26;
    private static final int PACKED_BITS_Y = 12;

    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block that holds the point (x, y, z). */
    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos(BlockPos other) {
        this(other.getX(), other.getY(), other.getZ());
    }

    public BlockPos(Vec3 point) {
        this(point.x, point.y, point.z);
    }

    public BlockPos() {
        this(0, 0, 0);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getBlockY() {
        return getY();
    }

    public int getHeight() {
        return getY();
    }

    /** The height of the position, the coordinate that above() and below() change. */
    public int getDepth() {
        return getY();
    }

    public int getSteps() {
        return getY();
    }

    public int getIndex() {
        return getY();
    }

    public PackedVec3i offset(int dx, int dy, int dz) {
        return new PackedVec3i(getX() + dx, getY() + dy, getZ() + dz);
    }

    /** The block that holds this position moved by (dx, dy, dz). */
    public PackedVec3i offset(double dx, double dy, double dz) {
        return new PackedVec3i(getX() + dx, getY() + dy, getZ() + dz);
    }

    public PackedVec3i offset(BlockPos other) {
        return offset(other.getX(), other.getY(), other.getZ());
    }

    public PackedVec3i offset(Direction direction) {
        return offset(direction, 1);
    }

    public PackedVec3i offset(Direction direction, int distance) {
        return offset(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance);
    }

    public PackedVec3i offsetDirection(Direction direction, int distance) {
        return offset(direction, distance);
    }

    public PackedVec3i offset(Direction4 direction) {
        return offset(direction, 1);
    }

    public PackedVec3i offset(Direction4 direction, int distance) {
        return offset(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance);
    }

    /** The position distance blocks above, as offset(), getComponent and offsetAt count it. */
    public PackedVec3i offset(int distance) {
        return above(distance);
    }

    public PackedVec3i getComponent(int distance) {
        return above(distance);
    }

    public PackedVec3i offsetAt(int distance) {
        return above(distance);
    }

    public PackedVec3i unpack(Direction direction) {
        return offset(direction);
    }

    /** The neighbour to the west, where a vine hanging on this block's west face goes. */
    public PackedVec3i nearby() {
        return west();
    }

    /** The neighbour to the north, where a vine hanging on this block's north face goes. */
    public PackedVec3i beside() {
        return north();
    }

    /** This position as the key a spatial index reads blocks by. */
    public PackedVec3i toSpatialPos() {
        return toImmutable();
    }

    public int x() {
        return getX();
    }

    public int y() {
        return getY();
    }

    public int z() {
        return getZ();
    }

    /**
     * The nearest position to center, at most horizontal blocks away along x and z and vertical along y, that
     * passes the test; nearer positions are tried first.
     */
    public static java.util.Optional<PackedVec3i> findFirstMatching(BlockPos center, int horizontal, int vertical,
            java.util.function.Predicate<PackedVec3i> test) {
        List<PackedVec3i> candidates = new ArrayList<>();
        for (int dx = -horizontal; dx <= horizontal; dx++) {
            for (int dy = -vertical; dy <= vertical; dy++) {
                for (int dz = -horizontal; dz <= horizontal; dz++) {
                    candidates.add(center.offset(dx, dy, dz));
                }
            }
        }
        candidates.sort(java.util.Comparator.comparingInt(pos -> pos.distManhattan(center)));
        for (PackedVec3i pos : candidates) {
            if (test.test(pos)) {
                return java.util.Optional.of(pos);
            }
        }
        return java.util.Optional.empty();
    }

    /** The straight-line distance between the two blocks. */
    public double distanceTo(BlockPos other) {
        return Math.sqrt(distSqr(other));
    }

    public double distance(BlockPos other) {
        return distanceTo(other);
    }

    /** Whether the centre of this block lies within distance of the point. */
    public boolean isNear(Vec3 point, double distance) {
        return isWithin(point, distance);
    }

    public boolean isWithinDistance(BlockPos other, double distance) {
        return closerThan(other, distance);
    }

    /** One block below: the neighbour a side scan skips. */
    public PackedVec3i offset() {
        return below();
    }

    public PackedVec3i add(int dx, int dy, int dz) {
        return offset(dx, dy, dz);
    }

    public PackedVec3i add(BlockPos other) {
        return offset(other);
    }

    public PackedVec3i subtract(BlockPos other) {
        return offset(-other.getX(), -other.getY(), -other.getZ());
    }

    public PackedVec3i relative(Direction direction) {
        return offset(direction);
    }

    public PackedVec3i relative(Direction direction, int distance) {
        return offset(direction, distance);
    }

    public PackedVec3i relative(Direction4 direction) {
        return offset(direction);
    }

    /** The position distance blocks above. */
    public PackedVec3i relative(int distance) {
        return above(distance);
    }

    public PackedVec3i step(Direction direction) {
        return offset(direction);
    }

    public PackedVec3i step(Direction direction, int distance) {
        return offset(direction, distance);
    }

    public PackedVec3i neighbor(Direction direction) {
        return offset(direction);
    }

    /** The neighbour below, the one a block standing here rests on. */
    public PackedVec3i neighbor() {
        return below();
    }

    public PackedVec3i offsetLong(Direction direction) {
        return offset(direction);
    }

    public PackedVec3i above() {
        return above(1);
    }

    public PackedVec3i above(int distance) {
        return offset(0, distance, 0);
    }

    public PackedVec3i up() {
        return above();
    }

    public PackedVec3i up(int distance) {
        return above(distance);
    }

    public PackedVec3i upBy(int distance) {
        return above(distance);
    }

    public PackedVec3i stepUp() {
        return above();
    }

    public PackedVec3i getAbove() {
        return above();
    }

    /** The position distance blocks above. */
    public PackedVec3i shift(int distance) {
        return above(distance);
    }

    public PackedVec3i below() {
        return below(1);
    }

    public PackedVec3i below(int distance) {
        return offset(0, -distance, 0);
    }

    public PackedVec3i down() {
        return below();
    }

    public PackedVec3i down(int distance) {
        return below(distance);
    }

    public PackedVec3i stepDown() {
        return below();
    }

    public PackedVec3i getBelow() {
        return below();
    }

    public PackedVec3i getBelow(int distance) {
        return below(distance);
    }

    public PackedVec3i getPosBelow() {
        return below();
    }

    /** The position below, the base this one stands on. */
    public PackedVec3i getBase() {
        return below();
    }

    /** The next position down a column. */
    public PackedVec3i next() {
        return below();
    }

    public PackedVec3i north() {
        return north(1);
    }

    public PackedVec3i north(int distance) {
        return offset(0, 0, -distance);
    }

    public PackedVec3i south() {
        return south(1);
    }

    public PackedVec3i south(int distance) {
        return offset(0, 0, distance);
    }

    public PackedVec3i west() {
        return west(1);
    }

    public PackedVec3i west(int distance) {
        return offset(-distance, 0, 0);
    }

    public PackedVec3i east() {
        return east(1);
    }

    public PackedVec3i east(int distance) {
        return offset(distance, 0, 0);
    }

    /** The coordinate along the axis. */
    public int get(Axis2 axis) {
        return axis.select(getX(), getY(), getZ());
    }

    public PackedVec3i toImmutable() {
        return new PackedVec3i(getX(), getY(), getZ());
    }

    public PackedVec3i immutable() {
        return toImmutable();
    }

    public PackedVec3i copy() {
        return toImmutable();
    }

    /** The position above, whose block a block's own growth and light depend on. */
    public PackedVec3i toKey() {
        return above();
    }

    public PackedVec3i getPos() {
        return toImmutable();
    }

    public PackedVec3i asPacked() {
        return toImmutable();
    }

    /** The position below, whose block carries a block standing here. */
    public PackedVec3i getPacked() {
        return below();
    }

    /** The position below, on which a block standing here rests. */
    public PackedVec3i getDirection() {
        return below();
    }

    public BlockPos toBlockPos() {
        return toImmutable();
    }

    public MutableBlockPos mutable() {
        return new MutableBlockPos(getX(), getY(), getZ());
    }

    public MutableBlockPos toMutable() {
        return mutable();
    }

    public MutableBlockPos mutableCopy() {
        return mutable();
    }

    /** The centre of the block. */
    public Vec3 center() {
        return new Vec3(getX() + 0.5D, getY() + 0.5D, getZ() + 0.5D);
    }

    public Vec3 getCenter() {
        return center();
    }

    public double distSqr(BlockPos other) {
        double dx = getX() - other.getX();
        double dy = getY() - other.getY();
        double dz = getZ() - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceSq(BlockPos other) {
        return distSqr(other);
    }

    public double distSqr(double px, double py, double pz) {
        double dx = getX() - px;
        double dy = getY() - py;
        double dz = getZ() - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean closerThan(BlockPos other, double distance) {
        return distSqr(other) < distance * distance;
    }

    public boolean isWithin(BlockPos other, double distance) {
        return closerThan(other, distance);
    }

    /** Whether the centre of this block lies within distance of the point. */
    public boolean isWithin(Vec3 point, double distance) {
        return point.distanceToSqr(getX() + 0.5D, getY() + 0.5D, getZ() + 0.5D) < distance * distance;
    }

    public boolean isWithinDistance(Vec3 point, double distance) {
        return isWithin(point, distance);
    }

    public int distManhattan(BlockPos other) {
        return Math.abs(getX() - other.getX()) + Math.abs(getY() - other.getY()) + Math.abs(getZ() - other.getZ());
    }

    /** The position packed in one long: 26 bits of x, 26 of z and 12 of y. */
    public long asLong() {
        return asLong(getX(), getY(), getZ());
    }

    public long packed() {
        return asLong();
    }

    public static long asLong(int x, int y, int z) {
        long mask = (1L << PACKED_BITS_XZ) - 1L;
        long maskY = (1L << PACKED_BITS_Y) - 1L;
        return ((x & mask) << (PACKED_BITS_XZ + PACKED_BITS_Y)) | ((z & mask) << PACKED_BITS_Y) | (y & maskY);
    }

    public static PackedVec3i fromLong(long packed) {
        int x = (int) (packed << (64 - PACKED_BITS_XZ - PACKED_BITS_XZ - PACKED_BITS_Y) >> (64 - PACKED_BITS_XZ));
        int z = (int) (packed << (64 - PACKED_BITS_XZ - PACKED_BITS_Y) >> (64 - PACKED_BITS_XZ));
        int y = (int) (packed << (64 - PACKED_BITS_Y) >> (64 - PACKED_BITS_Y));
        return new PackedVec3i(x, y, z);
    }

    /** Every position in the box between two corners, corners included. */
    public static Iterable<PackedVec3i> boxBetween(BlockPos from, BlockPos to) {
        return boxBetween(Math.min(from.getX(), to.getX()), Math.min(from.getY(), to.getY()), Math.min(from.getZ(), to.getZ()),
                Math.max(from.getX(), to.getX()), Math.max(from.getY(), to.getY()), Math.max(from.getZ(), to.getZ()));
    }

    public static Iterable<PackedVec3i> boxBetween(int x1, int y1, int z1, int x2, int y2, int z2) {
        List<PackedVec3i> positions = new ArrayList<>();
        for (int y = y1; y <= y2; y++) {
            for (int z = z1; z <= z2; z++) {
                for (int x = x1; x <= x2; x++) {
                    positions.add(new PackedVec3i(x, y, z));
                }
            }
        }
        return positions;
    }

    public static Iterable<PackedVec3i> betweenClosed(BlockPos from, BlockPos to) {
        return boxBetween(from, to);
    }

    /**
     * Every position within (sizeX, sizeY, sizeZ) of the centre on each axis, nearest to the centre
     * first, so that a caller can stop at the first one too far away.
     */
    public static Iterable<PackedVec3i> blocksAround(BlockPos center, int sizeX, int sizeY, int sizeZ) {
        List<PackedVec3i> positions = new ArrayList<>();
        boxBetween(center.getX() - sizeX, center.getY() - sizeY, center.getZ() - sizeZ,
                center.getX() + sizeX, center.getY() + sizeY, center.getZ() + sizeZ).forEach(positions::add);
        positions.sort(java.util.Comparator.comparingDouble(pos -> pos.distSqr(center)));
        return positions;
    }

    public static Iterable<PackedVec3i> around(BlockPos center, int sizeX, int sizeY, int sizeZ) {
        return blocksAround(center, sizeX, sizeY, sizeZ);
    }

    public static Iterable<PackedVec3i> boxOf(int x1, int y1, int z1, int x2, int y2, int z2) {
        return boxBetween(x1, y1, z1, x2, y2, z2);
    }

    /** Every block position that the box touches. */
    public static Stream<PackedVec3i> streamBoxOf(BoundingBox box) {
        List<PackedVec3i> positions = new ArrayList<>();
        boxBetween((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.floor(box.maxX), (int) Math.floor(box.maxY), (int) Math.floor(box.maxZ)).forEach(positions::add);
        return positions.stream();
    }

    @Override
    public int compareTo(BlockPos other) {
        if (getY() != other.getY()) {
            return Integer.compare(getY(), other.getY());
        }
        if (getZ() != other.getZ()) {
            return Integer.compare(getZ(), other.getZ());
        }
        return Integer.compare(getX(), other.getX());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockPos)) {
            return false;
        }
        BlockPos pos = (BlockPos) other;
        return getX() == pos.getX() && getY() == pos.getY() && getZ() == pos.getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }

    @Override
    public String toString() {
        return "[" + getX() + ", " + getY() + ", " + getZ() + "]";
    }
}
