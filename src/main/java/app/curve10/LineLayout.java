/*
 * Lays out a line by splitting the samples counted by CurveSampler into runs and passing each run,
 * with a chosen threshold value, to InterpolationSearch.wrap. The static search tolerance, phase
 * and mode decide the run length and the value, and a zero tolerance sends the whole sampler
 * through one wrap call.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

import curve.fit.BaseLayout;

import app4.SampleTable;
import app.curve16.BlockGrid;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.CompoundTag;

public class LineLayout extends BaseLayout {
   private static String[] tags;
   private boolean wrapping;

   public LineLayout(int column, int row, boolean enabled, int value, BlockGrid[] grids, int[] data, List<CompoundTag> entries) {
      super(column, row, enabled, false, value, grids, data, entries);
   }

   public LineLayout(int column, int row) {
      // Defaults to an enabled layout with value 0, sixteen empty grid slots, no data and an empty
      // entry list; this is the only constructor that turns wrapping on.
      this(column, row, true, 0, new BlockGrid[16], null, new ArrayList());
      this.wrapping = true;
   }

   public boolean canSplit() {
      return this.lineBreaks != null && this.breakable;
   }

   public boolean isWrapping() {
      return this.wrapping;
   }

   @Override
   public void layoutLine(CurveSampler sampler, CurveFlattener flattener) {
      // Without a tolerance the whole sampler is handled in one pass
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The first sample point stays the reference limit for every pass, not just the first.
      double limit = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double lower = 0.0D;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            lower = limit - InterpolationSearch.tolerance * 0.001D;
            end = start;
            // Extend the run while the following samples stay below the first point
            while (end < count - 1 && SampleTable.points[end + 1] < limit) {
               end++;
            }
            value = limit;
         } else {
            // In ACTIVE phase a run spans floor(tolerance) samples, so tolerance 3.7 from start 4
            // gives end 6; an end at or past count skips the wrap and ends the loop.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               lower = SampleTable.points[end];
            }
         }

         boolean segment = false;
         if (end < count) {
            // CURRENT keeps value, START takes lower, and any other mode takes the midpoint, so
            // lower 2 and value 4 give 3.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (lower + value);
               } else {
                  value = lower;
               }
            }

            segment = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
            if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // Start moves past end only after an ACTIVE or segment wrap; otherwise the next pass
         // begins one sample on.
         start = InterpolationSearch.phase == Phase.ACTIVE || segment ? end + 1 : start + 1;
         // Each pass moves start forward by at least one, so the loop ends once start passes the
         // last index.
         if (start > count - 1) {
            return;
         }
      }
   }
}
