package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.util.MathUtil;

import data.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import fitting.FitContext;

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
      if (FitContext.spacing == 0.0) {
         FitContext.fallback(this, sampled);
         return;
      }
      int start = 0;
      final int count = CurveSampler.sampleCount();
      final double first = SampleTable.values[0];
      Profiler.begin();
      while (true) {
         double low = 0.0;
         double target;
         int end;
         if (FitContext.phase != Phase.ACTIVE) {
            // Floor sits a thousandth of the spacing below the first value, e.g. first 10.0 and
            // spacing 2.0 give 9.998.
            low = first - FitContext.spacing * 0.001;
            int p = start;
            // advance while the next sample is still below the first one
            while (p < count - 1 && SampleTable.values[p + 1] < first)
               p++;
            target = first;
            end = p;
         } else {
            // An active run spans the spacing in samples, e.g. spacing 4.0 from start 8 ends at
            // 11.
            end = MathUtil.toInt(FitContext.spacing) + start - 1;
            target = SampleTable.values[start];
            if (end < count)
               low = SampleTable.values[end];
         }

         boolean advance = false;
         if (end < count) {
            if (FitContext.mode != Mode.HIGH)
               target = FitContext.mode == Mode.LOW ? low : 0.5 * (low + target);
            advance = FitContext.phase == Phase.STEPPING && SampleTable.values[start] < first;
            if (FitContext.phase == Phase.ACTIVE || advance)
               FitContext.addSegment(sampled, target, start, end);
            else
               FitContext.addPoint(CurveSampler.origin(), target, 0.0);
         }

         // Only a segment moves start past its end; a point leaves start unchanged.
         int next = (FitContext.phase == Phase.ACTIVE || advance) ? end + 1 : start;
         start = next;
         if (next > count - 1)
            return;
      }
   }
}
