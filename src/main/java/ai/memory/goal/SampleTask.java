package ai.memory.goal;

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
 * Transforms a range of rows of a sample cube in place.
 */
public class SampleTask implements Runnable
{
    /**
     * The sample buffer.
     */
    public final SampleBuffer buffer;

    /**
     * Passed on to the encoder's transform.
     */
    public final boolean flag;

    /**
     * The starting index (inclusive).
     */
    public final int start;

    /**
     * The ending index (exclusive).
     */
    public final int end;

    /**
     * The data buffer.
     */
    public final double[][][] values;

    /**
     * Creates a {@link SampleTask}.
     */
    public SampleTask( SampleBuffer bufferRef, int begin, int stop, double[][][] data, boolean testFlag )
    {
        this.buffer = bufferRef;
        this.start = begin;
        this.end = stop;
        this.values = data;
        this.flag = testFlag;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run ()
    {
        // One scratch array of depth entries is reused for every cell; each cell overwrites all of
        // it, so it is never cleared.
        final double[] sample = new double[SampleBuffer.depth( buffer )];
        for (int row = this.start; row < this.end; row++)
        {
            for (int column = 0; column < SampleBuffer.width( buffer ); column++)
            {
                // gather one sample across all layers, transform it, then write it back
                for (int index = 0; index < SampleBuffer.depth( buffer ); index++)
                    sample[index] = this.values[index][row][column];

                // The write-back below relies on transform updating sample in place.
                SampleBuffer.encoder( buffer ).transform( sample, flag );

                for (int index = 0; index < SampleBuffer.depth( buffer ); index++)
                    this.values[index][row][column] = sample[index];
            }
        }
    }

    /**
     * Walks the sample table in windows and emits one point per window.
     *
     * @param sampler The sampler to emit through.
     * @param flattener The flattener; not used here.
     */
    public void search ( CurveSampler sampler, CurveFlattener flattener )
    {
        // A zero tolerance skips the windowed walk entirely.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap( this, sampler );
            return;
        }

        int low = 0;
        final int bound = CurveSampler.count();
        // The reference is the first table sample and stays fixed for the whole walk, so the table
        // must not be empty.
        final double reference = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double lower = 0.0;
            double target;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Tolerance is scaled by 0.001: reference 10 and tolerance 500 give lower 9.5.
                lower = reference - InterpolationSearch.tolerance * 0.001;
                last = low;
                // extend the window while the following samples stay below the reference
                while (last < bound - 1 && SampleTable.points[last + 1] < reference)
                    last++;
                target = reference;
            }
            else
            {
                // fixed-size window
                last = MathUtil.toInt( InterpolationSearch.tolerance ) + low - 1;
                target = SampleTable.points[low];
                // When the window overruns bound, lower stays 0.0; such a window is never emitted.
                if (last < bound)
                    lower = SampleTable.points[last];
            }

            boolean inside;
            if (last >= bound)
            {
                inside = false;
            }
            else
            {
                // START keeps target, END takes lower, any other mode takes the midpoint: 9.5 and
                // 10 give 9.75.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                        target = 0.5 * (lower + target);
                    else
                        target = lower;
                }

                inside = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || inside)
                    InterpolationSearch.wrap( sampler, target, low, last );
                else
                    InterpolationSearch.wrap( CurveSampler.current(), target, 0.0 );
            }

            // Only a window emitted through sampler moves low past last; otherwise the next pass
            // starts one sample on.
            final int next = InterpolationSearch.phase == Phase.ACTIVE || inside ? last + 1 : low + 1;
            low = next;
            // The walk ends once low passes the last index, bound - 1.
            if (next > bound - 1)
                return;
        }
    }
}
