/*
 * Draws a frame's item stack along a spline path and scans a sample table in ranges for an
 * interpolation search. The frame-typed renderModel adds a temporary point to the path, draws
 * through the shared Context, then removes the segment. The entity-typed override casts to Frame
 * and delegates. findIntersection steps an index through SampleTable.points, and
 * InterpolationSearch's tolerance, phase and mode decide each range and value.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.Mapper;
import app.curve.Kind;

import app.search.BaseRenderer;

import app.curve.fit.Context;

import app.render.Entity;

import app.curve10.Registry;

import app.curve.Frame;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Region;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ModelRenderer extends BaseRenderer {

   public ModelRenderer(Mapper m) {
      super(m);
   }

   /**
    * The path is extended before the point is added and trimmed after drawing, so the caller gets
    * its path back unchanged.
    */
   public void renderModel(SplinePath entityPath, Registry worldSeed, int salt, Frame frame, float partial, float sticker1, float sticker2, float sticker3, float sticker4, float camOffset) {
      boolean special = frame.kind() == Region.SPECIAL;
      entityPath.extendSegment();
      float t = MathHelper.angle(frame.time);
      // For example, an angle of 30 gives offset 0.5. Negative time then places the point at
      // (0.75, -0.75), and non-negative time places it at (1.4, -0.9).
      float offset = t / 60.0F;
      if (frame.time < 0.0F) {
         entityPath.addPoint(0.0D, 1.0F - offset * 0.5F, -1.0F + offset * 0.5F);
      } else {
         entityPath.addPoint(0.0D, 1.0F + offset * 0.8F, -1.0F + offset * 0.2F);
      }

      ItemStack stack = special ? frame.specialStack() : frame.stack();
      Context.instance().prepare().draw(frame, stack, Kind.DEFAULT, false, entityPath, worldSeed, salt);
      entityPath.removeLastSegment();
   }

   @Override
   public void renderModel(SplinePath nearEntityPath, Registry worldSeed, int salt, Entity trinity, float tickDelta, float smRefraction, float lgRefraction, float nearCutoff, float farCutoff, float glow) {
      // The cast requires the entity to be a Frame, otherwise a ClassCastException is thrown; the
      // cast also selects the Frame overload rather than recursing.
      renderModel(nearEntityPath, worldSeed, salt, (Frame) trinity, tickDelta, smRefraction, lgRefraction, nearCutoff, farCutoff, glow);
   }

   @Override
   public void findIntersection(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips the range scan and hands this renderer to the search directly.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The threshold is fixed at the first sample for the whole scan.
      double threshold = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double previous = 0.0;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            previous = threshold - InterpolationSearch.tolerance * 0.001;
            end = start;
            // advance while the next sample is still below the threshold
            while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
               end++;
            }
            value = threshold;
         } else {
            // The range spans floor(tolerance) samples: tolerance 3.7 from start 4 gives end 6.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }

         boolean inRange = false;
         if (end < count) {
            // CURRENT keeps the value, START uses previous, and any other mode takes the midpoint,
            // so previous 2 and value 4 give 3.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }

            // A pending phase counts as a match only while the start sample is still below the
            // threshold.
            inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // the start index moves past the range when it was stepped or matched, otherwise
         // one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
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
