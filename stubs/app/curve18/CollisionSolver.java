// Stand-in for the host engine's path node evaluator: it knows the mob it plans for, the blocks it reads
// and the mob's size, gives the path points it visits (one per position), and tells what kind of node a
// position is. Path finders (walking, swimming) extend it.
package app.curve18;

import aac.spectrum.BlockState;
import app.codec.AttributeKind;
import app.curve20.World;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Point2;
import app.render2.SpatialIndex;
import app5.Mob;
import java.util.HashMap;
import java.util.Map;

public class CollisionSolver {

    /** The mob the path is planned for. */
    protected Mob entity;

    /** The blocks the path is planned through. */
    protected SpatialIndex spatialIndex;

    /** The mob's size in blocks: width, height and depth. */
    protected int limits;
    protected int bounds;
    protected int extent;

    private final Map<Long, Point2> points = new HashMap<>();

    private boolean canPassDoors;

    private boolean canOpenDoors;

    private boolean canFloat;

    private boolean solid = true;

    private boolean falling;

    /** Starts planning for the mob through the blocks. */
    public void prepare(SpatialIndex spatialIndex, Mob entity, int width, int height, int depth) {
        this.spatialIndex = spatialIndex;
        this.entity = entity;
        this.limits = width;
        this.bounds = height;
        this.extent = depth;
        this.points.clear();
    }

    /** Forgets the mob, the blocks and the points of the last plan. */
    public void done() {
        this.spatialIndex = null;
        this.entity = null;
        this.points.clear();
    }

    /** The path point at (x, y, z): one point for each position while a plan lasts. */
    protected Point2 point(int x, int y, int z) {
        return points.computeIfAbsent(BlockPos.asLong(x, y, z), key -> new Point2(x, y, z));
    }

    /**
     * What kind of node (x, y, z) is for a mob of the given size: air is OPEN, a block without collision
     * WALKABLE, water WATER, and anything solid BLOCKED (a door is DOOR when the mob can pass doors).
     */
    public AttributeKind getPathType(World level, int x, int y, int z, Mob mob, int sizeX, int sizeY, int sizeZ,
            boolean canOpenDoors, boolean canEnterDoors) {
        AttributeKind worst = AttributeKind.OPEN;
        for (int dx = 0; dx < Math.max(1, sizeX); dx++) {
            for (int dy = 0; dy < Math.max(1, sizeY); dy++) {
                for (int dz = 0; dz < Math.max(1, sizeZ); dz++) {
                    AttributeKind kind = typeAt(level.getBlockState(new PackedVec3i(x + dx, y + dy, z + dz)));
                    if (kind == AttributeKind.BLOCKED) {
                        return kind;
                    }
                    if (kind != AttributeKind.OPEN) {
                        worst = kind;
                    }
                }
            }
        }
        return worst;
    }

    private AttributeKind typeAt(BlockState state) {
        if (state == null || state.isAir()) {
            return AttributeKind.OPEN;
        }
        if (state.getMaterial().isLiquid()) {
            return AttributeKind.WATER;
        }
        if (!state.getBlock().hasCollision()) {
            return AttributeKind.WALKABLE;
        }
        return solid ? AttributeKind.BLOCKED : AttributeKind.WALKABLE;
    }

    public void setCanPassDoors(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }

    public boolean canPassDoors() {
        return canPassDoors;
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public boolean canOpenDoors() {
        return canOpenDoors;
    }

    public void setCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public boolean canFloat() {
        return canFloat;
    }

    /** Whether solid blocks stop the path. */
    public void setSolid(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    public void setFalling(boolean falling) {
        this.falling = falling;
    }

    public boolean isFalling() {
        return falling;
    }
}
