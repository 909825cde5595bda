/*
 * Runs a channel of the series over strided slices of a shared buffer and walks sample-table
 * points in ranges for interpolation. For each offset from start up to end, run gathers size
 * elements spaced step apart into a scratch buffer, lets the series' channel fill it and writes
 * the values back to the same positions. refine reads tolerance, phase and mode from
 * InterpolationSearch to choose each range and a position in it, then passes them to
 * InterpolationSearch.wrap. With zero tolerance, refine hands the whole task to wrap once instead.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Buffer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;

/*
 * Runs the series' channel over the strided slices of the buffer
 * between start (inclusive) and end (exclusive).
 */
public class SamplerTask
implements Runnable
{
    public final Buffer series;
    
    /**
     * Half-open range of offsets that run visits; each offset starts one strided slice of buffer.
     */
    public final long start, end;
    
    public final SampleBuffer buffer;
    
    /**
     * Passed unchanged to the channel's fill call for every slice.
     */
    public final boolean enabled;

    public SamplerTask(final Buffer series,
        final long start,
        final long end,
        final SampleBuffer buffer,
        final boolean enabled
    ) {
        this.series  = series;
        this.start   = start;
        this.end     = end;
        this.buffer  = buffer;
        this.enabled = enabled;
    }


    @Override
    public void run(
    )
    {
        // One scratch buffer of the series' size is reused for all slices; the gather loop
        // overwrites every entry before each fill.
        final SampleBuffer sampleBuffer = new SampleBuffer(Buffer.size(series), 0 != 0);

        for(
            long index = this.start;
                 index < this.end; 
                 index++
           ) {     
            // Reads slice elements at n*step+index: with step 4, size 3 and index 1 it reads
            // positions 1, 5 and 9.
            for (long n =0; n < Buffer.size(series); n++ ) {
                sampleBuffer.set(n,
                    this.buffer.get(
                        n * Buffer.step(series) + index
                        ) 
                    );
            }
            
            Buffer.channel(series).fill(sampleBuffer, this.enabled);
            
            // Writes the filled values back to the positions they were read from, so other
            // offsets' slices are left as they were.
            for (long n =0; n < Buffer.size(series); n++ ) {
                this.buffer.set(
                  n * Buffer.step(series)+ index,
                  sampleBuffer.get(n)
                );
            }
        }
    }


    public void refine(
        final CurveSampler curveSampler, final CurveFlattener flattener
    ) {
        // Zero tolerance skips the range walk entirely.
        boolean seek = 0 != InterpolationSearch.tolerance;
        
        if (!seek) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        
        int i = 0;

        final int n = CurveSampler.count();
        
        final double first = SampleTable.points[0];
        
        Profiler.mark();
        
        for (;;) {
            double bound = 0.0;

            double position;

            int last;
            
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the bound sits below the first point by a thousandth of
                // the tolerance: tolerance 5 and first point 2.0 give 1.995.
                bound = first - InterpolationSearch.tolerance * 0.001;

                // advance while the following point is still below the first one
                last = i;
                while (last < n - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }

                position = first;
            }
            else {
                // In the active phase the range spans floor(tolerance) points from i: tolerance
                // 2.7 at i = 3 gives last = 4.
                last = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;

                position = SampleTable.points[i];

                // A range running past the table end gets no bound, and the block below leaves it
                // without a wrap call.
                if (last < n) {
                    bound = SampleTable.points[last];
                }
            }

            boolean matched = false;

            if (last < n) {
                // START keeps the position, END takes the bound, anything else the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        position = 0.5 * (bound + position);
                    }
                    else {
                        position = bound;
                    }
                }

                // Only the pending phase can match, and only when the point at i lies below the
                // first point.
                matched = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.points[i] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(curveSampler, position, i, last);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
                }
            }

            // the index moves past a handled range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                i = last + 1;
            }
            else {
                i++;
            }

            // The walk ends once i moves past the last table index.
            if (i > n - 1) {
                return;
            }
        }
    }
}
