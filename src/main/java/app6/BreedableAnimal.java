/*
 * Gives a breedable creature a love countdown that is started by feeding, shows heart particles,
 * pairs it with a ready mate of the same runtime class and spends the countdown when a child is
 * made. interactWith starts the 600-tick count through setInLove, aiStep runs it down, isMateFor
 * checks that both creatures are counting, and breed resets both parents. loveTicks and loveCause
 * are saved and restored with the entity. Spawning and path weights favour grass blocks. travel
 * walks the static SampleTable.points using the static settings held in InterpolationSearch.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import app.pathing.BlockPos;
import app.pathing.HeightmapType;

import app.curve3.Candidate2;

import app.curve7.Level5;

import app.geometry.ParticleType;
import app.geometry.Blocks;

import app.curve11.InteractionResult;
import app.curve11.AgeableCreature;

import app.codec.AttributeKind;

import app.curve12.DefaultValues;

import app3.Callback;

import app.search2.EntityType;

import ai.patrol.ItemStack;

import app.path.Renderer;
import app.path.MenuAction;

import app.rules.GameRules;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;
import app.geom.CurveFlattener;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Fragment;

import app.curve20.Entity7;

public abstract class BreedableAnimal extends AgeableCreature {
   /**
    * Remaining love ticks; any value above zero means the creature can mate, and zero or below
    * lets feeding start a new countdown.
    */
   private int loveTicks;
   /**
    * UUID of the player who started the countdown; it is kept until overwritten or reloaded, even
    * after loveTicks is cleared.
    */
   private UUID loveCause;

   public BreedableAnimal(EntityType<? extends BreedableAnimal> type, Level5 world) {
      super(type, world);
      this.setAttribute(AttributeKind.MAX_HEALTH, 16.0F);
      this.setAttribute(AttributeKind.KNOCKBACK_RESISTANCE, -1.0F);
   }

   @Override
   public void maybeResetLove() {
      // A nonzero age cancels any running countdown before the parent class does its own reset.
      if(this.getAge() != 0) {
         this.loveTicks = 0;
      }

      super.maybeResetLove();
   }

   @Override
   public void aiStep() {
      super.aiStep();
      if(this.getAge() != 0) {
         this.loveTicks = 0;
      }

      // The count drops by one each tick, and hearts appear whenever the remaining count is a
      // multiple of 10; a fresh 600 gives 60 bursts, at 590, 580 and so on down to 0.
      if(this.loveTicks > 0) {
         this.loveTicks--;
         if(this.loveTicks % 10 == 0) {
            double deltaX = this.random.nextGaussian() * 0.02D;
            double deltaY = this.random.nextGaussian() * 0.02D;
            double deltaZ = this.random.nextGaussian() * 0.02D;
            this.level.addParticle(ParticleType.HEART, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), deltaX, deltaY, deltaZ);
         }
      }

   }

   @Override
   public boolean isVisibleTo(Entity7 entity, float partialTicks) {
      // Against a target that fails isValidTarget, the countdown is cleared and the parent class
      // decides visibility; a valid target is never reported as visible.
      if(!this.isValidTarget(entity)) {
         this.loveTicks = 0;
         return super.isVisibleTo(entity, partialTicks);
      } else {
         return false;
      }
   }

   @Override
   public float getPathWeight(BlockPos pos, BlockView world) {
      // A grass block below gives a fixed weight of 10; anywhere else the biome value less 0.5 is
      // used.
      return world.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK)?10.0F:world.biomeValueAt(pos) - 0.5F;
   }

   @Override
   public void addAdditionalSaveData(Callback tag) {
      super.addAdditionalSaveData(tag);
      // InLove is always written, but LoveCause only when a cause is set, so reading falls back to
      // null when the key is absent.
      tag.putInt("InLove", this.loveTicks);
      if(this.loveCause != null) {
         tag.putUUID("LoveCause", this.loveCause);
      }

   }

   @Override
   public double getMovementSpeed() {
      return 0.14D;
   }

   @Override
   public void readAdditionalSaveData(Callback tag) {
      super.readAdditionalSaveData(tag);
      this.loveTicks = tag.getInt("InLove");
      this.loveCause = tag.hasUUID("LoveCause")?tag.getUUID("LoveCause"):null;
   }

   public static boolean checkSpawnRules(EntityType<? extends BreedableAnimal> type, RenderContext world, MenuAction reason, BlockPos spawnPos, Random rand) {
      // Spawning needs grass directly below and a raw brightness above 8 at the spawn position.
      return world.getBlockState(spawnPos.below()).is(Blocks.GRASS_BLOCK) && world.getRawBrightness(spawnPos, 0) > 8;
   }

   @Override
   public int getExperienceReward() {
      return 120;
   }

   @Override
   public boolean canDespawn(double distanceToClosestPlayer) {
      return false;
   }

   @Override
   public int getBreedingAge(AbstractCurveFiller entity) {
      // Picks a random value from 1 to 3 on each call.
      return 1 + this.level.random.nextInt(3);
   }

   public boolean isFood(ItemStack stack) {
      // Any stack whose use animation is NONE counts as food.
      return stack.getUseAnimation() == DefaultValues.NONE;
   }

   @Override
   public InteractionResult interactWith(AbstractCurveFiller player, Candidate2 hand) {
      ItemStack itemstack = player.getItemInHand(hand);
      if(this.isFood(itemstack)) {
         int age = this.getAge();
         // A new countdown starts only on the server, at age zero, and only when no countdown is
         // already running.
         if(!this.level.isRemote && age == 0 && this.isAgeLocked()) {
            this.consumeFood(player, itemstack);
            this.setInLove(player);
            return InteractionResult.SUCCESS;
         }

         if(this.isBaby()) {
            this.consumeFood(player, itemstack);
            // The integer division runs before the float scaling; an age of -24000 gives 24000/20
            // = 1200, times 0.1 is 120.
            int updatedAge = (int)((float)(-age / 20) * 0.1F);
            this.setAgeInternal(updatedAge, true);
            return InteractionResult.sidedSuccess(this.level.isRemote);
         }

         // On the client, food that neither starts love nor ages a baby is reported as PASS
         // without reaching the parent handler.
         if(this.level.isRemote) {
            return InteractionResult.PASS;
         }
      }

      return super.interactWith(player, hand);
   }

   public void consumeFood(AbstractCurveFiller player, ItemStack itemstack) {
      // Players in creative mode keep their item; everyone else loses one from the stack.
      if(!player.settings.creative) {
         itemstack.shrink(1);
      }

   }

   @Override
   public boolean isAgeLocked() {
      return this.loveTicks <= 0;
   }

   public void setInLove(AbstractCurveFiller player) {
      this.loveTicks = 600;
      if(player != null) {
         this.loveCause = player.getUUID();
      }

      // Event 18 is handled in handleStatusEvent, which shows seven hearts at once.
      this.level.broadcastEntityEvent(this, (byte)18);
   }

   public void setInLoveTime(int inLoveTime) {
      this.loveTicks = inLoveTime;
   }

   public int getInLoveTime() {
      return this.loveTicks;
   }

   @Nullable
   public CacheKey getLoveCausePlayer() {
      if(this.loveCause == null) {
         return null;
      } else {
         AbstractCurveFiller player = this.level.findPlayer(this.loveCause);
         // Returns the player only when it is a CacheKey, and null when the UUID cannot be
         // resolved.
         return player instanceof CacheKey?(CacheKey)player:null;
      }
   }

   public boolean isReadyToMate() {
      return this.loveTicks > 0;
   }

   public void clearInLove() {
      this.loveTicks = 0;
   }

   public boolean isMateFor(BreedableAnimal mate) {
      // Rejects the creature itself and any creature of a different runtime class, even a
      // subclass, before checking that both are counting.
      if(mate == this) {
         return false;
      } else if(mate.getClass() != this.getClass()) {
         return false;
      } else {
         return this.isReadyToMate() && mate.isReadyToMate();
      }
   }

   public void breed(Level5 world, BreedableAnimal mate) {
      AgeableCreature baby = this.createChild(mate);
      if(baby != null) {
         CacheKey breedingPartner = this.getLoveCausePlayer();
         // The caller's own cause player is preferred, and the mate's is used only when that is
         // null.
         if(breedingPartner == null && mate.getLoveCausePlayer() != null) {
            breedingPartner = mate.getLoveCausePlayer();
         }

         if(breedingPartner != null) {
            breedingPartner.setHeightmap(HeightmapType.WORLD_SURFACE);
            Renderer.breedingTrigger.trigger(breedingPartner, this, mate, baby);
         }

         // Both parents get age 6000, which stops new countdowns through feeding until the age
         // returns to zero.
         this.setAge(6000);
         mate.setAge(6000);
         this.clearInLove();
         mate.clearInLove();
         baby.setBaby(true);
         baby.moveTo(this.getX(), this.getY(), this.getZ(), 0.0F, 0.0F);
         world.addFreshEntity(baby);
         world.broadcastEntityEvent(this, (byte)18);
         if(world.getGameRules().getBoolean(GameRules.DO_MOB_LOOT)) {
            // The dropped fragment carries a random value from 1 to 7, and only when mob loot is
            // enabled.
            world.addFreshEntity(new Fragment(world, this.getX(), this.getY(), this.getZ(), this.getRandom().nextInt(7) + 1));
         }
      }

   }

   @Override
   public void handleStatusEvent(byte id) {
      if(id == 18) {
         for(int i = 0; i < 7; ++i) {
            double deltaX = this.random.nextGaussian() * 0.02D;
            double deltaY = this.random.nextGaussian() * 0.02D;
            double deltaZ = this.random.nextGaussian() * 0.02D;
            this.level.addParticle(ParticleType.HEART, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), deltaX, deltaY, deltaZ);
         }
      } else {
         super.handleStatusEvent(id);
      }

   }

   @Override
   public void travel(CurveSampler path, CurveFlattener segment) {
      // A zero tolerance passes the whole path to the helper and skips the sampling loop.
      if(InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, path);
         return;
      }

      int index = 0;
      int segmentLength = CurveSampler.count();
      // The threshold value is always the first sample and stays fixed for the whole walk.
      double value = SampleTable.points[0];
      Profiler.mark();
      while(true) {
         double prev = 0.0D;
         int virtualIndex;
         double curr;
         int end;
         if(InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the ACTIVE phase, the range runs forward over each following sample below
            // the threshold, and prev is the threshold minus a thousandth of the tolerance.
            prev = value - InterpolationSearch.tolerance * 0.001D;
            virtualIndex = index;
            while(virtualIndex < segmentLength - 1 && SampleTable.points[virtualIndex + 1] < value) {
               ++virtualIndex;
            }

            curr = value;
            end = virtualIndex;
         } else {
            // In the ACTIVE phase the range covers floor(tolerance) samples; a tolerance of 3.0 at
            // index 0 gives end 2, and prev is that end sample if it exists.
            virtualIndex = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
            curr = SampleTable.points[index];
            end = virtualIndex;
            if(virtualIndex < segmentLength) {
               prev = SampleTable.points[virtualIndex];
            }
         }

         boolean advance = false;
         if(end < segmentLength) {
            // CURRENT keeps curr, START takes prev, and any other mode uses their midpoint, so
            // curr 4 and prev 2 give 3.
            if(InterpolationSearch.mode != Mode.CURRENT) {
               if(InterpolationSearch.mode == Mode.START) {
                  curr = prev;
               } else {
                  curr = 0.5D * (prev + curr);
               }
            }

            // PENDING emits a range only while the sample at index lies below the threshold;
            // otherwise a single value goes to the current sampler.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < value;
            if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(path, curr, index, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), curr, 0.0D);
            }
         }

         // continue after the emitted range, otherwise one sample on
         int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : index + 1;
         index = next;
         // The walk stops once the next index passes the last sample.
         if(next > segmentLength - 1) {
            return;
         }
      }
   }
}
