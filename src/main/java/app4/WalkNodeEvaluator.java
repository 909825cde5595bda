/*
 * Plans walking paths on a block grid for a mob: it picks a start node, builds the 26 surrounding
 * neighbour nodes under corner-cutting rules, and classifies each position by the block at it and
 * the one below. `prepare` saves the mob's cost for the `ORIGIN` type and `reset` writes it back,
 * so `prepare` must run before `reset`. `getNode` is the filter the neighbour search relies on: it
 * yields null for any position whose type has a negative cost for the mob. `processSamples` is
 * separate from this path and walks a sample table in windows, passing each window to
 * `InterpolationSearch`.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nullable;

import app.pathing.BlockPos;

import app.search.Block;

import render.PathPoint;

import app.curve8.BlockTags;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app6.Direction2;
import app2.Endpoint;

import ai.memory.goal.TileGridView;

import app5.Mob;

import app4.CurveSegment;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CollisionSolver;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class WalkNodeEvaluator extends CollisionSolver {

    public WalkNodeEvaluator() {}

    @Override
    public void prepare(TileGridView blockGetter, Mob element) {
        super.prepare(blockGetter, element);
        // Kept so `reset` can restore it, since the mob's cost for this type may be changed while
        // a path is being built.
        this.pathCost = element.cost(Direction2.ORIGIN);
    }

    @Override
    public void reset() {
        // Restores the cost before the base reset runs, so the mob leaves the search with the cost
        // it had at `prepare`.
        this.entity.setCost(Direction2.ORIGIN, this.pathCost);
        super.reset();
    }

    @Override
    public PathPoint findPoint() {
        int y;
        // With a closed start and a mob that has blocks, the start height is found by climbing
        // from the floor of the feet until the block there is not air.
        if (this.isClosedStart() && this.entity.hasBlocks()) {
            y = MathHelper.floor(this.entity.getY());
            MutableBlockPos pos = new MutableBlockPos(this.entity.getX(), y, this.entity.getZ());

            // Move up until the block at the position is no longer AIR
            Block block = this.spatialIndex.toEntry(pos).getBlock();
            while (block == Blocks.AIR) {
                ++y;
                pos.set(this.entity.getX(), y, this.entity.getZ());
                block = this.spatialIndex.toEntry(pos).getBlock();
            }
        } else {
            // The block half a block above the entity's feet, so feet sunk less than half a block
            // into a floor start on top of it.
            y = MathHelper.floor(this.entity.getY() + 0.5);
        }

        BlockPos entityPos = this.entity.getBlockPos();
        Direction2 type = getNodeTypeAtCoords(this.entity, entityPos.getX(), y, entityPos.getZ());
        // A negative cost means the mob cannot use the type at its own column, so a usable corner
        // column at the same height is looked for instead.
        if (this.entity.cost(type) < 0.0F) {
            // Try the corners of the bounding box instead
            Set corners = Sets.newHashSet();
            corners.add(new BlockPos(this.entity.getBounds().minX, y, this.entity.getBounds().minZ));
            corners.add(new BlockPos(this.entity.getBounds().minX, y, this.entity.getBounds().maxZ));
            corners.add(new BlockPos(this.entity.getBounds().maxX, y, this.entity.getBounds().minZ));
            corners.add(new BlockPos(this.entity.getBounds().maxX, y, this.entity.getBounds().maxZ));
            Iterator iterator = corners.iterator();

            while (iterator.hasNext()) {
                BlockPos corner = (BlockPos) iterator.next();
                Direction2 cornerType = getNodeTypeAtCoords(this.entity, corner);
                if (this.entity.cost(cornerType) >= 0.0F) {
                    return super.getNode(corner.getX(), corner.getY(), corner.getZ());
                }
            }
        }

        // Reached when the centre column is usable or no corner is; it uses the base lookup, so a
        // start is returned even when its cost is negative.
        return super.getNode(entityPos.getX(), y, entityPos.getZ());
    }

    @Override
    public Endpoint createEndpoint(double x, double y, double z) {
        // The block the point is in, and the base lookup is used, so no cost check applies to the
        // endpoint.
        return new Endpoint(super.getNode(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z)));
    }

    @Override
    public int collectHits(PathPoint[] hits, PathPoint current) {
        int count = 0;
        // Each lookup goes through this class's `getNode`, so positions the mob cannot use come
        // back null and fail both checks below.
        PathPoint top1 = this.getNode(current.x, current.y, current.z + 1);
        if (this.isClosed(top1)) {
            hits[count++] = top1;
        }

        PathPoint left1 = this.getNode(current.x - 1, current.y, current.z);
        if (this.isClosed(left1)) {
            hits[count++] = left1;
        }

        PathPoint right1 = this.getNode(current.x + 1, current.y, current.z);
        if (this.isClosed(right1)) {
            hits[count++] = right1;
        }

        PathPoint bottom1 = this.getNode(current.x, current.y, current.z - 1);
        if (this.isClosed(bottom1)) {
            hits[count++] = bottom1;
        }

        PathPoint top2 = this.getNode(current.x, current.y + 1, current.z);
        if (this.isClosed(top2)) {
            hits[count++] = top2;
        }

        PathPoint left2 = this.getNode(current.x, current.y - 1, current.z);
        if (this.isClosed(left2)) {
            hits[count++] = left2;
        }

        // Diagonal neighbours are only used when the adjacent straight neighbours are passable
        PathPoint right2 = this.getNode(current.x, current.y + 1, current.z + 1);
        if (this.isClosed(right2) && this.isBlocked(top1) && this.isBlocked(top2)) {
            hits[count++] = right2;
        }

        PathPoint bottom2 = this.getNode(current.x - 1, current.y + 1, current.z);
        if (this.isClosed(bottom2) && this.isBlocked(left1) && this.isBlocked(top2)) {
            hits[count++] = bottom2;
        }

        PathPoint top3 = this.getNode(current.x + 1, current.y + 1, current.z);
        if (this.isClosed(top3) && this.isBlocked(right1) && this.isBlocked(top2)) {
            hits[count++] = top3;
        }

        PathPoint left3 = this.getNode(current.x, current.y + 1, current.z - 1);
        if (this.isClosed(left3) && this.isBlocked(bottom1) && this.isBlocked(top2)) {
            hits[count++] = left3;
        }

        PathPoint right3 = this.getNode(current.x, current.y - 1, current.z + 1);
        if (this.isClosed(right3) && this.isBlocked(top1) && this.isBlocked(left2)) {
            hits[count++] = right3;
        }

        PathPoint bottom3 = this.getNode(current.x - 1, current.y - 1, current.z);
        if (this.isClosed(bottom3) && this.isBlocked(left1) && this.isBlocked(left2)) {
            hits[count++] = bottom3;
        }

        PathPoint top4 = this.getNode(current.x + 1, current.y - 1, current.z);
        if (this.isClosed(top4) && this.isBlocked(right1) && this.isBlocked(left2)) {
            hits[count++] = top4;
        }

        PathPoint left4 = this.getNode(current.x, current.y - 1, current.z - 1);
        if (this.isClosed(left4) && this.isBlocked(bottom1) && this.isBlocked(left2)) {
            hits[count++] = left4;
        }

        PathPoint right4 = this.getNode(current.x + 1, current.y, current.z - 1);
        if (this.isClosed(right4) && this.isBlocked(bottom1) && this.isBlocked(right1)) {
            hits[count++] = right4;
        }

        PathPoint bottom4 = this.getNode(current.x + 1, current.y, current.z + 1);
        if (this.isClosed(bottom4) && this.isBlocked(top1) && this.isBlocked(right1)) {
            hits[count++] = bottom4;
        }

        PathPoint top5 = this.getNode(current.x - 1, current.y, current.z - 1);
        if (this.isClosed(top5) && this.isBlocked(bottom1) && this.isBlocked(left1)) {
            hits[count++] = top5;
        }

        PathPoint left5 = this.getNode(current.x - 1, current.y, current.z + 1);
        if (this.isClosed(left5) && this.isBlocked(top1) && this.isBlocked(left1)) {
            hits[count++] = left5;
        }

        // Each of the eight corner moves needs its three single-axis steps and its three edge
        // steps to pass `isBlocked`; for right5 (+1,+1,-1) they are right1, bottom1, top2, right4,
        // left3 and top3. That is why all edge nodes are fetched before any corner.
        PathPoint right5 = this.getNode(current.x + 1, current.y + 1, current.z - 1);
        if (this.isClosed(right5) && this.isBlocked(right4) && this.isBlocked(bottom1) && this.isBlocked(right1) && this.isBlocked(top2) && this.isBlocked(left3) && this.isBlocked(top3)) {
            hits[count++] = right5;
        }

        PathPoint bottom5 = this.getNode(current.x + 1, current.y + 1, current.z + 1);
        if (this.isClosed(bottom5) && this.isBlocked(bottom4) && this.isBlocked(top1) && this.isBlocked(right1) && this.isBlocked(top2) && this.isBlocked(right2) && this.isBlocked(top3)) {
            hits[count++] = bottom5;
        }

        PathPoint top6 = this.getNode(current.x - 1, current.y + 1, current.z - 1);
        if (this.isClosed(top6) && this.isBlocked(top5) && this.isBlocked(bottom1) && this.isBlocked(left1) & this.isBlocked(top2) && this.isBlocked(left3) && this.isBlocked(bottom2)) {
            hits[count++] = top6;
        }

        PathPoint left6 = this.getNode(current.x - 1, current.y + 1, current.z + 1);
        if (this.isClosed(left6) && this.isBlocked(left5) && this.isBlocked(top1) && this.isBlocked(left1) & this.isBlocked(top2) && this.isBlocked(right2) && this.isBlocked(bottom2)) {
            hits[count++] = left6;
        }

        PathPoint right6 = this.getNode(current.x + 1, current.y - 1, current.z - 1);
        if (this.isClosed(right6) && this.isBlocked(right4) && this.isBlocked(bottom1) && this.isBlocked(right1) && this.isBlocked(left2) && this.isBlocked(left4) && this.isBlocked(top4)) {
            hits[count++] = right6;
        }

        PathPoint bottom6 = this.getNode(current.x + 1, current.y - 1, current.z + 1);
        if (this.isClosed(bottom6) && this.isBlocked(bottom4) && this.isBlocked(top1) && this.isBlocked(right1) && this.isBlocked(left2) && this.isBlocked(right3) && this.isBlocked(top4)) {
            hits[count++] = bottom6;
        }

        PathPoint top7 = this.getNode(current.x - 1, current.y - 1, current.z - 1);
        if (this.isClosed(top7) && this.isBlocked(top5) && this.isBlocked(bottom1) && this.isBlocked(left1) && this.isBlocked(left2) && this.isBlocked(left4) && this.isBlocked(bottom3)) {
            hits[count++] = top7;
        }

        PathPoint left7 = this.getNode(current.x - 1, current.y - 1, current.z + 1);
        if (this.isClosed(left7) && this.isBlocked(left5) && this.isBlocked(top1) && this.isBlocked(left1) && this.isBlocked(left2) && this.isBlocked(right3) && this.isBlocked(bottom3)) {
            hits[count++] = left7;
        }

        return count;
    }

    /**
     * True for any node that exists and whose penalty is at least zero.
     */
    private boolean isBlocked(PathPoint point) {
        return point != null && point.penalty >= 0.0F;
    }

    /**
     * True for any node that exists and is not marked closed.
     */
    private boolean isClosed(PathPoint point) {
        return point != null && !point.closed;
    }

    @Override
    @Nullable
    public PathPoint getNode(int x, int y, int z) {
        PathPoint point = null;
        Direction2 type = getNodeTypeAtCoords(this.entity, x, y, z);
        float cost = this.entity.cost(type);
        if (cost >= 0.0F) {
            point = super.getNode(x, y, z);
            point.direction = type;
            point.penalty = Math.max(point.penalty, cost);
            if (type == Direction2.BLOCKED) {
                // `BLOCKED` costs one extra, so with a cost of 0 and a stored penalty of 0 the
                // node ends with a penalty of 1.
                ++point.penalty;
            }
        }

        return type != Direction2.FOUND && type != Direction2.BLOCKED ? point : point;
    }

    @Override
    public Direction2 getNodeTypeAtCoords(CurveSegment access, int x, int y, int z, Mob element, int sizeX,
            int sizeY, int sizeZ, boolean canOpenDoors, boolean canEnterDoors) {
        EnumSet types = EnumSet.noneOf(Direction2.class);
        // The base overload fills `types` with every type met over the mob's size at this
        // position, and its return value is kept for the `FOUND` check below.
        Direction2 type = getNodeTypeAtCoords(access, x, y, z, sizeX, sizeY, sizeZ, canOpenDoors, canEnterDoors,
                types, Direction2.DEFAULT, element.getPos());
        if (!types.contains(Direction2.DOMINANT)) {
            // `EnumSet` iterates in declaration order. Any type with a negative cost wins at once;
            // otherwise the costliest type wins, and on a tie the later one does. For example,
            // costs of 0 and 8 pick the type costing 8.
            Direction2 best = Direction2.DEFAULT;
            Iterator iterator = types.iterator();
            while (iterator.hasNext()) {
                Direction2 candidate = (Direction2) iterator.next();
                if (element.cost(candidate) < 0.0F) {
                    return candidate;
                }
                if (element.cost(candidate) >= element.cost(best)) {
                    best = candidate;
                }
            }

            // An open position keeps `FOUND` only when the chosen type costs nothing, so a
            // costlier type met anywhere in the box replaces it.
            if (type == Direction2.FOUND && element.cost(best) == 0.0F) {
                return Direction2.FOUND;
            }
            return best;
        }
        // `DOMINANT` anywhere in the box decides the result before any cost is looked at.
        return Direction2.DOMINANT;
    }

    @Override
    public Direction2 getNodeTypeAtCoords(CurveSegment access, int x, int y, int z) {
        // The single mutable position is reset with `set` before each lookup, because it is reused
        // for the block below and again for the adjustment.
        MutableBlockPos pos = new MutableBlockPos();
        Direction2 type = getRawNodeType(access, pos.set(x, y, z));
        // Positions at y 0 have nothing below to inspect, so an open type there stays `FOUND`
        // until the adjustment.
        if (type == Direction2.FOUND && y >= 1) {
            // The type of an open position depends on what lies below it
            BlockState belowState = access.toEntry(pos.set(x, y - 1, z));
            Direction2 belowType = getRawNodeType(access, pos.set(x, y - 1, z));
            // Hazards are tested first, so a hazardous block below outranks every other reading of
            // the type below.
            if (belowType == Direction2.HAZARD || belowState.is(Blocks.HAZARD_BLOCK)
                    || belowType == Direction2.HAZARD_BELOW || belowState.isIn(BlockTags.HAZARDOUS)) {
                type = Direction2.HAZARD;
            } else if (belowType == Direction2.TRAP) {
                type = Direction2.TRAP;
            } else if (belowType == Direction2.RISKY) {
                type = Direction2.RISKY;
            } else if (belowType == Direction2.HINDRANCE) {
                type = Direction2.HINDRANCE;
            } else if (belowType == Direction2.DOMINANT) {
                type = Direction2.DOMINANT;
            } else if (belowType == Direction2.BLOCKED || belowType == Direction2.FOUND
                    || belowType == Direction2.ORIGIN) {
                type = Direction2.FOUND;
            } else {
                // Any other type below, for example one not named in the checks above, turns the
                // open position into `BLOCKED`.
                type = Direction2.BLOCKED;
            }
        }

        // Only the two plain types are passed on for adjustment; the hazard, trap, risky,
        // hindrance and dominant results are returned as they are.
        if (type == Direction2.BLOCKED || type == Direction2.FOUND) {
            type = adjustNodeType(access, pos.set(x, y, z), type);
        }
        return type;
    }

    private Direction2 getNodeTypeAtCoords(Mob element, BlockPos pos) {
        return getNodeTypeAtCoords(element, pos.getX(), pos.getY(), pos.getZ());
    }

    private Direction2 getNodeTypeAtCoords(Mob element, int x, int y, int z) {
        // Uses this evaluator's grid, the mob's size fields and its door abilities, so callers
        // only give the mob and coordinates.
        return getNodeTypeAtCoords(this.spatialIndex, x, y, z, element, this.limits, this.bounds, this.extent,
                this.canOpenDoors(), this.canEnterDoors());
    }

    @Override
    public void processSamples(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of zero hands the whole sampler to the search at once, with no windowing.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = sampler.count();
        // The first sample is read once and stays the reference value for every window.
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the lower bound sits just under the first sample, for
                // example tolerance 2 gives first minus 0.002. The window then stretches over the
                // following samples that stay below the first.
                lower = first - InterpolationSearch.tolerance * 0.001;
                // Advance while the next sample is still below the first one
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the active phase a window covers toInt(tolerance) samples; tolerance 3
                // starting at 0 gives samples 0 to 2, with its lower bound taken from the last
                // sample in the window.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            boolean matched = false;
            // A window whose end runs past the sample count is skipped, but `start` still advances
            // below, so the loop ends.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        // Modes other than `CURRENT` and `START` use the midpoint, so a lower
                        // bound of 4 and a value of 6 give 5.
                        value = 0.5 * (lower + value);
                    }
                }
                // A pending search matches when the window's first sample lies below the reference
                // sample, and a matched window is then searched like an active one.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Windows that are neither active nor matched are given only the sampler's
                    // current entry, with a bound of zero.
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }

            // start moves past end for DIRECT windows or matched searches, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                // With tolerance 3 in the active phase, `start` goes 0, 3, 6 and so on, so the
                // windows do not overlap.
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
