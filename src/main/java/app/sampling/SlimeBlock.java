/*
 * Defines an entity type built on PoweredCart whose behaviour depends on one synced boolean flag,
 * registered in initBlockState and read through hasSolidFlag. When the flag is set, it changes
 * friction and caps the speed factor on walkable states. Hits run only server-side and can bounce
 * the target or speed up the owning rider, then apply a difficulty-scaled effect. The move method
 * walks SampleTable.points and hands ranges or single values to InterpolationSearch according to
 * its phase and mode.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;
import app.audio.resample.MoveState;

import app.pathing.PackedVec3i;

import app.curve2.Viewport;

import app.curve6.ActionResult;

import app.render.Entity;

import app.curve20.World;

import app.curve10.BaseLayout;

import app.curve12.Player3;

import app.search2.Bounds;
import app.search2.EntityType;

import app.curve3.Candidate2;

import app4.SampleTable;
import app.render2.PoweredCart;
import app.render2.SpatialIndex;
import app.curve16.DataManager;

import app.geom.Cursor;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.CollisionType;

import app.geometry2.LivingEntity;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.Serializers;

import app.curve20.Context;

public class SlimeBlock extends PoweredCart {
   /**
    * Per-class synced key. initBlockState gives it a starting value of false, because 2 > 4 is
    * false.
    */
   private static final Cursor<Boolean> solidFlag = DataManager.defineId(SlimeBlock.class, Serializers.BOOLEAN);

   public SlimeBlock(EntityType<? extends SlimeBlock> type, World world) {
      super(type, world);
   }

   public SlimeBlock(World world, double x, double y, double z, double dx, double dy, double dz) {
      super(EntityType.SLIME, x, y, z, dx, dy, dz, world);
   }

   public SlimeBlock(World world, Creature owner, double dx, double dy, double dz) {
      super(EntityType.SLIME, owner, dx, dy, dz, world);
   }

   @Override
   public float getFriction() {
      // With the flag set, friction is a fixed 0.73; otherwise the parent's value is kept.
      return this.hasSolidFlag() ? 0.73F : super.getFriction();
   }

   @Override
   public boolean isSolid() {
      return 4 == 0;
   }

   @Override
   public float getSpeedFactor(Viewport viewport, SpatialIndex spatialIndex, PackedVec3i pos, BlockState state, Bounds bounds, float factor) {
      // Math.min can only lower the factor: 0.5 stays 0.5 while 1.0 becomes 0.8, and only when the
      // flag is set and the state is walkable.
      return this.hasSolidFlag() && LivingEntity.canWalkOn(state) ? Math.min(0.8F, factor) : factor;
   }

   @Override
   public void onEntityHit(Player3 hit) {
      super.onEntityHit(hit);
      // Everything below is skipped on the client side.
      if (!GameClock.isClientSide) {
         Entity target = hit.getEntity();
         Entity rider = this.getRider();
         boolean hurt;
         // A Creature rider becomes the source in the context with amount 8.0. Any other rider,
         // including none, falls back to the default context with 5.0 and never bounces or changes
         // speed.
         if (rider instanceof Creature) {
            Creature owner = (Creature)rider;
            hurt = target.canSlideOn(Context.create(this, owner), 8.0F);
            if (hurt) {
               // Grounded targets are bounced by the owner; airborne targets instead set the
               // owner's speed to 5.0.
               if (target.isOnGround()) {
                  bounceEntity(owner, target);
               } else {
                  owner.setSpeed(5.0F);
               }
            }
         } else {
            hurt = target.canSlideOn(Context.DEFAULT, 5.0F);
         }

         if (hurt && target instanceof Creature) {
            byte none = 0;
            byte seconds;
            // FULL gives 10 and HARD gives 40; any other difficulty leaves 0, which skips the
            // effect. The value is multiplied by 20, so 40 becomes a duration of 800.
            if (GameClock.getDifficulty() == CollisionType.FULL) {
               seconds = 10;
            } else if (GameClock.getDifficulty() == CollisionType.HARD) {
               seconds = 40;
            } else {
               seconds = none;
            }

            if (seconds > 0) {
               ((Creature)target).addEffect(new ActionResult(MoveState.effect, seconds * 20, 1));
            }
         }
      }

   }

   @Override
   public void onHit(BaseLayout result) {
      super.onHit(result);
      if (!GameClock.isClientSide) {
         Candidate2 hand;
         // The off hand is used unless the inventory holds an item of the ITEM mode.
         if (!GameClock.getInventory().hasItem(interact.Mode.ITEM)) {
            hand = Candidate2.OFF_HAND;
         } else {
            hand = Candidate2.MAIN_HAND;
         }

         GameClock.useItemOn(this, this.getX(), this.getY(), this.getZ(), 1.0F, false, hand);
         this.swingArm();
      }
   }

   @Override
   public boolean isOpaque() {
      return 0 != 0;
   }

   @Override
   public boolean canSlideOn(Context context, float amount) {
      return false;
   }

   @Override
   public void initBlockState() {
      super.initBlockState();
      EntityData.define(solidFlag, 2 > 4);
   }

   public boolean hasSolidFlag() {
      return EntityData.get(solidFlag);
   }

   public void setSolidFlag(boolean solid) {
      EntityData.set(solidFlag, solid);
   }

   @Override
   public boolean isCollidable() {
      return false;
   }

   @Override
   public void move(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to the search in one call and skips the table
      // walk.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // time stays fixed at the first table point and is the cutoff used by the non-active
      // branches.
      double time = SampleTable.points[0];
      Profiler.mark();

      // Walks the sample table from the current start index and hands each resolved value to the search.
      while (true) {
         double next = 0.0;
         int end;
         double value;
         // Outside ACTIVE, end advances while the following point is below time, value is time
         // itself, and next sits tolerance/1000 below it.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            next = time - InterpolationSearch.tolerance * 0.001D;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < time) {
               end++;
            }
            value = time;
         } else {
            // In ACTIVE the window spans floor(tolerance) points: start 0 with tolerance 3.7 gives
            // end 2, value points[0], and next points[2] if 2 is below count.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               next = SampleTable.points[end];
            }
         }

         int nextStart;
         // Past the table end, ACTIVE moves start beyond end, which ends the loop below; other
         // phases keep start unchanged.
         if (end >= count) {
            nextStart = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
         } else {
            // CURRENT keeps value, START replaces it with next, and any other mode uses the
            // midpoint, so value 2 and next 4 give 3.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = next;
               } else {
                  value = 0.5D * (next + value);
               }
            }

            // A PENDING phase counts as ahead only when the start point lies below time.
            boolean ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
            // The range hand-off consumes start through end, while the single-value path advances
            // by one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
               InterpolationSearch.wrap(sampler, value, start, end);
               nextStart = end + 1;
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
               nextStart = start + 1;
            }
         }

         start = nextStart;
         // The walk stops once start passes the last index.
         if (nextStart > count - 1) {
            return;
         }
      }
   }
}
