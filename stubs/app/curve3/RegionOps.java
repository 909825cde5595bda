// Stand-in for the host engine's shape operations: boxes, the empty and the full shape, joins and overlap tests of block shapes.
package app.curve3;

import java.util.ArrayList;
import java.util.List;

import app.curve14.VoxelShape;
import app.geom.BoundingBox;
import app2.Direction;

public final class RegionOps {

    /** The shape that takes in all space. */
    public static final VoxelShape UNIVERSE = VoxelShape.box(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
        Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    private RegionOps() {
    }

    public static VoxelShape empty() {
        return VoxelShape.empty();
    }

    /** The shape of a full block, from 0 to 1 on each axis. */
    public static VoxelShape fullCube() {
        return VoxelShape.block();
    }

    /** The shape of a full block, under the name the blocks whose shape fills their cube give it. */
    public static VoxelShape infinite() {
        return fullCube();
    }

    /** The box between the two corners, in block units (a full block is 0 to 1). */
    public static VoxelShape boxOf(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return VoxelShape.box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape boxOf(BoundingBox box) {
        return VoxelShape.create(box);
    }

    /** The shape made of the boxes of both shapes. */
    public static VoxelShape merge(VoxelShape first, VoxelShape second) {
        return first.or(second);
    }

    /**
     * Joins two shapes by the operation: an operation named AND, INTERSECT or ONLY_BOTH keeps the
     * space both shapes take; one named NON_ZERO or ONLY_FIRST the space the first takes and the
     * second does not; any other (OR, UNION ...) keeps the space either takes.
     */
    public static VoxelShape mergeWith(VoxelShape first, VoxelShape second, Object operation) {
        String op = String.valueOf(operation).toUpperCase();
        if (op.equals("NON_ZERO") || op.contains("ONLY_FIRST")) {
            List<BoundingBox> boxes = new ArrayList<>(first.getBoxes());
            for (BoundingBox b : second.getBoxes()) {
                List<BoundingBox> left = new ArrayList<>();
                for (BoundingBox a : boxes) {
                    subtract(a, b, left);
                }
                boxes = left;
            }
            return boxes.isEmpty() ? VoxelShape.empty() : new VoxelShape(boxes);
        }
        if (op.contains("AND") || op.contains("INTERSECT") || op.contains("BOTH")) {
            List<BoundingBox> boxes = new ArrayList<>();
            for (BoundingBox a : first.getBoxes()) {
                for (BoundingBox b : second.getBoxes()) {
                    BoundingBox c = intersection(a, b);
                    if (c != null) {
                        boxes.add(c);
                    }
                }
            }
            return boxes.isEmpty() ? VoxelShape.empty() : new VoxelShape(boxes);
        }
        return merge(first, second);
    }

    /** Whether the two shapes share any space; the operation names the test and is kept for the callers. */
    public static boolean overlaps(VoxelShape first, VoxelShape second, Object operation) {
        for (BoundingBox a : first.getBoxes()) {
            for (BoundingBox b : second.getBoxes()) {
                if (intersection(a, b) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the second shape's face toward the first (on the side opposite the given one) covers the first, seen along the side. */
    public static boolean approxEquals(VoxelShape first, VoxelShape second, Direction side) {
        for (BoundingBox a : first.getBoxes()) {
            boolean covered = false;
            for (BoundingBox b : second.getFaceShape(side.getOpposite()).getBoxes()) {
                covered |= (side.getStepX() != 0 || b.minX <= a.minX && a.maxX <= b.maxX)
                    && (side.getStepY() != 0 || b.minY <= a.minY && a.maxY <= b.maxY)
                    && (side.getStepZ() != 0 || b.minZ <= a.minZ && a.maxZ <= b.maxZ);
            }
            if (!covered) {
                return false;
            }
        }
        return true;
    }

    /** Adds the parts of a that lie outside b: at most two slabs on each axis. */
    private static void subtract(BoundingBox a, BoundingBox b, List<BoundingBox> out) {
        BoundingBox c = intersection(a, b);
        if (c == null) {
            out.add(a);
            return;
        }
        if (a.minX < c.minX) {
            out.add(new BoundingBox(a.minX, a.minY, a.minZ, c.minX, a.maxY, a.maxZ));
        }
        if (c.maxX < a.maxX) {
            out.add(new BoundingBox(c.maxX, a.minY, a.minZ, a.maxX, a.maxY, a.maxZ));
        }
        if (a.minY < c.minY) {
            out.add(new BoundingBox(c.minX, a.minY, a.minZ, c.maxX, c.minY, a.maxZ));
        }
        if (c.maxY < a.maxY) {
            out.add(new BoundingBox(c.minX, c.maxY, a.minZ, c.maxX, a.maxY, a.maxZ));
        }
        if (a.minZ < c.minZ) {
            out.add(new BoundingBox(c.minX, c.minY, a.minZ, c.maxX, c.maxY, c.minZ));
        }
        if (c.maxZ < a.maxZ) {
            out.add(new BoundingBox(c.minX, c.minY, c.maxZ, c.maxX, c.maxY, a.maxZ));
        }
    }

    private static BoundingBox intersection(BoundingBox a, BoundingBox b) {
        double minX = Math.max(a.minX, b.minX), minY = Math.max(a.minY, b.minY), minZ = Math.max(a.minZ, b.minZ);
        double maxX = Math.min(a.maxX, b.maxX), maxY = Math.min(a.maxY, b.maxY), maxZ = Math.min(a.maxZ, b.maxZ);
        if (minX < maxX && minY < maxY && minZ < maxZ) {
            return new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
        }
        return null;
    }
}
