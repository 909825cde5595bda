/*
 * Defines a biped model with the left leg and hat hidden, a wider right leg, and two tail panels
 * added after the base body parts. Posing runs the base pose and then sets fixed angles on the
 * tail and right leg, plus a time-based yaw on the tail. Both overrides that take a Creature or an
 * Entity8 cast the entity to Entity4 and reuse that pose. Rendering either passes the whole model
 * to InterpolationSearch.wrap or walks SampleTable.points in ranges, calling wrap once per range.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import app.audio.resample.Creature;

import app.curve5.Entity4;

import app.render.Entity8;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.BipedModel;

import app.geom.CurveFlattener;
import app.geom.Region;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TailModel extends BipedModel {
   private final ModelPart tailEnd;
   private final ModelPart tailMiddle;

   public TailModel() {
      super(0.0F, 0.0F, 64, 64);
      this.leftLeg.visible = false;
      this.hat.visible = false;
      // Replaces the base right leg with a 6-wide box taken from texture offset 32,0.
      this.rightLeg = new ModelPart(this, 32, 0);
      this.rightLeg.addBox(-1.0F, -1.0F, -2.0F, 6.0F, 10.0F, 4.0F, 0.0F);
      this.rightLeg.setPos(-1.9F, 12.0F, 0.0F);
      this.tailMiddle = new ModelPart(this, 0, 32);
      this.tailMiddle.addBox(-20.0F, 0.0F, 0.0F, 20.0F, 12.0F, 1.0F);
      // tailEnd's box extends along +x from its origin while tailMiddle's extends along -x, so the
      // two panels grow in opposite directions.
      this.tailEnd = new ModelPart(this, 0, 32);
      this.tailEnd.mirror = true;
      this.tailEnd.addBox(0.0F, 0.0F, 0.0F, 20.0F, 12.0F, 1.0F);
   }

   @Override
   public Iterable<ModelPart> getBodyParts() {
      // The tail panels come after the base parts, so they are handled together with the body.
      return Iterables.concat(super.getBodyParts(), ImmutableList.of(this.tailMiddle, this.tailEnd));
   }

   public void setRotationAngles(Entity4 entity, float limbSwing, float limbSwingAmount, float ageInTicks,
         float netHeadYaw, float headPitch) {
      super.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // Only the main-side arm is raised, and any side other than RIGHT is treated as the left
      // arm.
      if (entity.isAttacking()) {
         if (entity.getMainSide() != Region.RIGHT) {
            this.leftArm.xRot = 3.7699115F;
         } else {
            this.rightArm.xRot = 3.7699115F;
         }
      }

      // Adds to the swing angle the base pose already set instead of replacing it.
      this.rightLeg.xRot += 0.62831855F;
      this.tailMiddle.z = 2.0F;
      this.tailEnd.z = 2.0F;
      this.tailMiddle.y = 1.0F;
      this.tailEnd.y = 1.0F;
      // The yaw swings around a fixed offset; at ageInTicks 0 the cosine is 1, giving 0.47123894 +
      // 0.15707963 = 0.62831857.
      this.tailMiddle.yRot = 0.47123894F + MathHelper.cos(ageInTicks * 0.8F) * 3.1415927F * 0.05F;
      // tailEnd's yaw mirrors tailMiddle's, so the two panels move symmetrically.
      this.tailEnd.yRot = -this.tailMiddle.yRot;
      this.tailEnd.zRot = -0.47123894F;
      this.tailEnd.xRot = 0.47123894F;
      this.tailMiddle.xRot = 0.47123894F;
      this.tailMiddle.zRot = 0.47123894F;
   }

   @Override
   public void setRotationAngles(Creature entity, float limbSwing, float limbSwingAmount, float ageInTicks,
         float netHeadYaw, float headPitch) {
      // Relies on the entity also being an Entity4; otherwise the cast throws ClassCastException.
      setRotationAngles((Entity4) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   @Override
   public void setRotationAngles(Entity8 entity, float limbSwing, float limbSwingAmount, float ageInTicks,
         float netHeadYaw, float headPitch) {
      setRotationAngles((Entity4) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   @Override
   public void render(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips range walking and wraps the whole model in a single call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double now = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double endValue = 0.0;
         int index;
         double value;
         int end;
         // When the phase is not ACTIVE, the range ends at the last point whose successor is not
         // below now.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            endValue = now - InterpolationSearch.tolerance * 0.001;
            index = start;
            while (index < count - 1 && SampleTable.points[index + 1] < now) {
               index++;
            }
            value = now;
            end = index;
         } else {
            // When ACTIVE, ranges span floor(tolerance) points: with tolerance 3.0 and start 0,
            // the range is points 0 to 2.
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               endValue = SampleTable.points[index];
            }
         }

         // from here on, index is non-zero only when the range [start, end] is drawn as a whole
         if (end >= count) {
            index = 0;
         } else {
            // CURRENT keeps value, START uses endValue, and any other mode uses their midpoint.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (endValue + value);
               } else {
                  value = endValue;
               }
            }

            // A whole-range draw outside ACTIVE happens only when the phase is PENDING and the
            // start point is earlier than now.
            if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < now)) {
               index = 0;
            } else {
               index = 1;
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         int next;
         // A range drawn as a whole skips past its end; otherwise the walk advances by a single
         // point.
         if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
            next = end + 1;
         } else {
            next = start + 1;
         }

         start = next;
         // Stops once the next start would pass the last point.
         if (next > count - 1) {
            return;
         }
      }
   }
}
