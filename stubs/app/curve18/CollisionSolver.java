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
import app2.Endpoint;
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

    public boolean canEnterDoors() {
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

    // The plan's steps under the names the walking evaluators override

    /** Starts planning for the mob through the grid's blocks. */
    public void applyDefaults(ai.memory.goal.TileGridView grid, app.path.World mob) {
        this.spatialIndex = grid;
        this.entity = mob;
        this.points.clear();
    }

    /** Ends the plan: forgets the mob, the blocks and the points. */
    public void saveState() {
        done();
    }

    public void reset() {
        done();
    }

    /** The point the mob starts from: the block it stands in. */
    public Point2 getBoundingBox() {
        BlockPos at = entity.getBlockPos();
        return point(at.getX(), at.getY(), at.getZ());
    }

    /** The goal at (x, y, z): the point of the block that holds it. */
    public Endpoint toRgb(double x, double y, double z) {
        return new Endpoint(point((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
    }

    public Endpoint createEndpoint(double x, double y, double z) {
        return toRgb(x, y, z);
    }

    /**
     * Puts into points the neighbours of target that the mob may step to (the four sides at the same height
     * whose node is not BLOCKED and not yet closed) and gives how many it put.
     */
    public int collectHits(Point2[] points, Point2 target) {
        int count = 0;
        int[][] sides = {{0, 0, 1}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}};
        for (int[] side : sides) {
            int x = target.x + side[0];
            int y = target.y + side[1];
            int z = target.z + side[2];
            if (count < points.length && !point(x, y, z).closed
                    && tracePath(spatialIndex, x, y, z) != AttributeKind.BLOCKED) {
                points[count++] = point(x, y, z);
            }
        }
        return count;
    }

    /** The kind of node the block at pos is, before the mob's own adjustments. */
    public AttributeKind resolve(SpatialIndex level, BlockPos pos) {
        return typeAt(level.toEntry(pos));
    }

    /** The kind of node (x, y, z) is. */
    public AttributeKind tracePath(SpatialIndex level, int x, int y, int z) {
        return resolve(level, new PackedVec3i(x, y, z));
    }

    /** The mob's adjustment of a node kind: the base evaluator keeps it as it is. */
    public AttributeKind resolveResult(SpatialIndex level, boolean canOpenDoors, boolean canEnterDoors, PackedVec3i pos,
            AttributeKind kind) {
        return kind;
    }

    /**
     * The kind of node (x, y, z) is for a mob of the given size: the worst kind of the blocks it covers
     * (BLOCKED before anything else), after the mob's adjustment.
     */
    public AttributeKind tracePathFor(SpatialIndex level, int x, int y, int z, Mob mob, int sizeX, int sizeY, int sizeZ,
            boolean canOpenDoors, boolean canEnterDoors) {
        AttributeKind worst = AttributeKind.OPEN;
        for (int dx = 0; dx < Math.max(1, sizeX); dx++) {
            for (int dy = 0; dy < Math.max(1, sizeY); dy++) {
                for (int dz = 0; dz < Math.max(1, sizeZ); dz++) {
                    PackedVec3i pos = new PackedVec3i(x + dx, y + dy, z + dz);
                    AttributeKind kind = resolveResult(level, canOpenDoors, canEnterDoors, pos,
                            tracePath(level, pos.getX(), pos.getY(), pos.getZ()));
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

    /** A walkable node next to lava or fire is a danger; any other kind stays as it is. */
    public AttributeKind probeNeighbors(SpatialIndex level, BlockPos pos, AttributeKind kind) {
        if (kind != AttributeKind.WALKABLE) {
            return kind;
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) {
                        continue;
                    }
                    AttributeKind near = resolve(level, new PackedVec3i(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz));
                    if (near == AttributeKind.LAVA || near == AttributeKind.DAMAGE_FIRE) {
                        return AttributeKind.DANGER_FIRE;
                    }
                }
            }
        }
        return kind;
    }

    // The sample walk, under the names evaluators override it with; the base evaluator adds nothing.

    public void flattenCurve(CurveSampler sampler, app.geom.CurveFlattener flattener) {
    }

    public void processSamples(CurveSampler sampler, app.geom.CurveFlattener flattener) {
    }
}
