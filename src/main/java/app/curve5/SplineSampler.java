/*
 * Picks a weighted child route, and splits a table of samples into index ranges that are passed to
 * InterpolationSearch.wrap. updateBounds reads InterpolationSearch's static tolerance, phase and
 * mode and the shared SampleTable.points array, so these must be set before it runs.
 */
package app.curve5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import javax.annotation.Nullable;

import app.curve2.Feature;

import app.render.ChildChoice;

import app.curve11.EventBus;

import app2.AbstractSearch;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineSampler
   extends AbstractSearch {

   public SplineSampler() {
   }

   @Override
   @Nullable
   public ChildChoice<ChunkContext, ?> selectChild(Random random,
      boolean deadEnd) {
      Feature pair;
      ChunkContext place;
      // Nine draws in ten take ROUTE_A or ROUTE_C, and one in ten takes ROUTE_B or ROUTE_D;
      // deadEnd picks within each pair.
      if (random.nextInt(10) != 0) {
         pair = Feature.DEFAULT;
         place = deadEnd ? EventBus.ROUTE_A : EventBus.ROUTE_C;
      } else {
         pair = Feature.DEFAULT;
         place = deadEnd ? EventBus.ROUTE_B : EventBus.ROUTE_D;
      }
      return pair.pick(place);
   }

   @Override
   public void updateBounds(CurveSampler sampler,
                            CurveFlattener m) {
      // Without a spacing the default fill is used.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }
      int start = 0;
      int count = CurveSampler.count();
      // Every pass compares against points[0], which is read once before the walk.
      double first = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double lower = 0.0;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            lower = first - InterpolationSearch.tolerance * 0.001;
            // Walk forward while the next sample stays below the first one.
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // Ranges span floor(tolerance) samples: with tolerance 3.7 and start 0, end is 2 and
            // lower is points[2].
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               lower = SampleTable.points[end];
            }
         }
         boolean advance;
         // A range that runs past the table gets no wrap call, but start still moves on.
         if (end >= count) {
            advance = false;
         } else {
            // CURRENT keeps value, START takes lower, and any other mode uses their midpoint.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (lower + value);
               } else {
                  value = lower;
               }
            }
            // Outside ACTIVE, a run is wrapped only in PENDING when its start sample lies below
            // the first one; otherwise only the current sampler receives value.
            advance = InterpolationSearch.phase == Phase.PENDING
               && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler,
                  value,
                  start,
                  end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(),
                  value,
                  0.0);
            }
         }
         // Start jumps past a wrapped range or steps by one, so the loop ends once it passes count
         // - 1.
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            start = end + 1;
         } else {
            start++;
         }
         if (start > count - 1) {
            return;
         }
      }
   }
}
