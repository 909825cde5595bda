/*
 * Generates ground-level neighbour nodes for a grid path search and classifies block cells for it,
 * and separately walks a shared static sample table in ranges for InterpolationSearch. collectHits
 * expands a node into straight, vertical and diagonal neighbours through findPathNode.
 * findPathNode vets each cell with getReachDistance, classifies it with tracePathFor, takes its
 * cost from the entity's attribute for that kind, and may step up one block or down several.
 * tracePath and resolveResult turn raw block data into kinds. applyDefaults overrides three
 * attribute costs and keeps two old values, which saveState later writes back, so the two calls
 * belong together as a pair.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.render.Point2;

import app2.Direction;

import app.geometry.Blocks;

import app.audio.resample2.AbstractConnectingBlock;
import app.curve10.MutableBlockPos;

import app.codec.AttributeKind;
import app2.Endpoint;
import app2.Direction4;

import ai.memory.goal.TileGridView;

import app.curve14.VoxelShape;

import app.path.World;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.SpatialIndex;
import app4.Axis2;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CollisionSolver;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class GroundPathNavigator extends CollisionSolver {

    /**
     * Attribute values captured by applyDefaults and written back by saveState; both stay 0.0
     * until applyDefaults has run.
     */
    private float savedWalkSpeed;
    private float savedJumpHeight;

    public GroundPathNavigator() {
    }

    @Override
    public void applyDefaults(TileGridView grid, World world) {
        super.applyDefaults(grid, world);

        // Setting clear to 0.
        world.setAttribute(AttributeKind.CLEAR, 0.0f);

        // Saving old value of walkspeed attribute.
        this.savedWalkSpeed = world.getAttribute(AttributeKind.WALKABLE);
        // The old value is read before it is overwritten, so saveState can put it back.
        world.setAttribute(AttributeKind.WALKABLE, 6.0f);

        // Saving old value of found attribute.
        this.savedJumpHeight = world.getAttribute(AttributeKind.FOUND);
        world.setAttribute(AttributeKind.FOUND, 4.0f);
    }

    @Override
    public void saveState() {
        // Restoring old value of walkable attribute.
        this.entity.setAttribute(AttributeKind.WALKABLE, this.savedWalkSpeed);

        // Restoring old value of found attribute.
        this.entity.setAttribute(AttributeKind.FOUND, this.savedJumpHeight);
        // The saved costs are written back before the base class saves its own state.
        super.saveState();
    }

    @Override
    public Point2 getBoundingBox() {
        // Adding 0.5 before flooring rounds a standing height up past a half block, e.g. y 63.6
        // gives floor(64.1) = 64 while y 63.4 gives 63.
        return point(
                MathHelper.floor(entity.getX()),
                MathHelper.floor(entity.getY() + 0.5D),
                MathHelper.floor(entity.getZ()));
    }

    @Override
    public Endpoint toRgb(double x, double y, double z) {
        // Uses the same half-block rounding as getBoundingBox, so an arbitrary position and the
        // entity's own position map to the same cell.
        return new Endpoint(point(MathHelper.floor(x), MathHelper.floor(y + 0.5D), MathHelper.floor(z)));
    }

    @Override
    public int collectHits(Point2[] points, Point2 target) {
        // size counts filled slots, and points must hold up to ten entries: six straight and
        // vertical neighbours plus four diagonals.
        int size = 0;
        // Get node for target
        double reachDist = getReachDistance(new PackedVec3i(target.x, target.y, target.z));

        // Check all node locations we have
        Point2 south = findPathNode(target.x, target.y, target.z + 1, 1, reachDist);
        Point2 west = findPathNode(target.x - 1, target.y, target.z, 1, reachDist);
        Point2 east = findPathNode(target.x + 1, target.y, target.z, 1, reachDist);
        Point2 north = findPathNode(target.x, target.y, target.z - 1, 1, reachDist);
        // The upward neighbour passes 0 as its step budget, so findPathNode never retries it one
        // block higher; every other neighbour may climb once.
        Point2 up = findPathNode(target.x, target.y + 1, target.z, 0, reachDist);
        Point2 down = findPathNode(target.x, target.y - 1, target.z, 1, reachDist);
        // Collect them
        if (south != null && !south.closed) points[size++] = south;
        if (west != null && !west.closed) points[size++] = west;
        if (east != null && !east.closed) points[size++] = east;
        if (north != null && !north.closed) points[size++] = north;
        if (up != null && !up.closed) points[size++] = up;
        if (down != null && !down.closed) points[size++] = down;
        // A diagonal is only tried when both neighbouring straight nodes are
        // missing, of kind BLOCKED or carry a cost
        boolean freeN = north == null || north.kind == AttributeKind.BLOCKED || north.cost != 0.0F;
        boolean freeS = south == null || south.kind == AttributeKind.BLOCKED || south.cost != 0.0F;
        boolean freeE = east == null || east.kind == AttributeKind.BLOCKED || east.cost != 0.0F;
        boolean freeW = west == null || west.kind == AttributeKind.BLOCKED || west.cost != 0.0F;
        // Check diagonals
        if (freeN && freeW) {
            // Diagonals stay on the target's level and keep the same one-block step budget as the
            // straight moves.
            Point2 northWest = findPathNode(target.x - 1, target.y, target.z - 1, 1, reachDist);
            if (northWest != null && !northWest.closed) {
                points[size++] = northWest;
            }
        }
        if (freeN && freeE) {
            Point2 northEast = findPathNode(target.x + 1, target.y, target.z - 1, 1, reachDist);
            if (northEast != null && !northEast.closed) {
                points[size++] = northEast;
            }
        }
        if (freeS && freeW) {
            Point2 southWest = findPathNode(target.x - 1, target.y, target.z + 1, 1, reachDist);
            if (southWest != null && !southWest.closed) {
                points[size++] = southWest;
            }
        }
        if (freeS && freeE) {
            Point2 southEast = findPathNode(target.x + 1, target.y, target.z + 1, 1, reachDist);
            if (southEast != null && !southEast.closed) {
                points[size++] = southEast;
            }
        }
        // The count tells the caller how many leading entries of points are valid; entries after
        // it are left untouched.
        return size;
    }

    /**
     * On the ground the reference height is the cell's y plus 0.5. Otherwise it is the top of the
     * collision shape in the block below, e.g. a shape ending at 0.5 under y 64 gives 63.5, and an
     * empty shape gives 63.0.
     */
    private double getReachDistance(PackedVec3i pos) {
        if (entity.onGround()) {
            return pos.getY() + 0.5D;
        } else {
            PackedVec3i posBelow = pos.below();
            BlockState stateBelow = spatialIndex.toEntry(posBelow);
            VoxelShape shapeBelow = stateBelow.shapeAt(spatialIndex, posBelow);
            double yOffset = !shapeBelow.isEmpty() ? shapeBelow.getMax(Axis2.Y) : 0.0D;
            return posBelow.getY() + yOffset;
        }
    }

    /**
     * Returns null when the cell is out of reach or impassable, and may return a node at a
     * different y after stepping up or down.
     */
    @Nullable
    private Point2 findPathNode(int x, int y, int z, int dir, double maxYDiff) {
        Point2 node = null;
        // A candidate whose reference height rises more than 1.125 above maxYDiff is rejected,
        // e.g. 64.5 against 63.0 gives 1.5.
        if (getReachDistance(new PackedVec3i(x, y, z)) - maxYDiff > 1.125D) {
            return null;
        } else {
            AttributeKind kind = tracePathFor(spatialIndex, x, y, z, entity, limits, bounds, extent, false, false);
            float cost = entity.getAttribute(kind);
            double entityWidth = entity.getWidth() / 2.0D;
            // A negative attribute cost means the kind cannot be entered, so no node is made; a
            // duplicate point keeps the larger of its old and new cost.
            if (cost >= 0.0F) {
                node = point(x, y, z);
                node.kind = kind;
                node.cost = Math.max(node.cost, cost);
            }

            if (kind == AttributeKind.CLEAR || kind == AttributeKind.WALKABLE) {
                // Open and walkable nodes gain one extra cost unless they lie within ten blocks of
                // the build height limit.
                if (y < entity.level.getMaxBuildHeight() - 10 && node != null) {
                    ++node.cost;
                }

                return node;
            } else {
                // With dir 1 the cell one block higher is tried once, and the recursive call gets
                // dir 0 so it cannot climb again; falling, drop and climb kinds never trigger this
                // retry.
                if (node == null && dir > 0 && kind != AttributeKind.FALLING && kind != AttributeKind.DROP && kind != AttributeKind.CLIMB) {
                    node = findPathNode(x, y + 1, z, dir - 1, maxYDiff);
                }

                if (kind == AttributeKind.BLOCKED) {
                    // The box matches the entity's width, centred on the cell middle at x + 0.5
                    // and z + 0.5, and is lifted 0.001 so it does not touch the floor below.
                    BoundingBox box = new BoundingBox(x - entityWidth + 0.5D, y + 0.001D, z - entityWidth + 0.5D,
                            x + entityWidth + 0.5D, y + entity.getHeight(), z + entityWidth + 0.5D);
                    // If the level reports that the entity cannot occupy this box, the cell is
                    // dropped.
                    if (!entity.level.walk(entity, box)) {
                        return null;
                    }

                    AttributeKind kindBelow = tracePathFor(spatialIndex, x, y - 1, z, entity, limits, bounds, extent, false, false);
                    if (kindBelow != AttributeKind.NONE) {
                        if (kindBelow != AttributeKind.CLEAR) {
                            int maxSteps = 0;

                            // Step downwards until a usable node is found
                            while (true) {
                                // This exit is reached only on the first pass, when y is already
                                // at or below 0.
                                if (y <= 0 || kind != AttributeKind.BLOCKED) {
                                    return node;
                                }

                                --y;
                                // Each pass first lowers y and then spends one step, e.g. with
                                // getMaxSteps 3 the cells y-1, y-2 and y-3 are traced and the
                                // fourth lowering returns null.
                                if (maxSteps++ >= entity.getMaxSteps()) {
                                    return null;
                                }

                                kind = tracePathFor(spatialIndex, x, y, z, entity, limits, bounds, extent, false, false);
                                cost = entity.getAttribute(kind);
                                // The first cell below that is not blocked and has a usable cost
                                // ends the descent and becomes the node.
                                if (kind != AttributeKind.BLOCKED && cost >= 0.0F) {
                                    break;
                                }

                                // A cell with a negative cost stops the descent with no node;
                                // blocked cells with a usable cost let it go on.
                                if (cost < 0.0F) {
                                    return null;
                                }
                            }

                            node = point(x, y, z);
                            node.kind = kind;
                            node.cost = Math.max(node.cost, cost);
                            return node;
                        }

                        // With an open cell below, the node keeps its own y but is marked CLEAR,
                        // using the cost of the original kind.
                        node = point(x, y, z);
                        node.kind = AttributeKind.CLEAR;
                        node.cost = Math.max(node.cost, cost);
                    } else {
                        // With nothing below (NONE), the node is marked WALKABLE.
                        node = point(x, y, z);
                        node.kind = AttributeKind.WALKABLE;
                        node.cost = Math.max(node.cost, cost);
                    }
                }

                return node;
            }
        }
    }

    @Override
    public AttributeKind resolveResult(SpatialIndex pii, boolean power, boolean water, PackedVec3i pos, AttributeKind kind) {
        // An OPEN kind becomes DROP unless the cell or the one below it holds an
        // AbstractConnectingBlock.
        if (kind == AttributeKind.OPEN
                && !(pii.toEntry(pos).specialBlock() instanceof AbstractConnectingBlock)
                && !(pii.toEntry(pos.below()).specialBlock() instanceof AbstractConnectingBlock)) {
            kind = AttributeKind.DROP;
        }

        // All door kinds and leaves are reported as NONE.
        if (kind == AttributeKind.DOOR_OPEN || kind == AttributeKind.DOOR_WOOD_CLOSED
                || kind == AttributeKind.DOOR_IRON_CLOSED) {
            kind = AttributeKind.NONE;
        }

        if (kind == AttributeKind.LEAVES) {
            kind = AttributeKind.NONE;
        }

        return kind;
    }

    @Override
    public AttributeKind tracePath(SpatialIndex pii, int x, int y, int z) {
        // One mutable position is reused for every lookup here, so each use sets it again before
        // resolving.
        MutableBlockPos pos = new MutableBlockPos();
        AttributeKind kind = this.resolve(pii, pos.set(x, y, z));
        if (kind != AttributeKind.CLEAR) {
            // Only blocked cells at y 1 or more look at the block below, which keeps y - 1 from
            // going under zero.
            if (kind == AttributeKind.BLOCKED && y >= 1) {
                BlockState state = pii.toEntry(new PackedVec3i(x, y - 1, z));
                AttributeKind kindBelow = this.resolve(pii, pos.set(x, y - 1, z));
                // A blocked cell becomes walkable unless the block below is itself walkable,
                // blocked or a fence.
                if (
                        (kindBelow != AttributeKind.WALKABLE) &&
                        (kindBelow != AttributeKind.BLOCKED ) &&
                        (kindBelow != AttributeKind.FENCE   )
                ) {
                    kind = AttributeKind.WALKABLE;
                } else {
                    kind = AttributeKind.BLOCKED;
                }

                // A door below, a fence gate below or a door-like block below overrides that
                // result with DOOR.
                if (
                        (kindBelow == AttributeKind.DOOR) ||
                        (state.is(Blocks.FENCE_GATE)) ||
                        (state.isIn(Direction.DOOR_LIKE))
                ) {
                    kind = AttributeKind.DOOR;
                }

                // Lava or water below takes precedence over every earlier choice.
                if (kindBelow == AttributeKind.LAVA) {
                    kind = AttributeKind.LAVA;
                } else if (kindBelow == AttributeKind.WATER) {
                    kind = AttributeKind.WATER;
                }
            }

            // Only a walkable result is refined by probeNeighbors.
            if (kind == AttributeKind.WALKABLE) {
                kind = this.probeNeighbors(pii, pos.set(x, y, z), kind);
            }

            return kind;
        }

        // An open cell next to a NONE cell in any Direction4 value is reported as FOUND instead of
        // CLEAR.
        Direction4[] dirs4 = Direction4.values();
        int length = dirs4.length;

        for (int j = 0; j < length; ++j) {
            Direction4 dir4 = dirs4[j];
            AttributeKind neighbourKind = this.resolve(pii, pos.set(x, y, z).relative(dir4));
            if (neighbourKind == AttributeKind.NONE) {
                return AttributeKind.FOUND;
            }
        }

        return AttributeKind.CLEAR;
    }

    @Override
    public void flattenCurve(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to InterpolationSearch in one call and skips
        // the range walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int offset = 0;
        int count = CurveSampler.count();
        // Every range is compared against the first sample value.
        double step = SampleTable.points[0];

        Profiler.mark();

        // Walk the sample table in ranges starting at offset
        do {
            double bound = 0.0;
            int high;
            double arg;
            // Outside the active phase, the range reaches from offset as far as the next samples
            // stay below step, and bound sits just under step by tolerance times 0.001.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                bound = step - InterpolationSearch.tolerance * 0.001;
                int cursor = offset;
                while (cursor < count - 1 && SampleTable.points[cursor + 1] < step) {
                    cursor++;
                }
                arg = step;
                high = cursor;
            } else {
                // In the active phase each range spans floor(tolerance) samples, e.g. tolerance
                // 4.0 at offset 0 gives high 3, arg points[0] and bound points[3].
                high = MathUtil.floor(InterpolationSearch.tolerance) + offset - 1;
                arg = SampleTable.points[offset];
                if (high < count) {
                    bound = SampleTable.points[high];
                }
            }

            boolean matched = false;
            // A range whose end is at or past count is not passed on, but the offset still moves.
            if (high < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint of bound and arg;
                        // START uses bound alone, and CURRENT keeps arg.
                        arg = 0.5 * (bound + arg);
                    } else {
                        arg = bound;
                    }
                }

                // In the pending phase a range counts as matched only when its first sample lies
                // below step.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[offset] < step;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    // Active or matched ranges go to InterpolationSearch with their sample
                    // indices; any other range only passes arg for the current sampler.
                    InterpolationSearch.wrap(sampler, arg, offset, high);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), arg, 0.0);
                }
            }

            // An active or matched range moves the offset past it, any other pass one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                offset = high + 1;
            } else {
                offset++;
            }
        } while (offset <= count - 1);
    }
}
