/*
 * Plays a step sound when a solid block first appears just below the entity. It also walks the
 * shared sample table in a loop, handing InterpolationSearch either a range of points or a single
 * value, depending on its phase and mode.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app2.ActionController;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.Callback;

import app.geometry2.SmokeEffectEntity;

import app.geometry.Blocks;

import app.math.InterpolationSearch;

import app.curve18.CurveSampler;

import app4.SampleTable;

import app.pathing.SoundEvent;

public class EntityStepper implements Callback {
   private final ActionController entity;
   /**
    * True when the previous run found a solid block below; a sound plays only when this goes from
    * false to true.
    */
   private boolean stepped;
   // set until the first run, so no sound is played right away
   private boolean collided = true;

   public EntityStepper(ActionController entity) {
      this.entity = entity;
   }

   @Override
   public void run() {
      // Probes a box shifted 0.4 down and inflated slightly, and takes the first solid block state
      // there, or null.
      BlockState blockState =
         entity.world
            .getBlockStates(entity.getBoundingBox().offset(0.0, -0.4f, 0.0).inflate(0.001))
            .filter(candidate -> candidate.isOf(Blocks.SOLID))
            .findFirst()
            .orElse(null);
      boolean valid;
      if (blockState == null) {
         valid = false;
      } else if (stepped || collided || !blockState.isOf(Blocks.SOLID) || entity.isFull()) {
         valid = true;
      } else {
         if (blockState.getProperty(SmokeEffectEntity.VISIBLE_KEY)) {
            entity.renderPart(SoundEvent.VISIBLE_STEP, 1.0f, 1.0f);
         } else {
            entity.renderPart(SoundEvent.HIDDEN_STEP, 1.0f, 1.0f);
         }
         valid = true;
      }

      // Clearing collided after every run means only the first run is kept silent.
      stepped = valid;
      collided = false;
   }

   public void moveEntity(CurveSampler target, CurveFlattener options) {
      // A zero tolerance passes the whole job to wrap and skips the loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, target);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double lower = 0.0;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, the range runs from start over the following points that stay below
            // the first point.
            lower = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // groups of a fixed number of points
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               lower = SampleTable.points[end];
            }
         }

         boolean advance = false;
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Modes other than CURRENT and START use the midpoint, so lower 2 and value 4
                  // give 3.
                  value = 0.5 * (lower + value);
               } else {
                  value = lower;
               }
            }

            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(target, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            // A handed-over range is skipped as a whole; otherwise the loop moves one point, and
            // it ends once start passes the last index.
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
