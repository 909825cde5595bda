package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Runnable that copies a block of rows from a three-level array into the buffer's channel, and
 * also carries a flatten pass that walks the sample table.
 */
public class ChunkWriter implements Runnable
{
    private static String[] strings;

    public final SampleBuffer buffer;
    public final double[][][] values;
    public final int start;
    public final int end;
    public final boolean closed;

    /**
     * The values array is kept by reference, so changes the caller makes before run show up in
     * what is written.
     */
    public ChunkWriter(final SampleBuffer buffer, final int start,
                       final int end, final double[][][] values,
                       final boolean closed)
    {
        this.buffer = buffer;
        this.start  = start;
        this.end    = end;

        this.values = values;
        this.closed = closed;
    }

    @Override
    public
    void run ()
    {
        // Rows form the half-open range start to end minus one, so start at or past end writes
        // nothing.
        for (int row = start; row < end; ++row)
        {
            // The column count comes from the buffer, not from the row, so each values[row] needs
            // at least that many entries.
            for (int column = 0; column < SampleBuffer.length(this.buffer); ++column)
            {
                SampleBuffer.channel(this.buffer)
                    .write(this.values[row][column], closed);
            }
        }
    }

    public
    void flatten (final CurveSampler sampler, final CurveFlattener flattener)
    {
        // A zero tolerance hands the whole job to wrap and returns before the profiler mark.
        if (InterpolationSearch.tolerance == 0d)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        double goal = SampleTable.points[0];

        Profiler.mark();

        while (true)
        {
            double prev = 0;
            double site;
            int step;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // prev sits a thousandth of the tolerance below goal, e.g. tolerance 2 gives goal
                // minus 0.002.
                prev = goal - InterpolationSearch.tolerance*0.001;
                step = index;

                while (step < count - 1 && SampleTable.points[step+1] < goal) {step++;}

                site = goal;
            }
            else
            {
                // An active span covers tolerance samples from index, e.g. tolerance 3 at index 4
                // gives step 6.
                step = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                site = SampleTable.points[index];

                if (step < count) {prev = SampleTable.points[step];}
            }

            boolean below = false;

            // When step runs past the table no wrap call is made and only index moves on.
            if (step < count)
            {
                // CURRENT keeps site, START uses prev, and any other mode takes their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if   (InterpolationSearch.mode != Mode.START) {site = 0.5 * (prev + site);}
                    else {site = prev;}
                }

                below = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.points[index] < goal;

                if (InterpolationSearch.phase == Phase.ACTIVE || below)
                {
                    InterpolationSearch.wrap(sampler, site, index, step);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), site, 0.0);
                }
            }

            // move past the handled span, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {index = step + 1;}
            else {index++;}

            // count is read once, so the loop ends as soon as index passes the last sample.
            if (index > count - 1) {return;}
        }
    }
}
