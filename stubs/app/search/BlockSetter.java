// Stand-in for the host engine's structure bounding box: an axis-aligned box of block positions given by
// its inclusive integer corners (minX, minY, minZ) and (maxX, maxY, maxZ), held by Constraints. It can grow
// to take in more.
package app.search;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app2.Direction;

public class BlockSetter extends Constraints {

    /**
     * The corners under the names readers give them: (x, y, z) is the minimum corner and (endX, endY, endZ)
     * the maximum one; xNext and yNext are the maximum x and the maximum z. They follow the box as it
     * grows or moves.
     */
    public int x;
    public int y;
    public int z;
    public int endX;
    public int endY;
    public int endZ;
    public int xNext;
    public int yNext;

    /** The lowest y of the box, as tunnel networks read it. */
    public int base;

    public BlockSetter(int x1, int y1, int z1, int x2, int y2, int z2) {
        super(x1, y1, z1, x2, y2, z2);
        sync();
    }

    /** The box saved in the tag by toTag(). */
    public BlockSetter(app3.BufferSegment tag) {
        this(tag.getInt("MinX"), tag.getInt("MinY"), tag.getInt("MinZ"), tag.getInt("MaxX"), tag.getInt("MaxY"),
                tag.getInt("MaxZ"));
    }

    /** The box as a tag of its corners, which the BufferSegment constructor reads back. */
    public app3.BufferSegment toTag() {
        app3.BufferSegment tag = new app3.BufferSegment();
        tag.putInt("MinX", minX);
        tag.putInt("MinY", minY);
        tag.putInt("MinZ", minZ);
        tag.putInt("MaxX", maxX);
        tag.putInt("MaxY", maxY);
        tag.putInt("MaxZ", maxZ);
        return tag;
    }

    private void sync() {
        this.x = minX;
        this.y = minY;
        this.z = minZ;
        this.endX = maxX;
        this.endY = maxY;
        this.endZ = maxZ;
        this.xNext = maxX;
        this.yNext = maxZ;
        this.base = minY;
        this.height = minY;
    }

    @Override
    public void apply(int dx, int dy, int dz) {
        super.apply(dx, dy, dz);
        sync();
    }

    /** The box between two blocks, both included. */
    public BlockSetter(BlockPos from, BlockPos to) {
        this(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ());
    }

    public BlockSetter(BlockSetter other) {
        this(other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ);
    }

    /** A box that holds nothing yet: its minimum lies above its maximum, so any position it takes in sets both. */
    public static BlockSetter createConstraints() {
        BlockSetter box = new BlockSetter(0, 0, 0, 0, 0, 0);
        box.minX = box.minY = box.minZ = Integer.MAX_VALUE;
        box.maxX = box.maxY = box.maxZ = Integer.MIN_VALUE;
        box.sync();
        return box;
    }

    public static BlockSetter newAnchor() {
        return createConstraints();
    }

    /**
     * The box of a piece placed at (x, y, z) facing the given way: the piece's own box runs from (offX, offY,
     * offZ) over (sizeX, sizeY, sizeZ) blocks, turned so that its depth runs along the facing.
     */
    public static BlockSetter create(int x, int y, int z, int offX, int offY, int offZ, int sizeX, int sizeY, int sizeZ,
            Direction facing) {
        switch (facing) {
            case NORTH:
                return new BlockSetter(x + offX, y + offY, z - sizeZ + 1 + offZ, x + sizeX - 1 + offX, y + sizeY - 1 + offY, z + offZ);
            case WEST:
                return new BlockSetter(x - sizeZ + 1 + offZ, y + offY, z + offX, x + offZ, y + sizeY - 1 + offY, z + sizeX - 1 + offX);
            case EAST:
                return new BlockSetter(x + offZ, y + offY, z + offX, x + sizeZ - 1 + offZ, y + sizeY - 1 + offY, z + sizeX - 1 + offX);
            default:
                return new BlockSetter(x + offX, y + offY, z + offZ, x + sizeX - 1 + offX, y + sizeY - 1 + offY, z + sizeZ - 1 + offZ);
        }
    }

