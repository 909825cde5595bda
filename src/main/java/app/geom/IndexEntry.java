/*
 * Holds a label and an index, and walks the samples in SampleTable.points, cutting them into
 * ranges that are passed to InterpolationSearch.wrap. The static tolerance, phase and mode of
 * InterpolationSearch steer the walk: phase chooses between fixed-size steps and runs of samples
 * lying below the first sample, and mode chooses which value each range reports.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class IndexEntry {
   private static String[] names;
   private final String label;
   private final int index;

   public IndexEntry(String label, int index) {
      this.label = label;
      this.index = index;
   }

   public String getLabel() {
      return label;
   }

   public int getIndex() {
      return index;
   }

   public void locate(CurveSampler sampler, CurveFlattener flattener) {
      // without a tolerance the whole entry is handed over at once
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      final int n = CurveSampler.count();
      // The first sample is the reference for the runs outside the ACTIVE phase and for the
      // PENDING check below.
      final double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double endValue = 0.0;
         int end;
         double value;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // extend the range while the following samples stay below the first one
            endValue = first - InterpolationSearch.tolerance * 0.001D;
            end = start;
            while (end < n - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         }
         else {
            // fixed-size step, the tolerance gives the number of samples
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            // A step running past the last sample leaves endValue at 0.0, but then end is at least
            // n and nothing is wrapped for it.
            if (end < n) {
               endValue = SampleTable.points[end];
            }
         }

         boolean advance = false;
         if (end < n) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any mode other than CURRENT and START reports the midpoint, so 2.0 and 6.0
                  // give 4.0; CURRENT keeps value as set above.
                  value = 0.5D * (endValue + value);
               }
               else {
                  value = endValue;
               }
            }

            // On the first pass start is 0 and that sample equals first, so advance is false
            // there.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, end);
            }
            else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // Only a wrapped range moves start past end; otherwise start moves one sample on.
         int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
         start = next;
         if (next > n - 1) {
            return;
         }
      }
   }

}
