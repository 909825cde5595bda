/*
 * Yields grid positions from first to last, row by row, and walks the shared sample table in spans
 * for plotting. tryAdvance keeps its cursor in current, so each instance makes a single pass. plot
 * reads its tolerance, phase and mode from static fields of InterpolationSearch and its points
 * from SampleTable, and hands each span or point back to InterpolationSearch.wrap.
 */
package app.geom;

import lib.base.core.state.Phase;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Spliterators;
import java.util.function.Consumer;

import app4.SampleTable;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

public final
class RangeSpliterator
        extends Spliterators.AbstractSpliterator<Bounds2>
{
    private static String[] labels;

    /**
     * Null until the first tryAdvance, which yields first; after that each call derives the next
     * position from it.
     */
    private Bounds2 current;

    public final Bounds2 first;
    public final Bounds2 last;

    public final int rowStep;
    public final int colStep;

    public
    RangeSpliterator(long est,
            int additionalCharacteristics,
            Bounds2 first,
            Bounds2 last,
            int rowStep,
            int colStep)
    {
        super(est, additionalCharacteristics);

        this.first = first;
        this.last = last;

        this.rowStep = rowStep;
        this.colStep = colStep;
    }

    // Walks x from first to last in colStep steps, then moves y on by rowStep and starts x over.
    @Override
    public
    boolean tryAdvance(Consumer<? super Bounds2> action)
    {
        if (current != null) {
            int x = current.x;
            int y = current.y;
            // The row ends only when x lands exactly on last.x, e.g. first.x 0, colStep 2 and
            // last.x 4 give 0, 2, 4.
            if (x != last.x) {
                current = new Bounds2(x + colStep, y);
            } else {
                // The walk ends only after last itself has been passed to the action.
                if (y == last.y) {
                    return false;
                }
                current = new Bounds2(first.x, y + rowStep);
            }
        } else {
            current = first;
        }
        action.accept(current);
        return true;
    }

    public
    void plot(CurveSampler target,
            CurveFlattener flattener)
    {
        // A zero tolerance skips the span walk and passes the whole spliterator to wrap at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, target);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample serves as the limit for the whole walk.
        double limit = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double low = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, low sits a thousandth of the tolerance under the
                // limit.
                low = limit - InterpolationSearch.tolerance * 0.001;
                end = start;
                // last sample before the limit
                while (end < count - 1 && SampleTable.points[end + 1] < limit) {
                    end++;
                }
                value = limit;
            } else {
                // In the ACTIVE phase the span holds floor(tolerance) samples, e.g. tolerance 3.7
                // and start 5 give end 7.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }

            boolean advance;
            // A span reaching past the table draws nothing.
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START take the midpoint, e.g. low 2.0 and
                        // value 4.0 give 3.0.
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(target, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Only a drawn span moves start past end; otherwise start moves one sample on.
            start = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            // Stops once start leaves the table.
            if (start > count - 1) {
                return;
            }
        }
    }
}
