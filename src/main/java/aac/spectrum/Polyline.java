package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

import app.curve.fit.Context;

import app.curve5.Grid;

import segment.Segment6;

import app.render.BaseLayout;

import app.curve12.DrawUtil;

import app.curve14.GlStateManager;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.FilterHolder;

import app.geom.CurveFlattener;
import app.curve17.ItemRenderer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Holds the drawn segments in order, plus a running length and an optional marker; clear() resets
 * all three.
 */
public class Polyline {

   private final List<Segment6> segments = Lists.newArrayList();
   private float length;
   private Grid<?> marker;

   public Polyline() {}

   public void clear() {
      this.marker = null;
      this.segments.clear();
      this.length = 0.0f;
   }

   public void addSegment(FilterHolder filter, int color, int limit) {
      this.segments.add(new Segment6(this, filter, color, limit));
   }

   public Segment6 getSegment(int index) {
      return this.segments.get(index);
   }

   public int segmentCount() {
      return this.segments.size();
   }

   @Nullable
   public Grid<?> getMarker() {
      return this.marker;
   }

   public void setMarker(Grid<?> marker) {
      this.marker = marker;
   }

   public void draw(SplinePath matrix, Context context, int x, int y, boolean mousePressed, float deltaTime) {
      // The length only grows while the layout is not paused, so it tracks unpaused drawing time.
      if (!BaseLayout.isPaused()) {
         this.length += deltaTime;
      }

      for (int i = 0; i < this.segments.size(); i++) {
         Segment6 segmentModule = this.segments.get(i);
         int mX = x + segmentModule.getX();
         int mY = y + segmentModule.getY();
         // the first segment gets a larger frame when the mouse is pressed
         if (i == 0 && mousePressed) {
            DrawUtil.drawRect(matrix, mX - 4, mY - 4, mX + 20, mY + 20, 822018048);
         } else {
            DrawUtil.drawRect(matrix, mX, mY, mX + 16, mY + 16, 822018048);
         }

         ItemStack itemStack = segmentModule.getItem();
         ItemRenderer itemRenderer = context.getItemRenderer();
         itemRenderer.renderItem(itemStack, mX, mY);
         GlStateManager.setState(516);
         DrawUtil.drawRect(matrix, mX, mY, mX + 16, mY + 16, 822083583);
         GlStateManager.setState(515);
         // Only the first segment gets the item overlay.
         if (i == 0) {
            itemRenderer.renderItemOverlay(context.player, itemStack, mX, mY);
         }
      }
   }

   public static float getLength(Polyline polyline) {
      return polyline.length;
   }

   public void flattenCurve(CurveSampler polyline, CurveFlattener curve) {
      // A zero speed hands the whole sampler to a single emit call instead of stepping through
      // ranges.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, polyline);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // Requires at least one sample in the table.
      double first = SampleTable.points[0];
      Profiler.mark();

      do {
         double previous = 0.0;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase the comparison value sits just below the first sample, e.g.
            // speed 500 and first 10.0 give 9.5.
            previous = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            // skip ahead while the next sample is still below the first one
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }

            value = first;
         } else {
            // In the active phase a range spans the speed's worth of samples, e.g. speed 4 from
            // start 0 ends at index 3.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }

         boolean ahead = false;
         // A range ending past the last sample emits nothing; in the active phase start still
         // moves past it, which ends the loop.
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = previous;
               } else {
                  // Any other mode takes the midpoint, e.g. previous 2.0 and value 4.0 give 3.0.
                  value = 0.5 * (previous + value);
               }
            }

            ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
               InterpolationSearch.wrap(polyline, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // the start moves on past a range that was emitted as such, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
            start = end + 1;
         } else {
            start++;
         }
      } while (start <= count - 1);
   }
}
