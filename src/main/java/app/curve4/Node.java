/*
 * An abstract node whose constructor lets a subclass register into a ShapeMap, builds an edge
 * context from it, and sets the current entry to that context's root. Hooks such as relax, update,
 * reset and register do nothing by default, findParent returns null and the flag methods return
 * false, so subclasses override what they need. traverse walks SampleTable.points in windows,
 * picks one value per window from InterpolationSearch's phase and mode, and hands each window to
 * InterpolationSearch.wrap.
 */
package app.curve4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve2.Context;

import app.curve3.Codec2;

import app.curve5.ShapeMap;

import app.curve20.World;

import app2.Direction;

import app.curve14.VoxelShape;

import app.search2.Bounds;

import app4.SampleTable;
import app4.Callback;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.Base;
import app.curve17.BlockView;
import app6.ItemSet;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class Node {
    public static final Codec2<Bounds> REGISTRY;
    public final Context<Node, Bounds> edges;
    /**
     * Current entry, first set to the context's root in the constructor and changed only through
     * the final setEntry.
     */
    private Bounds entry;

    public Node() {
        ShapeMap<Node, Bounds> builder = new ShapeMap<>(this);
        // register runs from this constructor before edges is assigned and before subclass field
        // initializers, so an override must not rely on either.
        this.register(builder);
        this.edges = builder.build(Node::getEntry, Bounds::new);
        this.setEntry(this.edges.getRoot());
    }

    public void register(ShapeMap<Node, Bounds> builder) {
    }

    public Context<Node, Bounds> getEdges() {
        return this.edges;
    }

    public final void setEntry(Bounds entry) {
        this.entry = entry;
    }

    public final Bounds getEntry() {
        return this.entry;
    }

    public abstract Base newCursor();

    public void relax(World world, PackedVec3i pos, Bounds bounds, Random random) {
    }

    public void update(World world, PackedVec3i pos, Bounds bounds) {
    }

    public void reset(World world, PackedVec3i pos, Bounds bounds, Random random) {
    }

    @Nullable
    public Callback findParent() {
        return null;
    }

    public abstract boolean canLink(Bounds bounds, SpatialIndex index, PackedVec3i pos, Node other, Direction direction);

    public abstract Vec3 createPath(SpatialIndex index, PackedVec3i pos, Bounds bounds);

    public abstract int count(BlockView view);

    public boolean isActive() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    public abstract float getWeight();

    public abstract float computeCost(Bounds bounds, SpatialIndex index, PackedVec3i pos);

    public abstract float distance(Bounds bounds);

    public abstract BlockState getLinks(Bounds bounds);

    public abstract boolean isLinked(Bounds bounds);

    public abstract int indexOf(Bounds bounds);

    /**
     * Identity comparison, so an equal but distinct node does not count.
     */
    public boolean isSelf(Node other) {
        return other == this;
    }

    public boolean accept(ItemSet<Node> set) {
        return set.visit(this);
    }

    public abstract VoxelShape createLink(Bounds bounds, SpatialIndex index, PackedVec3i pos);

    static {
        REGISTRY = new Codec2<>();
    }

    public void traverse(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole node to wrap at once and skips the sampling loop.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The target stays fixed at the first sample for every pass of the loop.
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0D;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the lower bound sits tolerance thousandths below the target, e.g.
                // tolerance 5 and target 2.0 give 1.995.
                lower = target - InterpolationSearch.tolerance * 0.001D;
                end = start;
                // advance while the next sample is still below the target
                while (end < count - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // window of floor(tolerance) samples beginning at start
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            boolean ranged = false;
            if (end < count) {
                // CURRENT keeps value, START takes lower, and any other mode averages them, e.g.
                // lower 1.0 and value 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // A PENDING pass is treated as a range only while the window's first sample lies
                // below the target.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Non-range passes wrap the sampler's current curve at a single value with a
                    // zero second argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // start moves past the window after a range wrap; otherwise the next pass begins one
            // sample on.
            start = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : start + 1;
            // The loop exits once start moves past the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
