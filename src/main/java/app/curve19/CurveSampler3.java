/*
 * Walks the shared sample table in windows and passes each window's chosen value to
 * InterpolationSearch.wrap, reading tolerance, phase and mode from InterpolationSearch's static
 * fields. A zero tolerance skips the walk and makes one wrap call with the whole sampler.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec2.Axis;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSampler3 {

   private static String[] labels;

   /**
    * X, Y and Z map to 1, 2 and 3; a constant absent when the class loads keeps 0.
    */
   public static final int[] axisMap = new int[Axis.values().length];

   static {
      try {
         axisMap[Axis.X.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         axisMap[Axis.Y.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         axisMap[Axis.Z.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }

   public void interpolate(CurveSampler sampler, CurveFlattener target) {
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int index = 0;
      int end = CurveSampler.count();
      // The knot comes from the first sample and stays fixed for the whole walk.
      double knot = SampleTable.points[0];
      Profiler.mark();

      do {
         double bound = 0.0;
         double value;
         int next;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase the bound sits tolerance thousandths below the knot, e.g.
            // tolerance 500 and knot 10 give 9.5.
            bound = knot - InterpolationSearch.tolerance * 0.001;

            next = index;

            while (next < end - 1 && SampleTable.points[next + 1] < knot) {
               next++;
            }

            value = knot;
         } else {
            // An active window spans tolerance samples from index, e.g. tolerance 3 and index 2
            // give next 4; past the table end, no wrap call is made.
            next = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
            value = SampleTable.points[index];

            if (next < end) {
               bound = SampleTable.points[next];
            }
         }

         boolean advance = false;

         if (next < end) {
            // Pick the sample value according to the current mode
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any other mode takes the midpoint, e.g. bound = 2 and value = 6 give 4.
                  value = 0.5 * (bound + value);
               } else {
                  value = bound;
               }
            }

            // Only a pending phase whose current sample lies below the knot consumes the range.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < knot;

            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, index, next);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // The start index moves past the range when one was consumed, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            // Jumping past next keeps windows from overlapping.
            index = next + 1;
         } else {
            index++;
         }
      } while (index <= end - 1);
   }

}
