/*
 * Tracks a moving target as a looping animated widget: on each update it copies the target's
 * position, raises progress while the target moves, and sets volume from how fast it moves. A
 * removed target resets the widget instead. followPath walks the shared sample points in
 * SampleTable and passes ranges or single values to InterpolationSearch.wrap, choosing by its
 * tolerance, phase and mode.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.SoundEvent;

import app.curve.fit.AnimatedWidget;

import app.curve6.Anchor;

import app.render.Entity;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Target;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathFollower extends AnimatedWidget {
   private static String[] labels;
   private final Target target;
   private float progress = 0.0F;

   public PathFollower(Target target) {
      super(SoundEvent.DEFAULT, Anchor.DEFAULT_ANCHOR);
      this.target = target;
      this.active = true;
      this.padding = 0;
      this.volume = 0.0F;
      // The position is copied from the target at construction, so the widget starts where the
      // target is, and volume stays zero until the first update.
      this.x = (float)target.getX();
      this.y = (float)target.getY();
      this.z = (float)target.getZ();
   }

   @Override
   public boolean isReady() {
      // Readiness depends only on the target, and ends once the target reports done.
      return !this.target.isDone();
   }

   @Override
   public boolean isLooping() {
      return true;
   }

   @Override
   public void updateProgress() {
      if (!this.target.removed) {
         this.x = (float)this.target.getX();
         this.y = (float)this.target.getY();
         this.z = (float)this.target.getZ();
         // The absolute size of the target's motion decides below whether it is moving.
         float magnitude = MathHelper.abs(Entity.scaleOf(this.target.getMotion()));
         // Below 0.01 the target counts as stationary, and both progress and volume drop back to
         // zero.
         if (magnitude >= 0.01) {
            // Each moving update adds 0.0025, so 400 moving updates in a row take progress from 0
            // to 1, where the clamp holds it.
            this.progress = MathHelper.clamp(this.progress + 0.0025F, 0.0F, 1.0F);
            // Magnitudes above 0.5 are clamped, so they all give the same volume as 0.5.
            this.volume = MathHelper.smooth(MathHelper.clamp(magnitude, 0.0F, 0.5F), 0.0F, 0.7F);
         } else {
            this.progress = 0.0F;
            this.volume = 0.0F;
         }
      } else {
         this.reset();
      }
   }

   @Override
   public void followPath(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole widget over and skips the sample scan.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int end = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double low = 0.0;
         double value;
         int index;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // With tolerance 2, low sits 0.002 below the first sample.
            low = first - InterpolationSearch.tolerance * 0.001;
            // advance while the next sample still lies before the first one
            index = start;
            while (index < end - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            value = first;
         } else {
            // With tolerance 3 and start 4, the range ends at index 6; an index past end emits
            // nothing for this step.
            index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (index < end) {
               low = SampleTable.points[index];
            }
         }

         boolean advance;
         if (index >= end) {
            advance = false;
         } else {
            // CURRENT keeps value as it is, START replaces it with low, and any other mode uses
            // the midpoint of low and value.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = low;
               } else {
                  value = 0.5 * (low + value);
               }
            }

            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, index);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // move past the emitted range, or one sample on
         int next;
         // After a range is emitted, the scan jumps past it; otherwise it moves on by one sample.
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            next = index + 1;
         } else {
            next = start + 1;
         }

         start = next;
         if (next > end - 1) {
            return;
         }
      }
   }
}
