// Stand-in for the host engine's path node evaluator: it knows the mob it plans for, the blocks it reads
// and the mob's size, gives the path points it visits (one per position), and tells what kind of node a
// position is. Path finders (walking, swimming) extend it; the walking node evaluator reads node kinds as
// app6.Direction2 and points as render.PathPoint (the points it gives are those).
package app.curve18;

import aac.spectrum.BlockState;
import app.codec.AttributeKind;
import app.curve20.World;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Point2;
import app.render2.SpatialIndex;
import app2.Endpoint;
import app4.CurveSegment;
import app5.Mob;
import app6.Direction2;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import render.PathPoint;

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
        return points.computeIfAbsent(BlockPos.asLong(x, y, z), key -> new PathPoint(x, y, z));
    }

    /**
     * What kind of node (x, y, z) is for a mob of the given size: air is OPEN, lava LAVA, a block without collision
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
        if (state.getMaterial().isLiquid() || state.is(app.geometry.Blocks.WATER)) {
            return AttributeKind.WATER;
        }
        if (state.is(app.geometry.Blocks.LAVA)) {
            return AttributeKind.LAVA;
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

    public boolean canOpenDoors() {
        return canOpenDoors;
    }

    /** Whether solid blocks stop the path. */
    public void setSolid(boolean solid) {
        this.solid = solid;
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
        return findPoint();
    }

    public PathPoint findPoint() {
        BlockPos at = entity.getBlockPos();
        return getNode(at.getX(), at.getY(), at.getZ());
    }

    /** The path point at (x, y, z). */
    public PathPoint getNode(int x, int y, int z) {
        return (PathPoint) point(x, y, z);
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

    public int collectHits(PathPoint[] points, PathPoint target) {
        return collectHits((Point2[]) points, (Point2) target);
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

    // The walking evaluator's steps, with node kinds as Direction2

    /** The cost the walking evaluator keeps for a node kind while a plan lasts. */
    protected float pathCost;

    private boolean closedStart;

    /** Starts planning for the mob through the grid's blocks, at the size last given. */
    public void prepare(ai.memory.goal.TileGridView grid, Mob mob) {
        prepare(grid, mob, limits, bounds, extent);
    }

    public boolean isClosedStart() {
        return closedStart;
    }

    /** The kind of node the block at pos is: FOUND where nothing blocks, TRAP in a liquid, else BLOCKED. */
    public Direction2 getRawNodeType(CurveSegment level, BlockPos pos) {
        BlockState state = level.toEntry(new PackedVec3i(pos));
        if (state == null || state.isAir() || !state.getBlock().hasCollision() && !state.isLiquid()) {
            return Direction2.FOUND;
        }
        return state.isLiquid() ? Direction2.TRAP : Direction2.BLOCKED;
    }

    /** The mob's adjustment of a node kind: the base evaluator keeps it as it is. */
    public Direction2 adjustNodeType(CurveSegment level, BlockPos pos, Direction2 kind) {
        return kind;
    }

    /** The kind of node (x, y, z) is. */
    public Direction2 getNodeTypeAtCoords(CurveSegment level, int x, int y, int z) {
        PackedVec3i pos = new PackedVec3i(x, y, z);
        return adjustNodeType(level, pos, getRawNodeType(level, pos));
    }

    /**
     * Puts into kinds the kind of every block a mob of the given size covers from (x, y, z) and gives
     * the kind of (x, y, z) itself.
     */
    public Direction2 getNodeTypeAtCoords(CurveSegment level, int x, int y, int z, int sizeX, int sizeY, int sizeZ,
            boolean canOpenDoors, boolean canEnterDoors, EnumSet<Direction2> kinds, Direction2 kind, Vec3 from) {
        for (int dx = 0; dx < Math.max(1, sizeX); dx++) {
            for (int dy = 0; dy < Math.max(1, sizeY); dy++) {
                for (int dz = 0; dz < Math.max(1, sizeZ); dz++) {
                    Direction2 found = getNodeTypeAtCoords(level, x + dx, y + dy, z + dz);
                    kinds.add(found);
                    if (dx == 0 && dy == 0 && dz == 0) {
                        kind = found;
                    }
                }
            }
        }
        return kind;
    }

    /** The kind of node (x, y, z) is for the mob of the given size. */
    public Direction2 getNodeTypeAtCoords(CurveSegment level, int x, int y, int z, Mob mob, int sizeX, int sizeY,
            int sizeZ, boolean canOpenDoors, boolean canEnterDoors) {
        return getNodeTypeAtCoords(level, x, y, z, sizeX, sizeY, sizeZ, canOpenDoors, canEnterDoors,
                EnumSet.noneOf(Direction2.class), Direction2.DEFAULT, mob.getPos());
    }

    // The sample walk, under the names evaluators override it with; the base evaluator adds nothing.

    public void flattenCurve(CurveSampler sampler, app.geom.CurveFlattener flattener) {
    }

    public void processSamples(CurveSampler sampler, app.geom.CurveFlattener flattener) {
    }
}
