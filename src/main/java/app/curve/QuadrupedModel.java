/*
 * Builds a four-legged box model from textured parts and poses it from an entity's sitting,
 * riding, head and roll state. It also walks a sampled curve table and emits interpolated values.
 * The constructor gives each part its boxes and pivot, and hangs snout under head and mane under
 * neck. The Entity overrides cast to T and forward to the typed posing methods. updateNavigation
 * reads the shared static tolerance, phase and mode of InterpolationSearch together with
 * SampleTable.points, steps a range start through the table, and calls wrap once per step.
 */
package app.curve;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import app.render.Entity;

import app5.Mob2;
import app.curve8.ModelPart;

import app.geom.ModelBase;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * T narrows the entity so the posing methods can call isSitting, isRiding, getHeadTilt and
 * getBodyRoll on it.
 */
public class QuadrupedModel<T extends Mob2> extends ModelBase {
   private final ModelPart head;
   private final ModelPart snout;
   private final ModelPart body;
   private final ModelPart leftFrontLeg;
   private final ModelPart rightFrontLeg;
   private final ModelPart leftHindLeg;
   private final ModelPart rightHindLeg;
   private final ModelPart neck;
   private final ModelPart mane;
   private final ModelPart tail;

   private static String[] stringTable;

   /**
    * Each part takes this model as its owner; the texOffs calls re-point the texture before each
    * extra box added to snout.
    */
   public QuadrupedModel() {
      super();
      float inflate = 0.0F;
      float headPivotY = 13.5F;
      this.head = new ModelPart(this, 0, 0);
      this.head.setPos(-1.0F, 13.5F, -7.0F);
      this.snout = new ModelPart(this, 0, 0);
      this.snout.addBox(-2.0F, -3.0F, -2.0F, 6.0F, 6.0F, 4.0F, inflate);
      // snout is a child of head, so head's pivot and rotation carry it along.
      this.head.addChild(this.snout);
      this.body = new ModelPart(this, 18, 14);
      this.body.addBox(-3.0F, -2.0F, -3.0F, 6.0F, 9.0F, 6.0F, inflate);
      this.body.setPos(0.0F, 14.0F, 2.0F);
      this.tail = new ModelPart(this, 21, 0);
      this.tail.addBox(-3.0F, -3.0F, -3.0F, 8.0F, 6.0F, 7.0F, inflate);
      this.tail.setPos(-1.0F, 14.0F, 2.0F);
      this.leftFrontLeg = new ModelPart(this, 0, 18);
      this.leftFrontLeg.addBox(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, inflate);
      this.leftFrontLeg.setPos(-2.5F, 16.0F, 7.0F);
      this.rightFrontLeg = new ModelPart(this, 0, 18);
      this.rightFrontLeg.addBox(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, inflate);
      this.rightFrontLeg.setPos(0.5F, 16.0F, 7.0F);
      this.leftHindLeg = new ModelPart(this, 0, 18);
      this.leftHindLeg.addBox(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, inflate);
      this.leftHindLeg.setPos(-2.5F, 16.0F, -4.0F);
      this.rightHindLeg = new ModelPart(this, 0, 18);
      this.rightHindLeg.addBox(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, inflate);
      this.rightHindLeg.setPos(0.5F, 16.0F, -4.0F);
      this.neck = new ModelPart(this, 9, 18);
      this.neck.setPos(-1.0F, 12.0F, 8.0F);
      this.mane = new ModelPart(this, 9, 18);
      this.mane.addBox(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, inflate);
      // mane hangs from neck in the same way, so the neck yaw and pitch set later also move it.
      this.neck.addChild(this.mane);
      this.snout.texOffs(16, 14).addBox(-2.0F, -5.0F, 0.0F, 2.0F, 2.0F, 1.0F, inflate);
      this.snout.texOffs(16, 14).addBox(2.0F, -5.0F, 0.0F, 2.0F, 2.0F, 1.0F, inflate);
      this.snout.texOffs(0, 10).addBox(-0.5F, 0.0F, -5.0F, 3.0F, 3.0F, 4.0F, inflate);
   }

   @Override
   public Iterable<ModelPart> getHeadParts() {
      // snout and mane appear in neither list; they are held only as children of head and neck.
      return ImmutableList.of(this.head);
   }

   @Override
   public Iterable<ModelPart> getBodyParts() {
      return ImmutableList.of(this.body, this.leftFrontLeg, this.rightFrontLeg, this.leftHindLeg, this.rightHindLeg, this.neck, this.tail);
   }

   /**
    * Both riding branches set the pivots of body, tail, neck and all four legs, so switching
    * riding state leaves no old position behind.
    */
   public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      if (entity.isSitting()) {
         this.neck.yRot = 0.0F;
      } else {
         // The yaw is scaled by limbSwingAmount, so with limbSwingAmount 0 the neck yaw is 0
         // whatever limbSwing is.
         this.neck.yRot = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
      }

