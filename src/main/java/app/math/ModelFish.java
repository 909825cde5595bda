/*
 * Builds a fish model as a tree of boxed parts rooted at the body, poses it each frame from the
 * view angles and the entity's motion, and walks a sample table when rendering a path. The
 * constructor hangs the fins, tail and head on the body and the tail tip on the tail, so getParts
 * returns only the root. setRotationAngles sets the body angles on every call and adds a
 * sine-driven swim offset only while the entity moves. renderPath either hands off whole when the
 * search tolerance is zero or steps through the samples and passes each chosen value and index
 * range to InterpolationSearch.wrap.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

public class ModelFish<T extends Entity> extends ModelBase<T> {
  
  
  
  private final ModelPart body;
  private final ModelPart tail;
  private final ModelPart tailTip;
  
  public ModelFish() {
    textureWidth = 64;
    textureHeight = 64;
    float yOffset = 18.0F;
    float zOffset = -8.0F;
    this.body = new ModelPart(this, 22, 0);
    this.body.addBox(-4.0F, -7.0F, 0.0F, 8.0F, 7.0F, 13.0F);
    this.body.setPos(0.0F, 22.0F, -5.0F);
    ModelPart xFin = new ModelPart(this, 51, 0);
    xFin.addBox(-0.5F, 0.0F, 8.0F, 1.0F, 4.0F, 5.0F);
    // 1.0471976 radians is 60 degrees; xRot and zRot here are radians.
    xFin.xRot = 1.0471976F;
    this.body.addChild(xFin);
    ModelPart zFinRight = new ModelPart(this, 48, 20);
    zFinRight.mirror = true;
    zFinRight.addBox(-0.5F, -4.0F, 0.0F, 1.0F, 4.0F, 7.0F);
    zFinRight.setPos(2.0F, -2.0F, 4.0F);
    zFinRight.xRot = 1.0471976F;
    zFinRight.zRot = 2.0943952F;
    this.body.addChild(zFinRight);
    ModelPart zFinLeft = new ModelPart(this, 48, 20);
    zFinLeft.addBox(-0.5F, -4.0F, 0.0F, 1.0F, 4.0F, 7.0F);
    zFinLeft.setPos(-2.0F, -2.0F, 4.0F);
    zFinLeft.xRot = 1.0471976F;
    zFinLeft.zRot = -2.0943952F;
    this.body.addChild(zFinLeft);
    this.tail = new ModelPart(this, 0, 19);
    this.tail.addBox(-2.0F, -2.5F, 0.0F, 4.0F, 5.0F, 11.0F);
    this.tail.setPos(0.0F, -2.5F, 11.0F);
    this.tail.xRot = -0.10471976F;
    this.body.addChild(this.tail);
    this.tailTip = new ModelPart(this, 19, 20);
    this.tailTip.addBox(-5.0F, -0.5F, 0.0F, 10.0F, 1.0F, 6.0F);
    this.tailTip.setPos(0.0F, 0.0F, 9.0F);
    this.tailTip.xRot = 0.0F;
    this.tail.addChild(this.tailTip);
    ModelPart head = new ModelPart(this, 0, 0);
    head.addBox(-4.0F, -3.0F, -3.0F, 8.0F, 7.0F, 6.0F);
    head.setPos(0.0F, -4.0F, -3.0F);
    ModelPart eyeRight = new ModelPart(this, 0, 13);
    eyeRight.addBox(-1.0F, 2.0F, -7.0F, 2.0F, 2.0F, 4.0F);
    head.addChild(eyeRight);
    this.body.addChild(head);
  }

  @Override
  public Iterable<ModelPart> getParts() {
    return ImmutableList.of(this.body);
  }

  @Override
  public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    // Degrees become radians via the π/180 factor; assigning instead of adding resets last frame's
    // swim offset.
    this.body.xRot = headPitch * 0.017453292F;
    this.body.yRot = netHeadYaw * 0.017453292F;
    // swim animation only while the entity is moving
    if (Entity.horizontalLengthSquared(entity.getMotion()) > 1e-07) {
      // The offset ranges from -0.1 when the sine is 1 to 0 when it is -1; tail and tail tip keep
      // their last angles once motion stops because only this branch assigns them.
      this.body.xRot += -0.05F + -0.05F * MathHelper.sin(ageInTicks * 0.3F);
      this.tail.xRot = -0.1F * MathHelper.sin(ageInTicks * 0.3F);
      this.tailTip.xRot = -0.2F * MathHelper.sin(ageInTicks * 0.3F);
    }
  }

  @Override
  public void renderPath(CurveSampler sampler, CurveFlattener flattener) {
    // A zero tolerance skips the sample walk entirely.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int startIndex = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    // Each pass picks an end index and a value, calls wrap once if the index is in range, then
    // moves startIndex forward.
    while (true) {
      double lastRoundedValue = 0.0;
      double nextRoundedValue;
      int index;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        lastRoundedValue = first - InterpolationSearch.tolerance * 0.001;
        index = startIndex;
        // skip the samples that still lie below the first one
        while (index < count - 1 && SampleTable.points[index + 1] < first) {
          index++;
        }
        nextRoundedValue = first;
      } else {
        // step ahead by the rounded tolerance
        index = MathUtil.round(InterpolationSearch.tolerance) + startIndex - 1;
        nextRoundedValue = SampleTable.points[startIndex];
        // lastRoundedValue stays 0.0 when the end index falls past the table.
        if (index < count) {
          lastRoundedValue = SampleTable.points[index];
        }
      }
      boolean advance = false;
      if (index < count) {
        // CURRENT keeps the start value, START takes the end value, and any other mode takes the
        // midpoint, so 2.0 and 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            nextRoundedValue = 0.5 * (lastRoundedValue + nextRoundedValue);
          } else {
            nextRoundedValue = lastRoundedValue;
          }
        }
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, nextRoundedValue, startIndex, index);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), nextRoundedValue, 0.0);
        }
      }
      int next;
      // Active or advancing passes resume after the covered range; others move one sample.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        next = index + 1;
      } else {
        next = startIndex + 1;
      }
      startIndex = next;
      // The walk stops once the next start passes the last sample.
      if (next > count - 1) {
        return;
      }
    }
  }
}
