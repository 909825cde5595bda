package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import ai.memory.goal.CurveSpec;
import app.curve.Options;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.SampleTable;

public class CurveSolver implements CurveSpec {
    private final BufferBuilder renderer;
    private final int startIndex, endIndex;
    private final int count, step;
    private static String[] strings;

    private CurveSolver(int shift, int length, int count, int step, BufferBuilder renderer)
    {
        this.count = count;
        this.step = step;
        this.startIndex = shift;
        this.endIndex = length;
        this.renderer = renderer;
    }

    @Override
    public float getWeight()
    {
        return 2.0F;
    }

    @Override
    public int getCount()
    {
        return count;
    }

    @Override
    public int getStep()
    {
        return step;
    }

    @Override
    public float getBaseValue()
    {
        // Integer division happens before the add, so a count of 5 gives 3.0, not 3.5.
        return count / 2 + 1;
    }

    @Override
    public void drawRange(int shift, int length)
    {
        this.renderer.drawCurve(0, shift, length, this.startIndex, this.endIndex, this.count, this.step, false, false);
    }

    @Override
    public boolean isFlat()
    {
        return renderer.getLast().getSize() > 1;
    }

    @Override
    public float getScaleFactor()
    {
        return 0.5f;
    }

    @Override
    public float getExtraValue()
    {
        return .5f;
    }

    public CurveSolver(int shift, int length, int count, int step, BufferBuilder renderer, Options options)
    {
        this(shift, length, count, step, renderer);
    }

    public void solveSegments(CurveSampler sampler, CurveFlattener flattener)
    {
        // A tolerance of zero hands the whole curve to a single wrap call and skips segmenting.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int segmentStart = 0;
        int sampleCount = CurveSampler.count();
        // Needs a non-empty sample table, because index 0 is read before any bounds check.
        double firstPoint = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int segmentEnd;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled by 0.001, so a tolerance of 200 puts the lower bound 0.2
                // below the first point.
                lower = firstPoint - InterpolationSearch.tolerance * 0.001;
                segmentEnd = segmentStart;
                // skip the samples that still lie below the first point
                while (segmentEnd < sampleCount - 1 && SampleTable.points[segmentEnd + 1] < firstPoint) {
                    segmentEnd++;
                }
                value = firstPoint;
            } else {
                // Each active segment spans the rounded tolerance in samples, so a tolerance of 4
                // from start 10 ends at 13.
                segmentEnd = MathUtil.round(InterpolationSearch.tolerance) + segmentStart - 1;
                value = SampleTable.points[segmentStart];
                // Past the table end, lower keeps 0.0.
                if (segmentEnd < sampleCount) {
                    lower = SampleTable.points[segmentEnd];
                }
            }
            int next;
            if (segmentEnd >= sampleCount) {
                // In active mode the start still moves past the end, which lets the exit check end
                // the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? segmentEnd + 1 : segmentStart;
            } else {
                // the mode picks the upper value, the lower bound or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint example: a lower of 2.0 and a value of 4.0 give 3.0.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                boolean advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[segmentStart] < firstPoint;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, segmentStart, segmentEnd);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                next = InterpolationSearch.phase == Phase.ACTIVE || advance ? segmentEnd + 1 : segmentStart + 1;
            }
            segmentStart = next;
            // The loop ends only once the start passes the last sample index.
            if (next > sampleCount - 1) {
                return;
            }
        }
    }

}
