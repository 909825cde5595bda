/*
 * Walks the shared sample table from index 0 toward CurveSampler.count(), cutting it into
 * consecutive windows and passing each window's value to InterpolationSearch.wrap. A zero
 * tolerance skips the walk and hands the whole sampler over in one call. Otherwise the phase sets
 * each window's width, and the mode sets how its value blends the start and next samples. The
 * phase and a below-level test then pick the wrap overload and where the next window begins.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import ai.memory.goal.CacheEntry;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class StringCacheEntryMapToken extends TypeToken<Map<String, CacheEntry>> {

   private static String[] strings;

   public void fillRange(CurveSampler sampler, CurveFlattener flattener) {
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int end = CurveSampler.count();
      double level = SampleTable.points[0];

      Profiler.mark();

      while (true) {
         double next = 0.0;
         int turn;
         double value;
         int last;
         // Outside ACTIVE, the window stretches over the run of samples after start that stay
         // below the level taken from points[0].
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            next = level - InterpolationSearch.tolerance * 0.001;
            turn = start;
            // advance while the following sample stays below the level
            while (turn < end - 1 && SampleTable.points[turn + 1] < level) {
               turn++;
            }
            value = level;
            last = turn;
         } else {
            // In ACTIVE the window spans floor(tolerance) samples; e.g. tolerance 3.7 at start 2
            // gives last 4 and next points[4].
            turn = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            last = turn;
            if (turn < end) {
               next = SampleTable.points[turn];
            }
         }

         // A flattener ending at or past end applies nothing.
         if (last >= end) {
            turn = 0;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Takes the midpoint, e.g. value 1.0 and next 3.0 give 2.0.
                  value = 0.5 * (next + value);
               } else {
                  value = next;
               }
            }

            // turn is reused as a flag here: 1 only when a PENDING window starts below the level.
            if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < level) {
               turn = 1;
            } else {
               turn = 0;
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || turn != 0) {
               InterpolationSearch.wrap(sampler, value, start, last);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // move past the handled flattener, or one sample on
         int following;
         if (InterpolationSearch.phase == Phase.ACTIVE || turn != 0) {
            following = last + 1;
         } else {
            following = start + 1;
         }

         start = following;
         // The walk stops once the next start would pass the last valid index, end - 1.
         if (following > end - 1) {
            return;
         }
      }
   }

}
