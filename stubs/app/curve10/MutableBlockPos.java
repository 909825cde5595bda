// Stand-in for the host engine's mutable block position: a block position that moves in place, so one
// object can walk many positions. Its set and move methods change it and return it.
package app.curve10;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app2.Direction;
import app2.Direction4;
import app4.Axis2;

public class MutableBlockPos extends PackedVec3i {

    public MutableBlockPos() {
        super(0, 0, 0);
    }

    public MutableBlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public MutableBlockPos(double x, double y, double z) {
        super(x, y, z);
    }

    public MutableBlockPos(BlockPos other) {
        super(other);
    }

    public MutableBlockPos set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public MutableBlockPos set(double x, double y, double z) {
        return set((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public MutableBlockPos set(BlockPos pos) {
        return set(pos.getX(), pos.getY(), pos.getZ());
    }

    /** Sets this to the neighbour of pos on the given side. */
    public MutableBlockPos set(BlockPos pos, Direction direction) {
        return set(pos.getX() + direction.getStepX(), pos.getY() + direction.getStepY(), pos.getZ() + direction.getStepZ());
    }

    /** Sets this to pos moved by (dx, dy, dz). */
    public MutableBlockPos set(BlockPos pos, int dx, int dy, int dz) {
        return set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
    }

    /** Sets one coordinate. */
    public MutableBlockPos set(Axis2 axis, int value) {
        switch (axis) {
            case X:
                return set(value, this.y, this.z);
            case Y:
                return set(this.x, value, this.z);
            default:
                return set(this.x, this.y, value);
        }
    }

    /** Keeps the coordinate along the axis within min and max. */
    public MutableBlockPos set(Axis2 axis, int min, int max) {
        int value = axis.select(this.x, this.y, this.z);
        return set(axis, Math.max(min, Math.min(max, value)));
    }

    public MutableBlockPos clamp(Axis2 axis, int min, int max) {
        return set(axis, min, max);
    }

    public MutableBlockPos setOffset(BlockPos pos, int dx, int dy, int dz) {
        return set(pos, dx, dy, dz);
    }

    public MutableBlockPos setWithOffset(BlockPos pos, int dx, int dy, int dz) {
        return set(pos, dx, dy, dz);
    }

    /** Sets this to the neighbour of pos on the given side. */
    public MutableBlockPos offset(BlockPos pos, Direction4 direction) {
        return set(pos.getX() + direction.getStepX(), pos.getY() + direction.getStepY(), pos.getZ() + direction.getStepZ());
    }

    /** A new mutable position moved by (dx, dy, dz) from this one; this one stays where it is. */
    @Override
    public MutableBlockPos offset(int dx, int dy, int dz) {
        return new MutableBlockPos(this.x + dx, this.y + dy, this.z + dz);
    }

    /** Sets this to the neighbour of pos on the given side. */
    public MutableBlockPos relative(BlockPos pos, Direction direction) {
        return set(pos, direction);
    }

    public MutableBlockPos setFrom(BlockPos pos) {
        return set(pos);
    }

    public MutableBlockPos setPos(BlockPos pos) {
        return set(pos);
    }

    public MutableBlockPos setPos(int x, int y, int z) {
        return set(x, y, z);
    }

    public MutableBlockPos setX(int x) {
        this.x = x;
        return this;
    }

    public MutableBlockPos setY(int y) {
        this.y = y;
        return this;
    }

    public MutableBlockPos setZ(int z) {
        this.z = z;
        return this;
    }

    public MutableBlockPos move(Direction direction) {
        return move(direction, 1);
    }

    public MutableBlockPos move(Direction direction, int distance) {
        return set(this.x + direction.getStepX() * distance, this.y + direction.getStepY() * distance,
                this.z + direction.getStepZ() * distance);
    }

    public MutableBlockPos move(Direction4 direction, int distance) {
        return set(this.x + direction.getStepX() * distance, this.y + direction.getStepY() * distance,
                this.z + direction.getStepZ() * distance);
    }

    public MutableBlockPos move(int dx, int dy, int dz) {
        return set(this.x + dx, this.y + dy, this.z + dz);
    }

    public MutableBlockPos move(BlockPos offset) {
        return move(offset.getX(), offset.getY(), offset.getZ());
    }
}
