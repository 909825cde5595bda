package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import app.curve2.Feature;
import app.curve5.ChunkContext;
import app.render.ChildChoice;
import text.TextRuns;
import app2.AbstractSearch;
import app4.SampleTable;
import app.geom.CurveFlattener;
import app.curve18.CurveSampler;

import java.util.Random;

import javax.annotation.Nullable;

public class VoiceRenderer extends AbstractSearch {
    private static String[] labels;

    static {
        do {
            if (true) break;
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        } while (true);
    }

    public VoiceRenderer() {
        do {
            if (true) break;
            System.out.println("#0");
            System.out.println("#1");
            System.out.println("#2");
            System.out.println("#3");
            System.out.println("#4");
            System.out.println("#5");
        } while (true);
    }

    @Override
    @Nullable
    public ChildChoice<ChunkContext, ?> selectChild(Random rng, final boolean deadEnd) {
        // A dead end selects the SECONDARY runs, any other cell the PRIMARY ones.
        return Feature.DEFAULT.choose(deadEnd ? TextRuns.SECONDARY : TextRuns.PRIMARY);
    }

    @Override
    public void updateBounds(final CurveSampler sampler,
                             final CurveFlattener acc) {
        // nothing to sample from yet: fall back to the plain rendering
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The offset is tolerance thousandths below first, e.g. first 10 and tolerance
                // 5 give 9.995.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the run while the following sample stays below first
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // Fixed windows span floor(tolerance) samples, e.g. tolerance 3.7 from start 4
                // gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // A window past the last sample leaves previous at 0.0, and nothing is rendered
                // below.
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean matched = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint of the two, e.g. previous 2.0 and value 4.0 give 3.0.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // Only the LOWER phase can match, and only when the run's first sample is below
                // first.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // a fixed phase or a matched run moves on past the current run, otherwise one sample on
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // Returns once the next start passes the last index, so with at most one sample it
            // exits after a single pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
