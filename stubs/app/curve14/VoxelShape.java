// Stand-in for the host engine's voxel shape: the boxes that make up a block's shape, in block
// coordinates (a full block runs from 0 to 1 on each axis).
package app.curve14;

import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.geom.BoundingBox;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app2.Direction;
import app4.Axis2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoxelShape {

    private static final VoxelShape EMPTY = new VoxelShape(Collections.emptyList());

    private static final VoxelShape BLOCK = new VoxelShape(Collections.singletonList(new BoundingBox(0, 0, 0, 1, 1, 1)));

    private final List<BoundingBox> boxes;

    public VoxelShape(List<BoundingBox> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public VoxelShape(BoundingBox box) {
        this(Collections.singletonList(box));
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ));
    }

    public static VoxelShape create(BoundingBox box) {
        return new VoxelShape(box);
    }

    /** The shape made of every box of the given shapes. */
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<BoundingBox> boxes = new ArrayList<>(first.boxes);
        for (VoxelShape other : others) {
            boxes.addAll(other.boxes);
        }
        return new VoxelShape(boxes);
    }

    public VoxelShape or(VoxelShape other) {
        return or(this, other);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    /** Whether nothing of the shape is in the way: the shape is empty. */
    public boolean passes() {
        return isEmpty();
    }

    public List<BoundingBox> toAabbs() {
        return boxes;
    }

    public List<BoundingBox> getBoxes() {
        return boxes;
    }

    /** The smallest box that holds the whole shape. */
    public BoundingBox bounds() {
        if (isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        BoundingBox bounds = boxes.get(0);
        for (BoundingBox box : boxes) {
            bounds = bounds.minmax(box);
        }
        return bounds;
    }

    public BoundingBox getBoundingBox() {
        return bounds();
    }

    /** The lowest coordinate of the shape along the axis; positive infinity for an empty shape. */
    public double min(Axis2 axis) {
        return isEmpty() ? Double.POSITIVE_INFINITY : bounds().min(axis);
    }

    /** The highest coordinate of the shape along the axis; negative infinity for an empty shape. */
    public double max(Axis2 axis) {
        return isEmpty() ? Double.NEGATIVE_INFINITY : bounds().max(axis);
    }

    public double getMin(Axis2 axis) {
        return min(axis);
    }

    public double getMax(Axis2 axis) {
        return max(axis);
    }

    public VoxelShape move(double dx, double dy, double dz) {
        List<BoundingBox> moved = new ArrayList<>();
        for (BoundingBox box : boxes) {
            moved.add(box.move(dx, dy, dz));
        }
        return new VoxelShape(moved);
    }

    public VoxelShape offset(double dx, double dy, double dz) {
        return move(dx, dy, dz);
    }

    /** The part of the shape that lies on the block's face on the given side. */
    public VoxelShape getFaceShape(Direction side) {
        List<BoundingBox> face = new ArrayList<>();
        for (BoundingBox box : boxes) {
            boolean touches;
            switch (side) {
                case DOWN:
                    touches = box.minY <= 0.0D;
                    break;
                case UP:
                    touches = box.maxY >= 1.0D;
                    break;
                case NORTH:
                    touches = box.minZ <= 0.0D;
                    break;
                case SOUTH:
                    touches = box.maxZ >= 1.0D;
                    break;
                case WEST:
                    touches = box.minX <= 0.0D;
                    break;
                case EAST:
                    touches = box.maxX >= 1.0D;
                    break;
                default:
                    touches = true;
            }
            if (touches) {
                face.add(box);
            }
        }
        return new VoxelShape(face);
    }

    /** Whether the shape covers the whole face of the block on the given side. */
    public boolean isFullFace(Direction side) {
        for (BoundingBox box : getFaceShape(side).boxes) {
            boolean spansX = box.minX <= 0.0D && box.maxX >= 1.0D;
            boolean spansY = box.minY <= 0.0D && box.maxY >= 1.0D;
            boolean spansZ = box.minZ <= 0.0D && box.maxZ >= 1.0D;
            if (side.getStepX() != 0 ? spansY && spansZ : side.getStepY() != 0 ? spansX && spansZ : spansX && spansY) {
                return true;
            }
        }
        return false;
    }

    /** Whether the other shape is this same shape. */
    public boolean hasFace(Direction side) {
        return isFullFace(side);
    }

    /** Whether the shape fills its whole block, so it hides what lies behind it. */
    public boolean isOccluding() {
        for (Direction side : new Direction[] {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH,
                Direction.WEST, Direction.EAST}) {
            if (!isFullFace(side)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Where the ray from one point to another first enters the shape placed at pos: the hit point, the
     * face it enters through and the block; null when it misses.
     */
    public PageLayout clip(Vec3 from, Vec3 to, BlockPos pos) {
        double best = Double.POSITIVE_INFINITY;
        Direction bestFace = null;
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        for (BoundingBox box : move(pos.getX(), pos.getY(), pos.getZ()).boxes) {
            double enter = 0.0D;
            double exit = 1.0D;
            Direction face = null;
            double[][] slabs = {
                    {from.x, dx, box.minX, box.maxX},
                    {from.y, dy, box.minY, box.maxY},
                    {from.z, dz, box.minZ, box.maxZ}};
            Direction[][] faces = {
                    {Direction.WEST, Direction.EAST},
                    {Direction.DOWN, Direction.UP},
                    {Direction.NORTH, Direction.SOUTH}};
            boolean miss = false;
            for (int axis = 0; axis < 3 && !miss; axis++) {
                double start = slabs[axis][0];
                double step = slabs[axis][1];
                if (Math.abs(step) < 1.0E-12D) {
                    miss = start < slabs[axis][2] || start > slabs[axis][3];
                    continue;
                }
                double t1 = (slabs[axis][2] - start) / step;
                double t2 = (slabs[axis][3] - start) / step;
                Direction near = step > 0 ? faces[axis][0] : faces[axis][1];
                if (t1 > t2) {
                    double swap = t1;
                    t1 = t2;
                    t2 = swap;
                }
                if (t1 > enter) {
                    enter = t1;
                    face = near;
                }
                exit = Math.min(exit, t2);
                miss = enter > exit;
            }
            if (!miss && enter < best) {
                best = enter;
                bestFace = face != null ? face : Direction.getNearest(-dx, -dy, -dz);
            }
        }
        if (bestFace == null) {
            return null;
        }
        Vec3 hit = new Vec3(from.x + dx * best, from.y + dy * best, from.z + dz * best);
        return new PageLayout(hit, bestFace, pos instanceof PackedVec3i ? (PackedVec3i) pos : new PackedVec3i(pos), false);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VoxelShape && ((VoxelShape) other).boxes.equals(boxes);
    }

    @Override
    public int hashCode() {
        return boxes.hashCode();
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
