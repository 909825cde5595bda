/*
 * Builds a five-part figure (head, two arms, body, legs) as boxes pivoted at fixed heights, poses
 * it each frame from head pitch and yaw, and draws runs of curve samples. The constructor creates
 * the parts, setRotationAngles rewrites their angles and arm offsets, and getParts hands them out
 * in a fixed order. render walks SampleTable.points using the static phase, mode and tolerance
 * held by InterpolationSearch, so that shared state decides how each run is drawn.
 */
package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class HumanoidModel<T extends Entity> extends ModelBase<T> {
   private final ModelPart body;
   private final ModelPart legs;
   private final ModelPart head;
   private final ModelPart leftArm;
   private final ModelPart rightArm;

   public HumanoidModel() {
      // With size 4 the head box spans -4..4 in x and z and -8..0 in y, an 8-unit cube sitting on
      // its pivot at y=4. The offset -0.5 is passed to every box.
      float size = 4.0F;
      float offset = -0.5F;
      this.head = new ModelPart(this, 0, 0).texOffset(64, 64);
      this.head.addBox(-size, -2.0f * size, -size, 2.0f * size, 2.0f * size, 2.0f * size, offset);
      this.head.setPos(0.0F, 4.0F, 0.0F);
      this.leftArm = new ModelPart(this, 32, 0).texOffset(64, 64);
      this.leftArm.addBox(-1.0F, 0.0f, -1.0F, 3.0f * size, 0.5f * size, 0.5f * size, offset);
      this.leftArm.setPos(0.0F, 6.0F, 0.0F);
      this.rightArm = new ModelPart(this, 32, 0).texOffset(64, 64);
      this.rightArm.addBox(-1.0F, 0.0f, -1.0F, 3.0f * size, 0.5f * size, 0.5f * size, offset);
      this.rightArm.setPos(0.0F, 6.0F, 0.0F);
      this.body = new ModelPart(this, 0, 16).texOffset(64, 64);
      // The body cube spans -5..5 with a 10-unit edge. The legs below use -6..6 with a 12-unit
      // edge, pivoted at y=24.
      this.body.addBox(-size * (1.25f), -size * (5f / 2f), -size * (1.25f), size * (2.5f), size * (2.5f), size * (2.5f), offset);
      this.body.setPos(0.0F, 13.0F, 0.0F);
      this.legs = new ModelPart(this, 0, 36).texOffset(64, 64);
      this.legs.addBox(-size * 1.5f, -size * 3.0f, -size * 1.5f, size * 3.0f, size * 3.0f, size * 3.0f, offset);
      this.legs.setPos(0.0F, 24.0F, 0.0F);
   }

   @Override
   public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headPitch, float netHeadYaw) {
      // Converts degrees to radians, so a 30 degree pitch gives about 0.5236.
      this.head.xRot = headPitch * (float) (Math.PI / 180.0);
      this.head.yRot = netHeadYaw * (float) (Math.PI / 180.0);

      // The same degree-to-radian factor; the body tilts a quarter as far as the head, so a 40
      // degree pitch gives about 0.1745.
      this.body.xRot = headPitch * (0.017453292f) * 0.25f;
      float sinB = MathHelper.sin(body.xRot);
      float cosB = MathHelper.cos(body.xRot);

      this.leftArm.sign = 1.0f;
      this.rightArm.sign = -1.0f;

      this.leftArm.xRot = 0.0f + body.xRot;
      // The right arm is turned a further pi, and its sign is opposite, so it mirrors the left
      // arm.
      this.rightArm.xRot = (float) Math.PI + body.xRot;

      // At zero tilt the left arm gets zRot 5 and offsetZ 0. The right arm takes the negated
      // values.
      this.leftArm.zRot = cosB * 5.0f;
      this.leftArm.offsetZ = -sinB * 5.0f;

      this.rightArm.zRot = -cosB * 5.0f;
      this.rightArm.offsetZ = sinB * 5.0f;
   }

   @Override
   public Iterable<ModelPart> getParts() {
      return ImmutableList.of(this.body, this.legs, this.head, this.leftArm, this.rightArm);
   }

   /**
    * Get {@link ModelPart} of the model's head
    */
   public ModelPart getHead() {
      return this.head;
   }

   @Override
   public void render(CurveSampler path, CurveFlattener target) {
      // Zero tolerance must return here: the active branch would set end to start-1 and start
      // would never advance.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, path);
         return;
      }
      int start = 0;
      final int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();
      // Walks the samples in runs; each run is drawn either as a range or as a single point.
      do {
         double previous = 0.0;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase, previous sits just below first, and end extends while the
            // following samples stay below first.
            previous = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // An active run covers tolerance samples: tolerance 3 at start 6 gives end 8, value
            // points[6] and previous points[8].
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }
         int next;
         // An active run that overruns the table is not drawn, and end+1 ends the loop.
         if (end >= count) {
            next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
         } else {
            // CURRENT keeps value, START uses previous, and any other mode takes the midpoint, so
            // value 2 with previous 4 draws 3.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }
            boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
               InterpolationSearch.wrap(path, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
            // A single-point draw advances one sample; a range draw resumes after end.
            if (InterpolationSearch.phase != Phase.ACTIVE && !below) {
               next = start + 1;
            } else {
               next = end + 1;
            }
         }
         start = next;
      } while (start <= count - 1);
   }

   private static String[] strings;
}
