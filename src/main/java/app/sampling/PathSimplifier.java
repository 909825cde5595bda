/*
 * Copies a range of sample values from a source buffer into a sink buffer when run, each side
 * shifted by its own offset. Separately, simplify walks the shared SampleTable.points array in
 * runs and passes each run, or a single level, to InterpolationSearch.wrap. How runs are cut and
 * levels chosen depends on static tolerance, phase and mode in InterpolationSearch.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app.geom.CurveFlattener;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final
    class   PathSimplifier
    implements  Runnable
{
    /**
     * The indices form the half-open range fromIndex to toIndex, with each offset added on its own
     * side.
     */
    public final    long        fromIndex;
    public final    long        toIndex;
    public final    SampleBuffer sink;
    public final    long        sinkOffset;
    public final    SampleBuffer source;
    public final    long        sourceOffset;

    public PathSimplifier(
        long        fromIndex,
        long        toIndex,
        SampleBuffer sink,
        long        sinkOffset,
        SampleBuffer source,
        long        sourceOffset
    )
    {
        this.fromIndex      = fromIndex;
        this.toIndex          = toIndex;
        this.sink           = sink;
        this.sinkOffset     = sinkOffset;
        this.source         = source;
        this.sourceOffset    = sourceOffset;
    }

        @Override
        public
    void
    run()
    {
        final   long    fromIndex   = this.fromIndex;
        final   long    toIndex     = this.toIndex;
        final   SampleBuffer sink        = this.sink;
        final   SampleBuffer source      = this.source;
        final   long    sinkOffset      = this.sinkOffset;
        final   long    sourceOffset     = this.sourceOffset;

        long i   = fromIndex;
        long to  = toIndex;
        // If toIndex is not above fromIndex, nothing is copied. For example, fromIndex 2, toIndex
        // 5, sinkOffset 10 and sourceOffset 0 write sink positions 12 to 14 from source positions
        // 2 to 4.
        while ( i < to )
        {   sink.put(
                sinkOffset + i,
                source.valueAt(sourceOffset + i)
            );

            i++;
        }
    }

    /*  Walks the sampled points in runs and hands each run, with a level
        derived from the run's values, to the solver.
    */
    public  void
    simplify(
        CurveSampler    sampler,
        CurveFlattener     table
    )
    {
        // A zero tolerance hands the whole job to wrap(this, sampler), and no runs are walked.
        if ( InterpolationSearch.tolerance == 0.0 )
        {   InterpolationSearch.wrap(this, sampler);
            return;
        }

        int     start   = 0;
        int     count   = CurveSampler.count();
        // first is read once from points[0] and compared against every later run, so points must
        // not be empty.
        double  first   = SampleTable.points[0];
        Profiler.mark();

        for (;;)
        {
            double  alternative = 0.0;
            int     end;
            double  level;

            if ( InterpolationSearch.phase != Phase.ACTIVE )
            {   alternative = first - InterpolationSearch.tolerance * 0.001;

                /*  Extend the run while the following points stay below the first one  */
                end = start;
                // The bound count - 1 keeps end inside the array. If the next point is not below
                // first, end stays at start.
                while ( end < count - 1
                        && SampleTable.points[end + 1] < first )
                {   end++;
                }
                level   = first;
            }   else
            {   /*  Fixed run length taken from the speed  */
                // If tolerance converts to 3, then start 4 gives end 6, a run over points 4 to 6.
                end     = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                level   = SampleTable.points[start];
                // alternative keeps its 0.0 default when end falls past the data.
                if ( end < count )
                {   alternative = SampleTable.points[end];
                }
            }

            int next;
            // An overrunning run sets next to end + 1, which is beyond count - 1, so the check
            // below ends the loop. Otherwise, mode CURRENT keeps level, START takes alternative,
            // and other modes average the two: a level of 2.0 and an alternative of 4.0 give 3.0.
            if ( end >= count )
            {   next    = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            }   else
            {   if ( InterpolationSearch.mode != Mode.CURRENT )
                {   if ( InterpolationSearch.mode != Mode.START )
                    {   level   = 0.5 * (alternative + level);
                    }   else
                    {   level   = alternative;
                    }
                }

                // In the PENDING phase, a run whose start point lies below first is passed as a
                // range, like an ACTIVE run.
                boolean split   = InterpolationSearch.phase == Phase.PENDING
                                  && SampleTable.points[start] < first;

                if ( InterpolationSearch.phase == Phase.ACTIVE || split )
                {   InterpolationSearch.wrap(sampler, level, start, end);
                }   else
                {   InterpolationSearch.wrap(CurveSampler.current(), level, 0.0);
                }

                // start advances past a run emitted through Solver.emit, otherwise one sample on.
                next    = InterpolationSearch.phase == Phase.ACTIVE || split ? end + 1 : start + 1;
            }

            start   = next;
            // The loop stops once start passes the last index.
            if ( start > count - 1 )
            {   return;
            }
        }
    }
}
