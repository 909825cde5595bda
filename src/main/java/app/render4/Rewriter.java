/*
 * Pairs a block-entity supplier with an immutable set of blocks, hands both to type rewriters, and
 * walks the shared sample table in windows. The walk reads tolerance, phase and mode from static
 * fields of InterpolationSearch and reports each window through its wrap overloads, so those
 * fields must be set before apply runs.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.types.Type;

import java.util.Set;
import java.util.function.Supplier;

import app.search.Block;

import app.curve3.BlockEntityBase;

import app4.SampleTable;

import app5.TypeRewriter;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class Rewriter<T extends BlockEntityBase> {
    private final Supplier<? extends T> supplier;
    private final Set<Block> types;

    private Rewriter(final Supplier<? extends T> supplier, final Set<Block> types) {
        this.supplier = supplier;
        this.types = types;
    }

    /**
     * Copies the varargs into an ImmutableSet, so duplicate blocks collapse and later changes to
     * the passed array do not reach this instance.
     */
    public static <T extends BlockEntityBase> Rewriter<T> of(final Supplier<? extends T> supplier, final Block... types) {
        return new Rewriter<T>(supplier, ImmutableSet.copyOf(types));
    }

    public TypeRewriter<T> createRewriter(final Type<?> type) {
        return new TypeRewriter<T>(this.supplier, this.types, type);
    }

    public static Set getTypes(Rewriter rewriter) {
        return rewriter.types;
    }

    /**
     * Walks samples from index 0 to count - 1 in windows whose length depends on the phase; with
     * zero tolerance the whole job goes to a single wrap call instead.
     */
    public void apply(final CurveSampler sampler, final CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int cursor;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The threshold is lowered by a thousandth of the tolerance, so first 10.0 with
                // tolerance 2.0 gives 9.998.
                next = first - InterpolationSearch.tolerance * 0.001;
                cursor = start;
                // skip the following samples that still lie below the first one
                while (cursor < count - 1 && SampleTable.points[cursor + 1] < first) {
                    cursor++;
                }
                value = first;
                end = cursor;
            } else {
                // In the active phase a window spans floor(tolerance) samples: tolerance 2.5 at
                // start 4 gives cursor 5, covering samples 4 and 5.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = cursor;
                if (cursor < count) {
                    next = SampleTable.points[cursor];
                }
            }
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint, so value 2.0
                        // and next 4.0 give 3.0.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // Cursor is reused here as a flag: it is 1 when a pending window starts below the
                // first sample.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    cursor = 1;
                } else {
                    cursor = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            } else {
                cursor = 0;
            }
            // outside the indexed phase an unmatched start moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
