/*
 * Fits segments of sampled data and filters a column range of a shared row-major buffer. run()
 * copies each column in [startIndex, endIndex) into a scratch array, passes it through the
 * dataset's filter and writes it back in place. fitSegment() walks the sample table, picks a
 * segment end and a time for each step, and hands them to InterpolationSearch.wrap.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Dataset;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentFitter implements Runnable
{
    public final double buffer[];
    public final int endIndex;
    public final boolean normalized;
    public final Dataset source;
    public final int startIndex;

    public SegmentFitter(Dataset source, int startIndex, int endIndex, double[] buffer, boolean normalized)
    {
        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.buffer = buffer;
        this.normalized = normalized;
    }

    @Override
    public void run()
    {
        // One scratch column is sized to the row count and reused for every column in the range.
        double[] column = new double[Dataset.rowCount(source)];

        // Passes each column in [startIndex, endIndex) of the row-major buffer through the dataset's filter, in place
        for (int col = startIndex; col < endIndex; col++)
        {
            for (int row = 0; row < Dataset.rowCount(source); row++)
            {
                // Row-major index: with 4 columns, row 2 of column 1 is element 2*4+1 = 9.
                column[row] = buffer[row * Dataset.columnCount(source) + col];
            }

            Dataset.filter(source).apply(column, normalized);

            for (int row = 0; row < Dataset.rowCount(source); row++)
            {
                buffer[row * Dataset.columnCount(source) + col] = column[row];
            }
        }
    }

    public void fitSegment(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance skips segmentation entirely and passes this object and the sampler to
        // wrap as one call.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int sampleCount = CurveSampler.count();
        // firstTime is read once, so every non-ACTIVE step measures against the first sample, not
        // the current start.
        double firstTime = SampleTable.points[0];
        Profiler.mark();

        do
        {
            double boundaryTime = 0.0;
            double time;
            int end;

            // span counts samples for Phase.COUNT, otherwise it is a duration in milliseconds
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Tolerance is scaled by 0.001, so a tolerance of 250 puts the boundary 0.25
                // before firstTime.
                boundaryTime = firstTime - InterpolationSearch.tolerance * 0.001;
                end = start;

                while (end < sampleCount - 1 && SampleTable.points[end + 1] < firstTime)
                {
                    end++;
                }

                time = firstTime;
            }
            else
            {
                // With tolerance 3.4 and start 0, round gives 3, so end is 2 and the segment
                // covers samples 0 to 2.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                time = SampleTable.points[start];

                if (end < sampleCount)
                {
                    boundaryTime = SampleTable.points[end];
                }
            }

            boolean advance = false;

            if (end < sampleCount)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START)
                    {
                        time = boundaryTime;
                    }
                    else
                    {
                        // Midpoint of the two times, e.g. boundary 2.0 and time 1.0 give 1.5.
                        time = 0.5 * (boundaryTime + time);
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstTime;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, time, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), time, 0.0);
                }
            }

            // ACTIVE or advancing steps jump past the whole segment; other steps move one sample,
            // so their windows overlap.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                start = end + 1;
            }
            else
            {
                start++;
            }
        }
        while (start <= sampleCount - 1);
    }
}
