package app.curve.fit;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import app.pathing.Marker;

import data.CommandOrigin;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

public class CommandTreeBuilder {

    private static String[] names;
    private final ArgumentBuilder<CommandOrigin, ?> builder;
    private final byte flags;
    private final int index;
    private final int[] childIndexes;
    private CommandNode<CommandOrigin> node;

    private CommandTreeBuilder(final ArgumentBuilder<CommandOrigin, ?> builder, final byte flags, final int index, final int[] childIndexes) {
        this.builder = builder;
        this.flags = flags;
        this.index = index;
        this.childIndexes = childIndexes;
    }

    /**
     * Returns false while the redirect target or any child is still unbuilt, so the caller must
     * call again until it returns true. The node is built only once across calls.
     */
    public boolean link(final CommandTreeBuilder[] array) {
        if (this.node == null) {
            if (this.builder == null) {
                this.node = new RootCommandNode();
            }
            else {
                // Redirect target must already be built.
                if ((this.flags & 0x8) != 0x0) {
                    if (array[this.index].node == null) {
                        return false;
                    }
                    this.builder.redirect(array[this.index].node);
                }
                if ((this.flags & 0x4) != 0x0) {
                    // Flag 0x4 makes the node executable with a command that returns 0.
                    this.builder.executes(context -> 0);
                }
                this.node = this.builder.build();
            }
        }
        // Every child is checked before any is attached, so a false return attaches none of them.
        for (final int childIndex : this.childIndexes) {
            if (array[childIndex].node == null) {
                return false;
            }
        }
        // Root nodes are never attached as children.
        for (final int childIndex : this.childIndexes) {
            final CommandNode child = array[childIndex].node;
            if (!(child instanceof RootCommandNode)) {
                this.node.addChild(child);
            }
        }
        return true;
    }

    /**
     * Returns null until link has built the node.
     */
    public static CommandNode nodeOf(final CommandTreeBuilder builder) {
        return builder.node;
    }

    /**
     * The token is not used.
     */
    public CommandTreeBuilder(final ArgumentBuilder builder, final byte flags, final int index, final int[] childIndexes, final Marker token) {
        this(builder, flags, index, childIndexes);
    }

    public void apply(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance hands the work to schedule and samples nothing here.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        // SampleTable.points must hold at least one point.
        final double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double previous = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // This sits tolerance thousandths below the first point. For example, a tolerance
                // of 500 gives first - 0.5.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            }
            else {
                // The window covers floor(tolerance) points. For example, a tolerance of 3.7 with
                // start 0 gives end 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            // Whether the start index moves past the processed range.
            boolean advance = false;
            // A window that runs past the last sample is not applied.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    }
                    else {
                        value = 0.5 * (previous + value);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // The next window begins right after this one.
                start = end + 1;
            }
            else {
                ++start;
            }
        } while (start <= count - 1);
    }
}
