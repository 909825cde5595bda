/*
 * Drives a widget from a channel and a curve filler: update turns the channel's eased offset scale
 * into a progress value, and render walks SampleTable.points in index ranges, passing each chosen
 * value to InterpolationSearch.wrap. Both depend on shared static state in InterpolationSearch
 * (tolerance, phase, mode), read fresh on each pass.
 */
package app.audio.resample2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.SoundEvent;

import app.curve.fit.AnimatedWidget;

import app.curve6.Anchor;

import app.render.Entity;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;

import app5.Channel;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec.Material;

public class KeyframeAnimator extends AnimatedWidget {

   private static String[] labels;
   private final AbstractCurveFiller filler;
   private final Channel channel;

   public KeyframeAnimator(final AbstractCurveFiller filler, final Channel channel) {
      super(SoundEvent.KIND, Anchor.DEFAULT);
      this.filler = filler;
      this.channel = channel;
      this.material = Material.DEFAULT;
      this.enabled = true;
      this.selected = 0;
      this.progress = 0.0f;
   }

   @Override
   public boolean isActive() {
       // The widget counts as active only while the channel is not open.
       return !(channel.isOpen());
   }

   @Override
   public boolean isVisible() {
      return true;
   }

   @Override
   public void update() {
       // Any of these conditions resets the widget and returns before progress is recomputed.
       if (channel.done || !(filler.isRunning()) || (filler.getActive() != channel)) {
         reset();
         return;
      }
      float scale = MathHelper.ease(Entity.scaleOf(channel.getOffset()));
      // Scales under 0.01 give zero progress; larger ones are clamped to 0..1 and scaled by 0.75,
      // so 0.5 gives 0.375 and progress never exceeds 0.75.
      if (scale >= 1.0e-2) {
         progress = 0.0f + MathHelper.clamp(scale, 0.0f, 1.0f) * 0.75f;
      } else {
         progress = 0.0f;
      }
   }

   @Override
   public void render(final CurveSampler sampler, final CurveFlattener flat) {
      // With zero tolerance the whole sampler is wrapped in one call and the range loop is
      // skipped.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }
      int start = 0;
      final int count = CurveSampler.count();
      // The first point is the reference for every range, so the table must hold at least one
      // point.
      final double first = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double previous = 0.0;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase, previous sits tolerance times 0.001 below first, e.g.
            // first 2.0 and tolerance 500 give 1.5.
            previous = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            // extend the range over the following samples that lie below the first one
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // In the active phase a range spans toInt(tolerance) samples, e.g. tolerance 4 and
            // start 0 give end 3; when end reaches count, nothing is wrapped.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }
         boolean jumped = false;
         if (end < count) {
            // CURRENT keeps value, START takes previous, and any other mode uses their midpoint.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }
            jumped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || jumped) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }
         // the start index moves past the range in the active phase or after a jump, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || jumped) {
            start = end + 1;
         } else {
            start++;
         }
         // The loop ends once start passes the last index.
         if (start > count - 1) {
            return;
         }
      }
   }
}
