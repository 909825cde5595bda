package app.curve2;
import app.audio.resample.Entity3;

import app.curve6.EntityUtils;
import app.geometry.Blocks;
import app.curve11.PathSearch;

import app.geometry2.CurveListener;

import app.search2.Copyable;

import ai.patrol.ItemStack;
import app.render2.FilterHolder;
import app.curve2.SoundOwner;
import app.curve17.SegmentBuffer;
import app6.BreedableAnimal;

import app.render3.Listener;

public abstract class AbstractContainer extends BreedableAnimal implements Listener, CurveListener, Copyable {
   private int idleTicks;
   private static final PathSearch attributes;
   public int experienceValue;
   public SegmentBuffer children;
   private static final FilterHolder entityType;

   public void copyStateTo(SoundOwner owner) {
      this.setAlerted(false);
      this.setFlagged(false);
      // Alert and flag are cleared on both sides, but state is copied and linked only on the
      // server.
      if (!GameClock.clientSide) {
         owner.primaryState = this.primaryState;
         owner.secondaryState = this.secondaryState;
         owner.linkTo(this);
      }

   }

   @Override
   public boolean isEnabled() {
      // && binds tighter than ||, so isLoudEnough() or isLooping() alone makes this true even when
      // super.isEnabled() is false.
      return super.isEnabled() && this.hasSpace() && this.isFinishing() || this.isLoudEnough() || this.isLooping();
   }

   @Override
   public boolean isFood(ItemStack stack) {
      return entityType.test(stack);
   }

   private void resetCounter() {
      this.experienceValue = 1;
   }

   @Override
   public void updateChildren() {
      super.updateChildren();
      if (this.children != null) {
         for(int index = 0; index < this.children.getPageCount(); ++index) {
            ItemStack stack = this.children.getPage(index);
            if (!stack.isEmpty() && !EntityUtils.shouldVanish(stack)) {
               this.feed(stack);
            }
         }
      }

   }

   @Override
   public void aiStep() {
      // One chance in 200 per step, on client and server alike.
      if (this.random.nextInt(200) == 0) {
         this.resetCounter();
      }

      super.aiStep();
      if (!GameClock.clientSide && this.checkSpace()) {
         // One chance in 900 per step, and only when no ticks are pending.
         if (this.random.nextInt(900) == 0 && this.pendingTicks == 0) {
            this.applyImpulse(1.0F);
         }

         if (this.isDone2()) {
            // One chance in 300 per step, and only while standing on a feeding block directly
            // below.
            if (!this.isLoudEnough() && !this.hasSpace() && this.random.nextInt(300) == 0 && GameClock.getBlockState(this.getBlockPos().below()).is(Blocks.FEEDING_BLOCK)) {
               this.setAlerted(true);
            }

            // Stays alerted for at most 50 ticks.
            if (this.isLoudEnough() && ++this.idleTicks > 50) {
               this.idleTicks = 0;
               this.setAlerted(false);
            }
         }

         this.checkHits();
      }
   }

   public void checkHits() {
      // A young one walks toward the nearest of its kind once it is farther than 4 away.
      if (this.isPaused() && this.isBaby() && !this.isLoudEnough()) {
         // Searches the entity's box grown by 16 on every side.
         Entity3 nearest = GameClock.getNearestEntity(AbstractContainer.class, attributes, this, this.getX(), this.getY(), this.getZ(), this.getSearchBox().inflate(16.0D));
         if (nearest != null && this.distanceTo(nearest) > 4.0D) {
            this.navigation.moveTo(nearest, 0);
         }
      }

   }

   /**
    * Always true here, so aiStep runs the alert logic unless a subclass overrides this.
    */
   public boolean isDone2() {
      return true;
   }
}