      if (entity.isRiding()) {
         this.tail.setPos(-1.0F, 16.0F, -3.0F);
         this.tail.xRot = 1.2566371F;
         this.tail.yRot = 0.0F;
         this.body.setPos(0.0F, 18.0F, 0.0F);
         this.body.xRot = 0.7853982F;
         this.neck.setPos(-1.0F, 21.0F, 6.0F);
         this.leftFrontLeg.setPos(-2.5F, 22.7F, 2.0F);
         this.leftFrontLeg.xRot = 4.712389F;
         this.rightFrontLeg.setPos(0.5F, 22.7F, 2.0F);
         this.rightFrontLeg.xRot = 4.712389F;
         this.leftHindLeg.xRot = 5.811947F;
         this.leftHindLeg.setPos(-2.49F, 17.0F, -4.0F);
         this.rightHindLeg.xRot = 5.811947F;
         this.rightHindLeg.setPos(0.51F, 17.0F, -4.0F);
      } else {
         this.body.setPos(0.0F, 14.0F, 2.0F);
         this.body.xRot = 1.5707964F;
         this.tail.setPos(-1.0F, 14.0F, -3.0F);
         // tail copies the body pitch just assigned, so this line must stay after it.
         this.tail.xRot = this.body.xRot;
         this.neck.setPos(-1.0F, 12.0F, 8.0F);
         this.leftFrontLeg.setPos(-2.5F, 16.0F, 7.0F);
         this.rightFrontLeg.setPos(0.5F, 16.0F, 7.0F);
         this.leftHindLeg.setPos(-2.5F, 16.0F, -4.0F);
         this.rightHindLeg.setPos(0.5F, 16.0F, -4.0F);
         // Diagonal legs share a phase: left front and right hind use the plain angle, and the
         // other two add pi, so the two pairs swing against each other.
         this.leftFrontLeg.xRot = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
         this.rightFrontLeg.xRot = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
         this.leftHindLeg.xRot = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
         this.rightHindLeg.xRot = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
      }

      // Roll is sampled with offsets 0, -0.08, -0.16 and -0.2 for snout, tail, body and mane, and
      // the snout also adds head tilt.
      this.snout.zRot = entity.getHeadTilt(partialTicks) + entity.getBodyRoll(partialTicks, 0.0F);
      this.tail.zRot = entity.getBodyRoll(partialTicks, -0.08F);
      this.body.zRot = entity.getBodyRoll(partialTicks, -0.16F);
      this.mane.zRot = entity.getBodyRoll(partialTicks, -0.2F);
   }

   public void setHeadAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Multiplying by pi/180 turns degrees into radians, so a yaw of 90 becomes about 1.571.
      this.head.yRot = netHeadYaw * 0.017453292F;
      this.head.xRot = headPitch * 0.017453292F;
      this.neck.xRot = ageInTicks;
   }

   @Override
   public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      this.setRotationAngles((T)entity, limbSwing, limbSwingAmount, partialTicks);
   }

   @Override
   public void setHeadAngles(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      this.setHeadAngles((T)entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   @Override
   public void updateNavigation(CurveSampler sampler, CurveFlattener flattener) {
      // Zero tolerance skips the table walk and hands this model and the sampler straight to wrap.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int rangeBegin = 0;
      int rangeEnd = CurveSampler.count();
      // points[0] is read before the loop, so the table must hold at least one sample.
      double initialCursor = SampleTable.points[0];
      Profiler.mark();

      // The body runs at least once, even when rangeEnd is 1.
      do {
         double min = 0.0;
         double max;
         int cursor;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE the interval runs from a thousandth of tolerance below initialCursor
            // up to initialCursor; tolerance 2 puts min 0.002 below.
            min = initialCursor - InterpolationSearch.tolerance * 0.001;
            cursor = rangeBegin;
            // last sample still below the initial value
            while (cursor < rangeEnd - 1 && SampleTable.points[cursor + 1] < initialCursor) {
               ++cursor;
            }
            max = initialCursor;
         } else {
            // In ACTIVE the cursor lands floor(tolerance) - 1 samples past rangeBegin; tolerance
            // 3.7 with rangeBegin 4 gives cursor 6, max points[4] and min points[6].
            cursor = MathUtil.floor(InterpolationSearch.tolerance) + rangeBegin - 1;
            max = SampleTable.points[rangeBegin];
            if (cursor < rangeEnd) {
               min = SampleTable.points[cursor];
            }
         }

         boolean ahead = false;
         // A cursor at or past rangeEnd skips the emit, and min keeps its default of 0.0.
         if (cursor < rangeEnd) {
            // CURRENT keeps max, START replaces it with min, and any other mode averages the two.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // halfway between both samples
                  max = 0.5 * (min + max);
               } else {
                  max = min;
               }
            }

            // ahead holds only in the PENDING phase, while the sample at rangeBegin still lies
            // below initialCursor.
            ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[rangeBegin] < initialCursor;
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
               InterpolationSearch.wrap(sampler, max, rangeBegin, cursor);
            } else {
               // This path passes only the sampler's current value and max, with 0.0 as the last
               // argument.
               InterpolationSearch.wrap(CurveSampler.current(), max, 0.0);
            }
         }

         // the phase is read again, the emit calls may have changed it
         if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
            // rangeBegin moves past cursor in the active phase or when ahead, otherwise one sample
            // on. The loop ends once it passes rangeEnd - 1.
            rangeBegin = cursor + 1;
         } else {
            ++rangeBegin;
         }
      } while (rangeBegin <= rangeEnd - 1);
   }
}