    /** The box of a piece facing the given block face; see the Direction form. */
    public static BlockSetter create(int x, int y, int z, int offX, int offY, int offZ, int sizeX, int sizeY, int sizeZ,
            app2.Direction4 facing) {
        return create(x, y, z, offX, offY, offZ, sizeX, sizeY, sizeZ, Direction.valueOf(facing.name()));
    }

    public static BlockSetter of(int x, int y, int z, int offX, int offY, int offZ, int sizeX, int sizeY, int sizeZ,
            Direction facing) {
        return create(x, y, z, offX, offY, offZ, sizeX, sizeY, sizeZ, facing);
    }

    public static BlockSetter forArea(int x, int y, int z, int offX, int offY, int offZ, int sizeX, int sizeY, int sizeZ,
            Direction facing) {
        return create(x, y, z, offX, offY, offZ, sizeX, sizeY, sizeZ, facing);
    }

    public static BlockSetter forBounds(int x, int y, int z, int offX, int offY, int offZ, int sizeX, int sizeY, int sizeZ,
            Direction facing) {
        return create(x, y, z, offX, offY, offZ, sizeX, sizeY, sizeZ, facing);
    }

    public int sizeX() {
        return maxX - minX + 1;
    }

    public int sizeY() {
        return maxY - minY + 1;
    }

    /** The height of the box, counting both ends. */
    public int span() {
        return sizeY();
    }

    public int sizeZ() {
        return maxZ - minZ + 1;
    }

    public PackedVec3i getCenter() {
        return new PackedVec3i(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2);
    }

    /** The centre block as an offset from the origin. */
    public inventory.Offset2 center() {
        PackedVec3i center = getCenter();
        return new inventory.Offset2(center.getX(), center.getY(), center.getZ());
    }

    /** The centre block, from which distances to the box are measured. */
    public PackedVec3i getDistance() {
        return getCenter();
    }

    public int height() {
        return sizeY();
    }

    public boolean intersects(BlockSetter other) {
        return maxX >= other.minX && minX <= other.maxX && maxZ >= other.minZ && minZ <= other.maxZ
                && maxY >= other.minY && minY <= other.maxY;
    }

    public boolean intersects(int x1, int z1, int x2, int z2) {
        return maxX >= x1 && minX <= x2 && maxZ >= z1 && minZ <= z2;
    }

    public boolean contains(BlockPos pos) {
        return pos.getX() >= minX && pos.getX() <= maxX && pos.getZ() >= minZ && pos.getZ() <= maxZ
                && pos.getY() >= minY && pos.getY() <= maxY;
    }

    /** Whether the position lies in the box, where something may be placed. */
    public boolean canPlace(BlockPos pos) {
        return contains(pos);
    }

    /** Grows the box so that it holds the other one too. */
    public BlockSetter expand(BlockSetter other) {
        this.minX = Math.min(minX, other.minX);
        this.minY = Math.min(minY, other.minY);
        this.minZ = Math.min(minZ, other.minZ);
        this.maxX = Math.max(maxX, other.maxX);
        this.maxY = Math.max(maxY, other.maxY);
        this.maxZ = Math.max(maxZ, other.maxZ);
        sync();
        return this;
    }

    /** Grows the box so that it holds the position too. */
    public BlockSetter expand(BlockPos pos) {
        return expand(new BlockSetter(pos, pos));
    }

    public BlockSetter add(BlockSetter other) {
        return expand(other);
    }

    public void offset(int dx, int dy, int dz) {
        apply(dx, dy, dz);
    }

    /** The box between two corners, in any order. */
    public static BlockSetter create(int x1, int y1, int z1, int x2, int y2, int z2) {
        return new BlockSetter(x1, y1, z1, x2, y2, z2);
    }

    public BlockSetter move(int dx, int dy, int dz) {
        apply(dx, dy, dz);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BlockSetter)) {
            return false;
        }
        BlockSetter box = (BlockSetter) other;
        return minX == box.minX && minY == box.minY && minZ == box.minZ && maxX == box.maxX && maxY == box.maxY && maxZ == box.maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "BoundingBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
