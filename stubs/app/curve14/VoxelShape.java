// Stand-in for the host engine's voxel shape: the boxes that make up a block's shape, in block
// coordinates (a full block runs from 0 to 1 on each axis).
package app.curve14;

import app.geom.BoundingBox;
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
                case FRONT:
                    touches = box.minZ <= 0.0D;
                    break;
                case SOUTH:
                case BACK:
                    touches = box.maxZ >= 1.0D;
                    break;
                case WEST:
                case LEFT:
                    touches = box.minX <= 0.0D;
                    break;
                case EAST:
                case RIGHT:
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
