package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve18.ParticleRenderer;

import app.search2.SplinePath;

import app4.SampleTable;
import app4.BaseFeature;

import app.geom.CurveFlattener;

import animal.AbstractPass;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Pass that draws the option's label, selects itself on a primary-button drag, and in layoutLines
 * walks SampleTable.points in segments, handing each to InterpolationSearch.wrap.
 */
public class TextOverlay extends AbstractPass<TextOverlay> {
   private static String[] strings;
   private final BaseFeature options;
   public final ParticleRenderer renderer;

   public TextOverlay(ParticleRenderer renderer, BaseFeature options) {
      super();
      this.renderer = renderer;
      this.options = options;
   }

   @Override
   public void renderOverlay(SplinePath path, int index, int y, int x, int width, int height, int mouseX, int mouseY, boolean hovered, float delta) {
      this.renderer.drawString(path, this.renderer.context.font, this.options.getLabel().getString(), x + 5, y + 2, 16777215);
   }

   @Override
   public boolean onDrag(double mouseX, double mouseY, int button) {
      // Only button 0 selects this pass and reports the event handled; any other button returns
      // false without selecting.
      if(button != 0) {
         return false;
      }

      this.renderer.select(this);
      return true;
   }

   public static BaseFeature optionsOf(TextOverlay overlay) {
      return overlay.options;
   }

   @Override
   public void layoutLines(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips segmenting entirely: the whole sampler is wrapped in one call.
      if(InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The table's first point is the threshold that non-ACTIVE phases compare against.
      double first = SampleTable.points[0];
      Profiler.mark();

      // walks the sample table in segments until the end of the table is passed
      while(true) {
         double previous = 0.0D;
         int end;
         double value;
         if(InterpolationSearch.phase != Phase.ACTIVE) {
            previous = first - InterpolationSearch.tolerance * 0.001D;
            end = start;
            // Outside ACTIVE, end grows while the next point is below first; with points 1, 0.5,
            // 0.8, 2 and start 0, end stops at 2.
            while(end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }

            value = first;
         } else {
            // In ACTIVE the segment spans floor(tolerance) points: tolerance 3.7 and start 4 give
            // end 6.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            // If the segment runs past the table, previous stays 0.0 and the end < count check
            // below skips wrapping.
            if(end < count) {
               previous = SampleTable.points[end];
            }
         }

         boolean matched = false;
         if(end < count) {
            // CURRENT keeps value, START uses previous, any other mode takes the midpoint:
            // previous 2 and value 4 give 3.
            if(InterpolationSearch.mode != Mode.CURRENT) {
               if(InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (previous + value);
               } else {
                  value = previous;
               }
            }

            // In PENDING, a segment is wrapped as a range only when its first point lies below the
            // table's first point.
            matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // Start only moves past the segment when it was wrapped as a range; otherwise it moves
         // one sample on.
         int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
         start = next;
         // Returning once start passes the last index ends the walk, so each iteration advances
         // start by at least one.
         if(next > count - 1) {
            return;
         }
      }
   }
}
