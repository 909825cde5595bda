/*
 * Filters points by squared distance from an entity and walks a sample table in ranges, passing
 * each range to the interpolation search. The threshold comes from the first sample. A range end
 * is found either by scanning samples below that threshold or by stepping a fixed count set by the
 * tolerance. The value is then blended according to the mode.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.render.Entity;

import app.audio.resample2.ChartFilterBase;

import app2.Vec3;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ThresholdFilter extends ChartFilterBase {
   
   public final Entity scale;

   public ThresholdFilter(Entity scale) {
      this.scale = scale;
   }

   @Override
   public boolean accepts(Vec3 pt) {
      // The comparison is strict, so a point exactly 3 units away is rejected.
      return scale.distanceToSqr(pt.getCenter()) < 9.0;
   }

   @Override
   public double scaledValue(Vec3 pt) {
      return scale.distanceToSqr(pt.getCenter());
   }

   @Override
   public void drawSegments(CurveSampler driver, CurveFlattener th) {
      // With zero tolerance, nothing is split into ranges and the whole job is delegated in one
      // call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, driver);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double threshold = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double lower = 0.0;
         double value;
         int idx;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Sets lower to a thousandth of the tolerance below the threshold, for example
            // threshold minus 0.005 when the tolerance is 5.
            lower = threshold - InterpolationSearch.tolerance * 0.001;
            idx = start;
            // advance while the next sample stays below the threshold
            while (idx < count - 1 && SampleTable.points[idx + 1] < threshold) {
               idx++;
            }
            value = threshold;
         }
         else {
            // If idx runs past the last sample, lower stays 0.0 and this pass draws nothing.
            idx = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (idx < count) {
               lower = SampleTable.points[idx];
            }
         }

         boolean matched = false;
         if (idx < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Takes the midpoint, so lower 1.0 and value 3.0 give 2.0.
                  value = 0.5 * (lower + value);
               }
               else {
                  value = lower;
               }
            }
            matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
               InterpolationSearch.wrap(driver, value, start, idx);
            }
            else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // the start moves past the range in the active phase or after a matched start sample, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
            start = idx + 1;
         }
         else {
            start++;
         }
         // The loop ends once start passes the last index, so a count of 0 or 1 stops after one
         // pass.
         if (start > count - 1) {
            return;
         }
      }
   }
}
