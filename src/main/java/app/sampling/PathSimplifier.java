package app.sampling;

import lib.common.core.Profiler;
import lib.common.core.state.Mode;
import lib.common.core.state.Phase;
import lib.common.core.math.MathUtil;

import app.curve2.PointSink;

import app5.Curves.CurveFlattener;

import app4.ShapeCoords.SampleTable;

import app7.PaintSupport.CurveSampler;

import app.math.Solver;

public final
    class   PathSimplifier
    implements  Runnable
{
    public final    long        fromIndex;
    public final    long        toIndex;
    public final    PointSink   sink;
    public final    long        sinkOffset;
    public final    PointSink   source;
    public final    long        sourceOffset;

    public PathSimplifier(
        long        fromIndex,
        long        toIndex,
        PointSink   sink,
        long        sinkOffset,
        PointSink   source,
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
        // Fields are read once into locals for the copy loop; an empty range (fromIndex >=
        // toIndex) copies nothing.
        final   long    fromIndex   = this.fromIndex;
        final   long    toIndex     = this.toIndex;
        final   PointSink   sink        = this.sink;
        final   PointSink   source      = this.source;
        final   long    sinkOffset      = this.sinkOffset;
        final   long    sourceOffset     = this.sourceOffset;

        long i   = fromIndex;
        long to  = toIndex;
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
        SampleTable     table
    )
    {
        // A zero speed hands the whole path to Solver.wrap. The fixed-length branch below would
        // otherwise give end = start - 1.
        if ( Solver.speed == 0.0 )
        {   Solver.wrap(this, sampler);
            return;
        }

        int     start   = 0;
        int     count   = CurveSampler.count();
        double  first   = CurveFlattener.points[0];
        Profiler.mark();

        for (;;)
        {
            double  alternative = 0.0;
            int     end;
            double  level;

            if ( Solver.phase != Phase.ACTIVE )
            {   alternative = first - Solver.speed * 0.001;

                /*  Extend the run while the following points stay below the first one  */
                end = start;
                // The run never reaches past the last point, so end stays at or below count - 1.
                // If the next point is not below first, the run is the single point at start.
                while ( end < count - 1
                        && CurveFlattener.points[end + 1] < first )
                {   end++;
                }
                level   = first;
            }   else
            {   /*  Fixed run length taken from the speed  */
                // The run is inclusive: speed 4 from start 8 gives end 11, four points.
                end     = MathUtil.toInt(Solver.speed) + start - 1;
                level   = CurveFlattener.points[start];
                if ( end < count )
                {   alternative = CurveFlattener.points[end];
                }
            }

            int next;
            // A run past the last point is never emitted; in the active phase next lands beyond
            // count - 1 and the loop returns.
            if ( end >= count )
            {   next    = Solver.phase == Phase.ACTIVE ? end + 1 : start;
            }   else
            {   if ( Solver.mode != Mode.START )
                {   if ( Solver.mode != Mode.END )
                    {   level   = 0.5 * (alternative + level);
                    }   else
                    {   level   = alternative;
                    }
                }

                boolean split   = Solver.phase == Phase.PENDING
                                  && CurveFlattener.points[start] < first;

                if ( Solver.phase == Phase.ACTIVE || split )
                {   Solver.emit(sampler, level, start, end);
                }   else
                {   Solver.emitLevel(CurveSampler.target(), level, 0.0);
                }

                // start advances only after a run was emitted through Solver.emit.
                next    = Solver.phase == Phase.ACTIVE || split ? end + 1 : start;
            }

            start   = next;
            if ( start > count - 1 )
            {   return;
            }
        }
    }
}
