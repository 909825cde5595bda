package app.geom;

import lib.shared.common.mode.Phase;
import lib.shared.common.mode.Phase2;
import lib.shared.common.math.MathUtil;
import lib.shared.common.Profiler;

import java.util.Spliterators;
import java.util.function.Consumer;

import sampling.SampleTable;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

public final
class RangeSpliterator
        extends Spliterators.AbstractSpliterator<Bounds2>
{
    private static String[] labels;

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
            // x must land exactly on last.x, so last.x - first.x has to be a whole number of
            // colSteps, and the same holds for y and rowStep. For example, first (0,0), last (4,2)
            // with colStep 2 and rowStep 1 yields nine cells.
            if (x != last.x) {
                current = new Bounds2(x + colStep, y);
            } else {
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
        // A zero position is handled by fill alone, and the sampling loop below never runs.
        if (InterpolationSearch.position == 0.0) {
            InterpolationSearch.fill(this, target);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double limit = SampleTable.points[0];
        Profiler.begin();

        while (true) {
            double low = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase2.ACTIVE) {
                // The window reaches position thousandths below the limit: position 2 and limit 10
                // give low 9.998.
                low = limit - InterpolationSearch.position * 0.001;
                end = start;
                // last sample before the limit
                while (end < count - 1 && SampleTable.points[end + 1] < limit) {
                    end++;
                }
                value = limit;
            } else {
                // ACTIVE spans floor(position) samples from start: position 3.7 and start 5 give
                // end 7.
                end = MathUtil.floor(InterpolationSearch.position) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }

            boolean advance;
            // An end past the last sample draws nothing.
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Phase.START) {
                    if (InterpolationSearch.mode != Phase.END) {
                        // Modes other than START and END take the midpoint, so 9.998 and 10 give
                        // 9.999.
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                advance = InterpolationSearch.phase == Phase2.PENDING
                        && SampleTable.points[start] < limit;
                if (InterpolationSearch.phase == Phase2.ACTIVE || advance) {
                    InterpolationSearch.drawSpan(target, value, start, end);
                } else {
                    InterpolationSearch.drawPoint(CurveSampler.defaultTarget(), value, 0.0);
                }
            }

            // Only a drawn span moves start past end; otherwise the same start is tried again.
            start = InterpolationSearch.phase == Phase2.ACTIVE || advance ? end + 1 : start;
            if (start > count - 1) {
                return;
            }
        }
    }
}
