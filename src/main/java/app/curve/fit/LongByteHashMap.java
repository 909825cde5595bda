/*
 * Extends fastutil's long-to-byte open hash map so that resizing happens only for sizes above a
 * fixed threshold. It also adds a routine that walks the shared sample table in runs and passes
 * each run to InterpolationSearch.wrap. The run shape and the value passed depend on
 * InterpolationSearch's static tolerance, phase and mode. With zero tolerance, the map itself and
 * the sampler go to wrap in a single call instead.
 */
package app.curve.fit;

import lib.base.core.Profiler;

import lib.base.core.state.Mode;

import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;

import app.curve4.CacheBase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class 
LongByteHashMap
extends
 Long2ByteOpenHashMap
{
    public final  int                      threshold;
    public final  CacheBase          cache;

    public          LongByteHashMap   (                     final CacheBase         cache          ,
                                       final   int        capacity,
                                       final   float      loadFactor,
                                       final   int                  threshold       )
    {
        super(capacity,
                   loadFactor);
        this.cache     = cache                  ;
        this.threshold =      threshold         ;
    }
    @Override
    public                void   rehash   (                     final   int        n)
    {
        // Sizes at or below threshold are ignored: with a threshold of 64, a call with 32 leaves
        // the table unchanged, while 128 reaches the fastutil rehash.
        if (   n
                 > this.threshold) {
            super.rehash(n);
        }
    }
    public                  void   placeEntries   (                                   final    CurveSampler       sampler,
                                                   final     CurveFlattener   last    )
    {
        if (InterpolationSearch.tolerance != 0.0)
        {
            int start = 0;
            int until = CurveSampler.count   (                        );
            // The first sample is the reference point for every run outside the active phase.
            double first = SampleTable.points[0];
            Profiler.mark();
            // Splits the samples into runs and hands each run on, until the samples are used up.
            do
            {
                double previous = 0.0;
                double value;
                int end;
                if (InterpolationSearch.phase != Phase.ACTIVE)
                {
                    previous = first - InterpolationSearch.tolerance * 0.001;
                    end = start;
                    // Outside the active phase, end grows while the next sample lies below first,
                    // so the run stops at the last sample before reaching it.
                    while (end < until - 1 && SampleTable.points[end + 1] < first) {
                        end++;
                    }
                    value = first;
                }
                else
                {
                    // In the active phase a run spans MathUtil.toInt(tolerance) samples: a
                    // tolerance of 4 from start 0 gives end 3.
                    end = MathUtil.toInt(InterpolationSearch.tolerance                         ) + start - 1;
                    value = SampleTable.points[start];
                    if (
                        end     <            until)
                        previous  = SampleTable.points 
                                      [    end];
                }
                boolean below = false;
                // A run that would pass the last sample is not wrapped, though start still
                // advances below.
                if (end < until)
                {
                    // CURRENT keeps value, START takes previous, and any other mode uses the
                    // midpoint: previous 2 and value 4 give 3.
                    if (InterpolationSearch.mode != Mode.CURRENT)
                    {
                        if (InterpolationSearch.mode == Mode.START)
                            value = previous;
                        else
                            value = 0.5 * (previous + value);
                    }
                    // Because points[0] is first, below is false on the first run; it needs a
                    // later start whose sample is smaller than first.
                    below = InterpolationSearch.phase == Phase.PENDING
                            && SampleTable.points[start] < first;
                    if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                        InterpolationSearch.wrap(sampler, value, start, end);
                    } else {
                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    }
                }
                // start moves past end when a tile was replaced, otherwise one sample on.
                if (InterpolationSearch.phase == Phase.ACTIVE || below)
                    start = end + 1;
                else
                    start++;
            }
            while (start <= until - 1);
        }
        else
            InterpolationSearch.wrap(this, sampler);
    }
}
