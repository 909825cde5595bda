/*
 * Builds a 64×64-textured model from six box parts (three head parts and three body parts) and
 * poses them from entity state. The constructor fills both arrays and copies them into one list,
 * heads first, which getPartList and getParts return. The Entity-typed overrides cast their
 * argument and forward to the typed animateParts and setHeadAngles, which convert degrees to
 * radians and set rotations. sampleCurve walks sample indices in steps chosen by the shared
 * InterpolationSearch settings and passes each step to InterpolationSearch.wrap.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList.Builder;

import java.util.Arrays;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.geometry2.LivingEntity;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class AnimalModel<T extends LivingEntity> extends ModelBase {
   /**
    * Index 0 is a 20-unit bar along x, 1 a 10-unit-tall column with three 11-unit side bars, and 2
    * a 6-unit post that animateParts places from part 1's rotation.
    */
   private final ModelPart[] bodyParts;
   /**
    * Index 0 is the 8-unit cube turned by animateParts; 1 and 2 are 6-unit cubes pivoted at y −8
    * and y 10, both at z 4, and posed by setHeadAngles.
    */
   private final ModelPart[] headParts;
   /**
    * Heads come first, so indices 0–2 hold headParts and 3–5 hold bodyParts.
    */
   private final ImmutableList<ModelPart> allParts;

   public AnimalModel(float shrinkAmount) {
      this.textureWidth = 64;
      this.textureHeight = 64;
      this.bodyParts = new ModelPart[3];
      this.bodyParts[0] = new ModelPart(this, 0, 16);
      this.bodyParts[(1963 & ~1963)].addBox(-10.0F, 3.9F, -0.5F, 20.0F, 3.0F, 3.0F, shrinkAmount);
      // This is the only part given setTexSize and setPos here, so its four boxes are laid out
      // relative to (-2, 6.9, -0.5).
      this.bodyParts[1] = (new ModelPart(this)).setTexSize(this.textureWidth, this.textureHeight);
      this.bodyParts[1].setPos(-2.0F, 6.9F, -0.5F);
      this.bodyParts[1].texOffs(0x253e & ~0x253e, 22).addBox(0.0F, 0.0F, 0.0F, 3.0F, 10.0F, 3.0F, shrinkAmount);
      // The three side bars share texture offset (24, 22) and differ only in y: 1.5, 4.0 and 6.5.
      this.bodyParts[1].texOffs(24, 22).addBox(-4.0F, 1.5F, 0.5F, 11.0F, 2.0F, 2.0F, shrinkAmount);
      this.bodyParts[(0x2a0d & ~0x2b0c)].texOffs(24, 22).addBox(-4.0F, 4.0F, 0.5F, 11.0F, 2.0F, 2.0F, shrinkAmount);
      this.bodyParts[1].texOffs(24, 22).addBox(-4.0F, 6.5F, 0.5F, 11.0F, 2.0F, 2.0F, shrinkAmount);
      this.bodyParts[2] = new ModelPart(this, 12, 22);
      this.bodyParts[2].addBox(0.0F, 0.0F, 0.0F, 3.0F, 6.0F, 3.0F, shrinkAmount);
      this.headParts = new ModelPart[3];
      this.headParts[0] =
              new ModelPart(this, 0, 0x4e2 & ~0x4e2);
      this.headParts[(0x4f9d & ~0x4f9d)].addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, shrinkAmount);
      this.headParts[(0x32ab & ~0x32aa)] = new ModelPart(this, 32
                  , (0x7a6 & ~0x7a7));
      this.headParts[(0xa34 ^ 0xa35)].addBox(-4.0F, -4.0F, -4.0F, 6.0F, 6.0F, 6.0F, shrinkAmount);
      this.headParts[(0xb70 ^ 0xb71)].pivotY = -8.0F;
      this.headParts[1].pivotZ = 4.0F;
      this.headParts[2] = new ModelPart(this, 32
                  , 0);
      this.headParts[(0xea2 ^ 0xea0)].addBox(-4.0F, -4.0F, -4.0F, 6.0F, 6.0F, 6.0F, shrinkAmount);
      this.headParts[2].pivotY = 10.0F;
      this.headParts[(0x7f3 & ~0x7f1)].pivotZ = 4.0F;
      // The builder stores the same part objects, so rotations set later on array entries show
      // through allParts.
      Builder<ModelPart> builder = ImmutableList.builder();
      builder.addAll(Arrays.asList(this.headParts));
      builder.addAll(Arrays.asList(this.bodyParts));
      this.allParts = builder.build();
   }

   public ImmutableList<ModelPart> getPartList() {
      return this.allParts;
   }

   /**
    * Head part 0 takes netHeadYaw as its xRot and headPitch as its yRot, each times π/180, so 90
    * degrees becomes about 1.571 radians.
    */
   public void animateParts(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // sway stays in [-1, 1], so part 1's yRot spans 0.015π to 0.115π and part 2's spans 0.165π to
      // 0.365π. Part 1's yRot must be set before part 2 is positioned, because that position is
      // computed from it. With a yRot of 0, part 2 would sit at (-2, 6.9, 9.5).
      float sway =
              MathHelper.sin(ageInTicks * 0.1F);
      (this.bodyParts[1]).yRot =
              (0.065F + 0.05F * sway) * (float) Math.PI;
      (this.bodyParts[(0x35 ^ 0x37)]).setPos(-2.0F, 6.9F + MathHelper.sin(this.bodyParts[(0xa6 ^ 0xa7)].yRot) * 10.0F, -0.5F + MathHelper.cos(this.bodyParts[1].yRot) * 10.0F);
      (this.bodyParts[2]).yRot
              = (0.265F + 0.1F * sway) * (float) Math.PI;
      (this.headParts[0]).xRot = netHeadYaw * ((float)Math.PI / 180F);
      (this.headParts[0]).yRot = headPitch * ((float)Math.PI / 180F);
   }

   /**
    * Each xRot is that head's angle minus bodyYaw, so a head angle of 30 with bodyYaw 10 gives 20
    * degrees, about 0.349 radians.
    */
   public void setHeadAngles(T entity, float netHeadYaw, float headPitch, float ageInTicks) {
      // i runs over 1 and 2 only, reading entity head slots 0 and 1, so head part 0 keeps the pose
      // animateParts gave it.
      for(int i = (0xa5f ^ 0xa5e); i < 3;
              i++) {
         (this.headParts[i]).xRot = (entity.getHeadAngle(i - 1) - entity.bodyYaw) *
                 ((float)Math.PI / 180F);
         (this.headParts[i]).yRot = entity.getHeadPitch(i - 1) * ((float)Math.PI / 180F);
      }
   }

   @Override
   public Iterable getParts() {
      return this.getPartList();
   }

   @Override
   public void setHeadAngles(Entity entity, float netHeadYaw, float headPitch, float ageInTicks) {
      // The cast to LivingEntity throws ClassCastException for any other Entity, while the cast to
      // T is unchecked.
      this.setHeadAngles((T) ((LivingEntity)entity), netHeadYaw,
              headPitch, ageInTicks);
   }

   @Override
   public void animateParts(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      this.animateParts((T) ((LivingEntity)entity),
              limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   @Override
   public void sampleCurve(CurveSampler curve,
                           CurveFlattener flattener) {
      // Without a delay the model is handed over directly
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, curve);
         return;
      }
      int start = 0;
      // latest is read once from the first sample and never updated inside the loop.
      int count = CurveSampler.count();
      double latest = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double target = 0.0D;
         double time;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, target trails latest by tolerance thousandths: latest 10.0 and
            // tolerance 250 give 9.75.
            target = latest - InterpolationSearch.tolerance * 0.001D;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < latest) {
               end++;
            }
            time = latest;
         } else {
            // In ACTIVE each step spans floor(tolerance) samples: with floor 2 and count 5, steps
            // cover 0–1 and 2–3, then start 4 gives end 5, nothing is wrapped and the loop ends.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            time = SampleTable.points[start];
            // If end passes the last index, target stays 0.0 but is never read, because the
            // following block is skipped.
            if (end < count) {
               target = SampleTable.points[end];
            }
         }
         boolean ranged = false;
         if (end < count) {
            // CURRENT keeps time, START uses target, and any other mode takes the midpoint: time
            // 10.0 and target 9.75 give 10.0, 9.75 and 9.875.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  time = 0.5D * (target + time);
               } else {
                  time = target;
               }
            }
            // A PENDING step whose start sample is below latest is wrapped as a range; other
            // non-ACTIVE steps pass only time to the current sampler.
            ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < latest;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
               InterpolationSearch.wrap(curve, time, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), time, 0.0D);
            }
         }
         // start moves past a rendered range, otherwise one sample on.
         if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
            start = end + 1;
         } else {
            start++;
         }
         // With count 1 exactly one step runs before this returns.
         if (start > count - 1) {
            return;
         }
      }
   }
}
