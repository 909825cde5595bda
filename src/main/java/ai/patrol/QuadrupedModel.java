/*
 * Builds a four-legged box model (a head with three extra boxes, a body and four legs) and poses
 * it each frame from the entity's state. setLivingAnimations caches walk position, walk speed and
 * an airborne value for the partial tick, and setRotationAngles reads those fields along with the
 * hurt, attack, crouch and block flags. Later pose blocks overwrite earlier ones. The Entity
 * overloads cast and forward to the typed versions. navigateTo walks the shared SampleTable points
 * in segments, choosing a value per segment from InterpolationSearch's tolerance, phase and mode.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.render.Entity;

import util.AngleMath;

import app.curve8.ModelPart;

import app4.MathHelper;
import app4.SampleTable;
import app.render2.PathContext;

import app.geom.CurveFlattener;

import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class QuadrupedModel<T extends PathContext> extends ModelBase {
   /**
    * These three fields are written by setLivingAnimations and read by setRotationAngles, so
    * setLivingAnimations must run first for the same frame.
    */
   private float walkPosition;
   private float walkSpeed;
   /**
    * Holds getFallProgress only while the entity is off the ground and 0 on it, so the final pose
    * block in setRotationAngles applies only in the air.
    */
   private float attackProgress;

   public QuadrupedModel(int textureGroup, float scale) {
      super(textureGroup, scale, true, 23.0F, 4.8F, 2.7F, 3.0F, 49);
      this.textureWidth = 64;
      this.textureHeight = 64;
      this.head = new ModelPart(this, 0, 6);
      this.head.addBox(-6.5F, -5.0F, -4.0F, 13.0F, 10.0F, 9.0F);
      this.head.setPos(0.0F, 11.5F, -17.0F);
      // Added boxes share the head's pivot and move with it; the two ear-like boxes mirror each
      // other, spanning x -8.5 to -3.5 and 3.5 to 8.5.
      this.head.setTextureOffset(45, 16).addBox(-3.5F, 0.0F, -6.0F, 7.0F, 5.0F, 2.0F);
      this.head.setTextureOffset(52, 25).addBox(-8.5F, -8.0F, -1.0F, 5.0F, 4.0F, 1.0F);
      this.head.setTextureOffset(52, 25).addBox(3.5F, -8.0F, -1.0F, 5.0F, 4.0F, 1.0F);
      this.body = new ModelPart(this, 0, 25);
      this.body.addBox(-9.5F, -13.0F, -6.5F, 19.0F, 26.0F, 13.0F);
      this.body.setPos(0.0F, 10.0F, 0.0F);
      int i = 9;
      int j = 6;
      // leg1 and leg2 sit at z=+9, and leg3 and leg4 at z=-9 on the same side as the head at
      // z=-17.
      this.leg1 = new ModelPart(this, 40, 0);
      this.leg1.addBox(-3.0F, 0.0F, -3.0F, 6.0F, 9.0F, 6.0F);
      this.leg1.setPos(-5.5F, 15.0F, 9.0F);
      this.leg2 = new ModelPart(this, 40, 0);
      this.leg2.addBox(-3.0F, 0.0F, -3.0F, 6.0F, 9.0F, 6.0F);
      this.leg2.setPos(5.5F, 15.0F, 9.0F);
      this.leg3 = new ModelPart(this, 40, 0);
      this.leg3.addBox(-3.0F, 0.0F, -3.0F, 6.0F, 9.0F, 6.0F);
      this.leg3.setPos(-5.5F, 15.0F, -9.0F);
      this.leg4 = new ModelPart(this, 40, 0);
      this.leg4.addBox(-3.0F, 0.0F, -3.0F, 6.0F, 9.0F, 6.0F);
      this.leg4.setPos(5.5F, 15.0F, -9.0F);
   }

   public void setLivingAnimations(T entitylivingbase, float limbSwing, float limbSwingAmount, float partialTickTime) {
      super.setLivingAnimations(entitylivingbase, limbSwing, limbSwingAmount, partialTickTime);
      this.walkPosition = entitylivingbase.getWalkPosition(partialTickTime);
      this.walkSpeed = entitylivingbase.getWalkSpeed(partialTickTime);
      float f = 0.0F;
      if (!entitylivingbase.isOnGround()) {
         f = entitylivingbase.getFallProgress(partialTickTime);
      }

      this.attackProgress = f;
   }

   public void setRotationAngles(T entitylivingbase, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
      super.setRotationAngles(entitylivingbase, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
      boolean hurt = entitylivingbase.getHurtTime() > 0;
      boolean attack = entitylivingbase.isAttacking();
      int attackTick = entitylivingbase.getAttackTicks();
      boolean crouching = entitylivingbase.isCrouching();
      boolean blocking = entitylivingbase.isBlocking();
      // Head roll and yaw wobble while hurt; otherwise they are zeroed, since nothing else in this
      // method sets them.
      if (hurt) {
         this.head.rotateAngleZ = 0.35F * MathHelper.sin(0.6F * age);
         this.head.rotateAngleY = 0.35F * MathHelper.sin(0.6F * age);
         this.leg3.rotateAngleX = -0.75F * MathHelper.sin(0.3F * age);
         this.leg4.rotateAngleX = 0.75F * MathHelper.sin(0.3F * age);
      } else {
         this.head.rotateAngleZ = 0.0F;
         this.head.rotateAngleY = 0.0F;
      }

      if (attack) {
         if (attackTick < 15) {
            // Pitch falls linearly from 0 at tick 0 to about -0.73 rad at tick 14, then climbs
            // back over ticks 15 to 19; from tick 20 on this block leaves the pitch alone.
            this.head.rotateAngleX = -0.7853982F * attackTick / 14.0F;
         } else if (attackTick < 20) {
            // Swing the head back up over the last five ticks of the attack
            float f = (attackTick - 15) / 5.0F;
            // At tick 17, f = 0.4 and pitch = -0.785 + 0.314 = -0.471 rad.
            this.head.rotateAngleX = -0.7853982F + 0.7853982F * f;
         }
      }

      if (this.walkPosition > 0.0F) {
         // lerpAngle moves the current angle toward the target by the fraction walkPosition, so
         // 0.5 lands halfway; the target 1.7407963 is pi/2 plus 0.17.
         this.body.rotateAngleX = AngleMath.lerpAngle(this.body.rotateAngleX, 1.7407963F, this.walkPosition);
         this.head.rotateAngleX = AngleMath.lerpAngle(this.head.rotateAngleX, 1.5707964F, this.walkPosition);
         this.leg3.rotateAngleY = -0.27079642F;
         this.leg4.rotateAngleY = 0.27079642F;
         this.leg1.rotateAngleY = 0.5707964F;
         this.leg2.rotateAngleY = -0.5707964F;
         if (crouching) {
            this.head.rotateAngleX = 1.5707964F + 0.2F * MathHelper.sin(age * 0.6F);
            this.leg3.rotateAngleX = -0.4F - 0.2F * MathHelper.sin(age * 0.6F);
            this.leg4.rotateAngleX = -0.4F - 0.2F * MathHelper.sin(age * 0.6F);
         }

         // Checked after crouching, so when both flags hold, the fixed blocking pose wins.
         if (blocking) {
            this.head.rotateAngleX = 2.1707964F;
            this.leg3.rotateAngleX = -0.9F;
            this.leg4.rotateAngleX = -0.9F;
         }
      } else {
         this.leg1.rotateAngleY = 0.0F;
         this.leg2.rotateAngleY = 0.0F;
         this.leg3.rotateAngleY = 0.0F;
         this.leg4.rotateAngleY = 0.0F;
      }

      // Walking overwrites the leg X angles set by the hurt and crouch branches; each pair swings
      // in opposite phase, the z=+9 pair at rate 0.15 and the z=-9 pair at 0.25.
      if (this.walkSpeed > 0.0F) {
         this.leg1.rotateAngleX = -0.6F * MathHelper.sin(age * 0.15F);
         this.leg2.rotateAngleX = 0.6F * MathHelper.sin(age * 0.15F);
         this.leg3.rotateAngleX = 0.3F * MathHelper.sin(age * 0.25F);
         this.leg4.rotateAngleX = -0.3F * MathHelper.sin(age * 0.25F);
         this.head.rotateAngleX = AngleMath.lerpAngle(this.head.rotateAngleX, 1.5707964F, this.walkSpeed);
      }

      // Applied last, so the airborne pose overrides every earlier leg X setting and pulls head
      // pitch toward 2.056 rad.
      if (this.attackProgress > 0.0F) {
         this.head.rotateAngleX = AngleMath.lerpAngle(this.head.rotateAngleX, 2.0561945F, this.attackProgress);
         this.leg1.rotateAngleX = -0.5F * MathHelper.sin(age * 0.5F);
         this.leg2.rotateAngleX = 0.5F * MathHelper.sin(age * 0.5F);
         this.leg3.rotateAngleX = 0.5F * MathHelper.sin(age * 0.5F);
         this.leg4.rotateAngleX = -0.5F * MathHelper.sin(age * 0.5F);
      }
   }

   @Override
   public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
      // T erases to PathContext, so the entity must be a PathContext or the call throws
      // ClassCastException.
      this.setRotationAngles((T)entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
   }

   @Override
   public void setLivingAnimations(Entity entity, float limbSwing, float limbSwingAmount, float partialTickTime) {
      this.setLivingAnimations((T)entity, limbSwing, limbSwingAmount, partialTickTime);
   }

   @Override
   public void navigateTo(CurveSampler sampler, CurveFlattener flattener) {
      // Without a tolerance the sampler is handed over as a whole
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      // start is the first sample of the next segment; the do-while body runs at least once
      // whatever count is.
      int start = 0;
      int count = CurveSampler.count();
      // time is fixed at the first sample for every segment.
      double time = SampleTable.points[0];
      Profiler.mark();
      do {
         double previous = 0.0;
         int index;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // The loop moves index to the last sample before the first one that is not below time,
            // without passing count - 1.
            previous = time - InterpolationSearch.tolerance * 0.001;
            index = start;
            while (index < count - 1 && SampleTable.points[index + 1] < time) {
               index++;
            }

            value = time;
         } else {
            // With tolerance 2.5 and start 4, index = 2 + 4 - 1 = 5, so the segment covers samples
            // 4 and 5.
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            // If index runs past the table, previous stays 0 and nothing is wrapped for this
            // segment.
            if (index < count) {
               previous = SampleTable.points[index];
            }
         }

         boolean matched = false;
         if (index < count) {
            // CURRENT keeps value, START takes previous and any other mode takes the midpoint;
            // previous 2.0 and value 3.0 give 2.5.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }

            // A PENDING segment counts as matched only when its first sample lies below time.
            matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
               InterpolationSearch.wrap(sampler, value, start, index);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // Move past the handled segment, otherwise move one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
            // Continuing the example above, the next segment starts at sample 6.
            start = index + 1;
         } else {
            start++;
         }
      } while (start <= count - 1);
   }
}
