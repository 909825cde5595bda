/*
 * Walks the SampleTable points in consecutive index ranges and passes each range, or a single
 * point, to InterpolationSearch.wrap. The static tolerance, phase and mode choose the range width,
 * the reported value and how far the scan moves on.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedRangeSearch
{
public void scan(CurveSampler sampler, CurveFlattener target)
   {
   // A zero tolerance skips the range scan and hands the sampler over in one call.
   if (InterpolationSearch.tolerance == 0.0)
      {
      InterpolationSearch.wrap(this, sampler);
      
      return;
      }

   int lo = 0;                          /* first index of the current range */
   int hi = CurveSampler.count();       /* number of sample points */
   double first = SampleTable.points[0];

   Profiler.mark();

   for (;;)
      {
      double lower = 0.0;
      double value;
      int mi;

      if (InterpolationSearch.phase != Phase.ACTIVE)
         {
         lower = first - InterpolationSearch.tolerance * 0.001;

         // Stops at the first index whose next point is not below first, and never goes past hi -
         // 1.
         for (mi = lo; mi < hi - 1; mi++)
            {
            if (!(SampleTable.points[mi + 1] < first)) { break; }
            }

         value = first;
         }
      else
         {
         // In the ACTIVE phase each range spans the truncated tolerance in samples: with tolerance
         // 3 and lo 0 it covers indices 0 to 2, and the scan resumes at 3.
         mi = lo + MathUtil.toInt(InterpolationSearch.tolerance) - 1;

         value = SampleTable.points[lo];

         if (mi < hi) { lower = SampleTable.points[mi]; }
         }

      boolean advance = false;

      if (mi < hi)
         {
         if (InterpolationSearch.mode != Mode.CURRENT)
            {
            // CURRENT keeps value, START takes lower, and any other mode takes their midpoint.
            if (InterpolationSearch.mode != Mode.START) { value = 0.5 * (lower + value); }
            else { value = lower; }
            }

         advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < first;

         if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
            InterpolationSearch.wrap(sampler, value, lo, mi);
            }
         else
            {
            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

      /* step past the emitted range, otherwise one sample on */
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) { lo = mi + 1; }
      else { lo++; }

      // The loop ends once lo passes the last index, hi - 1.
      if (lo > hi - 1) { return; }
      }
   }
}
