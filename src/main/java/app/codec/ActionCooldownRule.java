/*
 * Decides when a creature should rest at the home position stored on its blackboard, and drives
 * that rest. canTrigger admits the behaviour only for an idle creature in the home's scope, near
 * an unoccupied resting-place block, and not shortly after it last stopped. update starts resting
 * once the cooldown set by refreshExpiry has passed. navigateTo walks SampleTable.points in passes
 * governed by InterpolationSearch's static tolerance, phase and mode.
 */
package app.codec;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Optional;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;

import sampling.StateProperties;

import app.curve8.Binding;
import app2.Direction;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.Blackboard;

import app.curve18.CurveSampler;
import app.curve18.Option;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.curve20.HeaderRule;

public class ActionCooldownRule extends BaseFilter<Creature> {
   private static String[] names;
   /**
    * Starts at zero and is set only by refreshExpiry. update compares against it strictly.
    */
   private long cooldownUntil;

   public ActionCooldownRule() {
      // Declares HOME as required and LAST_STOPPED as optional blackboard entries for the base
      // filter.
      super(
         ImmutableMap.of(
            Keys.HOME,
            app.geometry.Defaults.PRESENT,
            Keys.LAST_STOPPED,
            app.geometry.Defaults.OPTIONAL
         )
      );
   }

   @Override
   public boolean canTrigger(Context2 level, Creature creature) {
      if (!creature.isBusy()) {
         Blackboard blackboard = creature.getBlackboard();
         // get() is unguarded, so this relies on HOME being present, as the constructor declares.
         Option home = (Option)blackboard.getEntry(Keys.HOME).get();
         if (level.getScope() != home.getScope()) {
            return false;
         }

         Optional lastStopped = blackboard.getEntry(Keys.LAST_STOPPED);
         if (lastStopped.isPresent()) {
            long elapsed = level.getTime() - (Long)lastStopped.get();
            // Only a positive gap under 100 blocks the trigger. For example, stopped at 1000: time
            // 1050 gives 50 and fails, while time 1100 gives 100 and passes.
            if (elapsed > 0L && elapsed < 100L) {
               return false;
            }
         }

         BlockState state = level.getState(home.getPos());
         boolean result;
         // All three must hold: home within 2.0 of the creature, the block matching RESTING_PLACE,
         // and OCCUPIED false.
         if (home.getPos().isWithin(creature.getPosition(), 2.0)
            && state.getType().matches(Direction.RESTING_PLACE)
            && !state.getValue(StateProperties.OCCUPIED)) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public boolean isTargetInRange(Context2 level, Creature creature, long time) {
      Optional home = creature.getBlackboard().getEntry(Keys.HOME);
      if (home.isPresent()) {
         Option location = (Option)home.get();
         PackedVec3i pos = location.getPos();
         boolean result;
         // The creature must be resting, more than 0.4 above the home's Y, and within 1.14 of it.
         if (creature.getBlackboard().isActive(Binding.REST)
            && creature.getY() > pos.getY() + 0.4
            && pos.isWithin(creature.getPosition(), 1.14)) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public void update(Context2 level, Creature creature, long time) {
      // For example, rest stopped at 500 sets the cooldown to 540, so an update at 540 does
      // nothing and one at 541 rests again.
      if (time > this.cooldownUntil) {
         // The VISITED value itself is unused; its presence alone decides whether HeaderRule.apply
         // runs, with an empty list and zero.
         creature.getBlackboard()
            .getEntry(Keys.VISITED)
            .ifPresent(
               visited -> HeaderRule.apply(
                     level, ImmutableList.of(), 0, creature, creature.getBlackboard()
                  )
            );
         creature.startResting(((Option)creature.getBlackboard().getEntry(Keys.HOME).get()).getPos());
      }
   }

   @Override
   public boolean shouldRemove(long time) {
      // The filter never asks to be removed.
      return false;
   }

   @Override
   public void refreshExpiry(Context2 level, Creature creature, long time) {
      if (creature.isResting()) {
         creature.stopResting();
         this.cooldownUntil = time + 40L;
      }
   }

   @Override
   public void navigateTo(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole search to wrap and skips the passes.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int index = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double target = 0.0;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            target = first - InterpolationSearch.tolerance * 0.001;
            end = index;
            // Outside the active phase, end extends over following samples that stay below the
            // first sample.
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }

            value = first;
         } else {
            // In the active phase the window spans the truncated tolerance. For example, tolerance
            // 3 at index 0 gives end 2 and target points[2].
            end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
            value = SampleTable.points[index];
            if (end < count) {
               target = SampleTable.points[end];
            }
         }

         // whether the next pass starts after the sampled range
         boolean advance;
         // A window past the table makes no wrap call.
         if (end >= count) {
            advance = false;
         } else {
            // CURRENT keeps value, START takes target, and any other mode takes the midpoint. For
            // example, value 2 and target 6 give 4.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (target + value);
               } else {
                  value = target;
               }
            }

            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, index, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // Active or advancing passes jump past the window just sampled.
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            index = end + 1;
         } else {
            // Otherwise the index moves one sample on.
            index++;
         }

         // The loop ends only once index passes the last sample.
         if (index > count - 1) {
            return;
         }
      }
   }
}
