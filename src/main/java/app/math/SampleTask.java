/*
 * Rewrites a strided float array in place and emits interpolated values for a curve sampler. run
 * copies, for each row in [start, end), the samples at row, row + stride, row + 2*stride and so on
 * into a scratch buffer. It lets the channel's fill rewrite that buffer using the flipped flag,
 * then copies the buffer back. interpolate walks the sample table from index 0 and, depending on
 * the shared InterpolationSearch tolerance, phase and mode, emits either index spans or single
 * values.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.Channel2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

public class SampleTask implements Runnable
{
    public final Channel2 source;
    public final int start;
    public final int end;
    public final float[] samples;
    public final boolean flipped;

    public SampleTask( Channel2 source, int start, int end, float[] samples,
                       boolean flipped )
    {
        this.source = source;
        this.start = start;
        this.end = end;
        this.samples = samples;
        this.flipped = flipped;
    }

    private static String[] labels;

    @Override public void run()
    {
        // A single buffer sized to the channel is reused for every row.
        float[] buf = new float[Channel2.size(source)];

        for( int row = start; row < end; row++ )
        {
            for( int j = 0; j < Channel2.size(source); j++ )
            {
                // Gathers one strided column: with stride 3 and row 1, j = 0, 1, 2 reads indices
                // 1, 4 and 7.
                buf[j] = samples[j * Channel2.stride(source) + row];
            }

            Channel2.open(source).fill(buf, flipped);

            for( int k = 0; k < Channel2.size(source); k++ )
            {
                // Writes back to the same indices, so the caller's samples array holds the filled
                // values.
                samples[k * Channel2.stride(source) + row] = buf[k];
            }
        }
    }

    public void interpolate( CurveSampler sampler, CurveFlattener flattener )
    {
        // A zero tolerance hands the whole task to InterpolationSearch and skips the loop.
        if( InterpolationSearch.tolerance == 0.0 )
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int low = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while( true )
        {
            double lowValue = 0.0;
            int high;
            double value;

            if( InterpolationSearch.phase != Phase.ACTIVE )
            {
                // Outside the ACTIVE phase the lower bound sits just under the first point:
                // tolerance 2 and first point 10 give 9.998.
                lowValue = first - InterpolationSearch.tolerance * 0.001;
                high = low;

                // skip the samples that still lie below the first point
                while( high < count - 1 && SampleTable.points[high + 1] < first )
                {
                    high++;
                }

                value = first;
            }
            else
            {
                // In the ACTIVE phase the window covers tolerance samples from low: tolerance 4
                // and low 0 give high 3, so the next pass starts at 4.
                high = MathUtil.toInt(InterpolationSearch.tolerance) + low - 1;
                value = SampleTable.points[low];

                if( high < count )
                {
                    lowValue = SampleTable.points[high];
                }
            }

            boolean settled = false;

            // A window running past the last sample emits nothing, but low still advances and the
            // loop then ends.
            if( high < count )
            {
                if( InterpolationSearch.mode != Mode.CURRENT )
                {
                    if( InterpolationSearch.mode != Mode.START )
                    {
                        // Any mode other than CURRENT and START takes the midpoint, so 9.998 and
                        // 10 give 9.999.
                        value = 0.5 * (lowValue + value);
                    }
                    else
                    {
                        value = lowValue;
                    }
                }

                settled = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < first;

                if( InterpolationSearch.phase == Phase.ACTIVE || settled )
                {
                    InterpolationSearch.wrap(sampler, value, low, high);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move on to the next range once this one was emitted as a span, otherwise one sample on
            if( InterpolationSearch.phase == Phase.ACTIVE || settled )
            {
                low = high + 1;
            }
            else
            {
                low++;
            }

            // Ends once low has passed the last index of the table.
            if( low > count - 1 )
            {
                return;
            }
        }
    }
}
