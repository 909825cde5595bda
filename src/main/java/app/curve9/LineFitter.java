package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Splits the sample table into runs and hands each run to the fit context
 */
public class LineFitter {

   /**
    * Walks the sample table from the start, picking a target value for each run
    * and emitting it either as a segment or as a single point
    */
   public void fitLines(CurveSampler sampled, CurveFlattener flat) {
      // Zero spacing goes entirely to the fallback; otherwise an active run would end before it
      // starts.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampled);
         return;
      }
      int start = 0;
      final int count = CurveSampler.count();
      final double first = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double low = 0.0;
         double target;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Floor sits a thousandth of the spacing below the first value, e.g. first 10.0 and
            // spacing 2.0 give 9.998.
            low = first - InterpolationSearch.tolerance * 0.001;
            int p = start;
            // advance while the next sample is still below the first one
            while (p < count - 1 && SampleTable.points[p + 1] < first)
               p++;
            target = first;
            end = p;
         } else {
            // An active run spans the spacing in samples, e.g. spacing 4.0 from start 8 ends at
            // 11.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            target = SampleTable.points[start];
            if (end < count)
               low = SampleTable.points[end];
         }

         boolean advance = false;
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT)
               target = InterpolationSearch.mode == Mode.START ? low : 0.5 * (low + target);
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
               InterpolationSearch.wrap(sampled, target, start, end);
            else
               InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
         }

         // Only a segment moves start past its end; a point moves start one sample on.
         int next = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? end + 1 : start + 1;
         start = next;
         if (next > count - 1)
            return;
      }
   }
}
