/*
 * A movement goal driven by a PathContext. computeActive allows it to start only after the idle
 * cooldown has passed, when the context is not stuck or busy, can move and counts no items, and
 * either a Cursor entity lies within 6 units or the default stack holds something. reset heads for
 * the first Cursor within 8 units, or calls tryMove if an item is already held. refresh stores the
 * held stack, empties the slot and sets a random cooldown. fitSegment walks SampleTable.points in
 * spans and passes each span to InterpolationSearch.wrap.
 */
package app.curve16;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.List;

import app.curve6.PathType;

import app.render.Entity;

import app.curve7.Cursor;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.PathContext;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CollectItemsGoal extends BaseCurveFitter {
   public final PathContext level;
   /**
    * Tick count before which computeActive returns false. refresh sets it forward and reset sets
    * it back to 0.
    */
   private int idleTicks;

   public CollectItemsGoal(PathContext level) {
      this.level = level;
      this.setFlags(EnumSet.of(GoalFlag.MOVE));
   }

   @Override
   public boolean computeActive() {
      if (this.idleTicks <= this.level.tickCount
         && !this.level.isStuck()
         && !this.level.isBusy()
         && this.level.canMove()
         && this.level.countItems() <= 0) {
         // A nearby Cursor or an already held stack is enough. Either one gives the goal something
         // to do.
         return !this.level
                  .world
                  .getEntitiesOfClass(Cursor.class, this.level.getBoundingBox().inflate(6.0, 6.0, 6.0), PathContext.entitySelector())
                  .isEmpty()
               || !this.level.getStack(PathType.DEFAULT_TYPE).isEmpty();
      } else {
         return false;
      }
   }

   @Override
   public boolean isActive2() {
      // Stays active unless busy. It also ends on a 1-in-600 roll when not idle, and on an
      // independent 1-in-2000 roll from the owner random.
      return !(this.level.isBusy() || !this.level.isIdle() && PathContext.getRandom(this.level).nextInt(600) == 1)
         && PathContext.getOwnerRandom(this.level).nextInt(2000) != 1;
   }

   @Override
   public void update3() {
      if (!this.level.hasTarget() && !this.level.getStack(PathType.DEFAULT_TYPE).isEmpty()) {
         PathContext.tryMove(this.level);
      }
   }

   @Override
   public void reset() {
      List items = this.level
         .world
         .getEntitiesOfClass(Cursor.class, this.level.getBoundingBox().inflate(8.0, 8.0, 8.0), PathContext.entitySelector());
      if (!items.isEmpty() && this.level.getStack(PathType.DEFAULT_TYPE).isEmpty()) {
         // A Cursor is chased only while the default slot is empty. Once it holds an item, the
         // goal calls tryMove instead.
         this.level.getNavigation().moveTo((Entity)items.get(0), 1.2000000476837158);
      } else if (!this.level.getStack(PathType.DEFAULT_TYPE).isEmpty()) {
         PathContext.tryMove(this.level);
      }

      this.idleTicks = 0;
   }

   @Override
   public void refresh() {
      ItemStack stack = this.level.getStack(PathType.DEFAULT_TYPE);
      if (!stack.isEmpty()) {
         this.level.storeItem(stack);
         this.level.putStack(PathType.DEFAULT_TYPE, ItemStack.EMPTY);
         int delay;
         if (!this.level.isIdle()) {
            // The non-idle delay is 10 to 159 and the idle delay is 10 to 59.
            delay = PathContext.getLevelRandom(this.level).nextInt(150) + 10;
         } else {
            delay = PathContext.getMobRandom(this.level).nextInt(50) + 10;
         }

         // The delay is multiplied by 20 ticks. A roll of 40 in the non-idle branch gives a delay
         // of 50, so the cooldown ends 1000 ticks from now.
         this.idleTicks = this.level.tickCount + delay * 20;
      }

      this.level.setDirty(false);
   }

   @Override
   public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to wrap and skips the span walk.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
      } else {
         int index = 0;
         int count = CurveSampler.count();
         double origin = SampleTable.points[0];
         Profiler.mark();

         while (true) {
            double lower = 0.0;
            double value;
            int end;
            boolean below;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
               // Outside ACTIVE, each span is compared with the first sample, origin, and lower
               // sits tolerance*0.001 below it.
               lower = origin - InterpolationSearch.tolerance * 0.001;
               end = index;
               // scan forward while the following samples stay below the first one
               while (end < count - 1 && SampleTable.points[end + 1] < origin) {
                  end++;
               }

               value = origin;
            } else {
               // In ACTIVE, a span covers floor(tolerance) samples. With tolerance 4.7 and index
               // 3, end is 6 and lower is points[6].
               end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
               value = SampleTable.points[index];
               if (end < count) {
                  lower = SampleTable.points[end];
               }
            }

            // A span that runs past the last sample wraps nothing.
            if (end >= count) {
               below = false;
            } else {
               // CURRENT keeps value, START uses lower, and any other mode takes their midpoint.
               if (InterpolationSearch.mode != Mode.CURRENT) {
                  if (InterpolationSearch.mode != Mode.START) {
                     value = 0.5 * (lower + value);
                  } else {
                     value = lower;
                  }
               }

               below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < origin;
               if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                  InterpolationSearch.wrap(sampler, value, index, end);
               } else {
                  InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
               }
            }

            // step past the handled span, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
               index = end + 1;
            } else {
               index++;
            }

            // The walk ends once index passes the last sample.
            if (index > count - 1) {
               return;
            }
         }
      }
   }
}
