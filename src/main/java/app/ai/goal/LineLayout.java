/*
 * Walks the samples in SampleTable from index 0, grouping them into consecutive start-to-end
 * ranges and passing each range or single sample, with a chosen value, to
 * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch decide the
 * range end, the value and which wrap call runs on every pass.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;

import app.pathing.Coordinate;

import curve3.CoordinateKeys;

import app4.SampleTable;
import shapecoords.TokenKeys;

import app.render2.SampleList;

import app.geom.CurveFlattener;
import curves.spectrum.store.LineStore;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class LineLayout {
   private static String[] words;
   public static final Keys<List<Coordinate>> lines = new LineStore();
   public static final Keys<Coordinate> tokenizer = new CoordinateKeys();
   public static Keys<SampleList> sampleKeys = new TokenKeys();

   public LineLayout() {}

   public void layoutLines(CurveSampler sampler, CurveFlattener flattener) {
      // Without this early return, an active phase would set end to start - 1, so start would
      // never advance.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // Reads index 0, so the table must hold at least one sample.
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double previous = 0.0D;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            previous = first - InterpolationSearch.tolerance * 0.001D;
            end = start;
            // advance to the last sample that still lies before the first value
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // An active range spans floor(tolerance) samples: tolerance 3.7 at start 5 gives end
            // 7, covering samples 5 to 7.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            // When end runs past the last sample, previous stays 0.0 and nothing is passed on
            // below.
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }

         boolean ranged = false;
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = previous;
               } else {
                  // Any other mode takes the midpoint: previous 2 and value 4 give 3.
                  value = 0.5D * (previous + value);
               }
            }

            ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // a placed range moves the start past its end, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
            start = end + 1;
         } else {
            start++;
         }

         // The loop stops once start passes the last index.
         if (start > count - 1) {
            return;
         }
      }
   }
}
