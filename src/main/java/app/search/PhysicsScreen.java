/*
 * Steers a Canvas toward its target Creature and tilts the body to match its flight, with
 * fitSegment as a separate scan over sample points. reset frames the camera and adds a launch push
 * toward the target. update3 runs each step to aim the view, set the tilt angle, and hand off on
 * reaching the target or landing on ground. computeActive and isActive2 report whether the motion
 * should start or continue, and refresh zeroes the movement inputs. fitSegment walks
 * SampleTable.points and passes windows of them to InterpolationSearch, steered by its static
 * tolerance, phase and mode.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import app.render.Entity;

import app.curve9.Canvas;

import app.geometry.Blocks;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.CurveSolver;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PhysicsScreen extends CurveSolver {

  private static String[] labels;

  public final Canvas world;

  public PhysicsScreen(Canvas canvas) {
    this.world = canvas;
  }

  @Override
  public boolean computeActive() {
    // True only for a live target at its maximum stage whose Canvas.move succeeds; a failed move
    // instead points the camera at the creature and switches running and the grid off.
    if (world.hasTarget()) {
        Creature core = world.getTarget();
        if (core != null && core.isAlive()) {
            if (core.getStage() != core.getMaxStage()) {
                return false;
            }
            boolean moved = Canvas.move(world, core);
            if (!moved) {
                world.getCamera().follow(core, 0);
                world.setRunning(false);
                world.setGridVisible(false);
            }
            return moved;
        }
        return false;
    }
    return false;
  }

  @Override
  public boolean isActive2() {
    Creature core = world.getTarget();
      if (core == null || !core.isAlive()) {
          return false;
      }

      // Stop once the body has come to rest upright on the ground
      Vec3 vel = world.getVelocity();
      // The squared check means vertical speed below about 0.224.
      boolean stationary = vel.y * vel.y < 0.05F;
      boolean uprightAndSettled = Math.abs(world.angle) < 15.0F && world.grounded;
      if (stationary && uprightAndSettled) {
          return false;
      }

      return !world.isIntro();
  }

  @Override
  public boolean isValid() {
    return false;
  }

  @Override
  public void reset() {
    world.setWrapping(true);
    world.setBorderVisible(true);
    world.setGridVisible(false);

        // Focus camera on creature from a good angle for intro animation
        Creature core = world.getTarget();
        float introYaw = 60.0F;
        float introPitch = 30.0F;
        world.getView().lookAt(core, introYaw, introPitch);

        // Leap toward the creature with an upward push
        Vec3 desired = new Vec3(core.getX() - world.getX(), core.getY() - world.getY(), core.getZ() - world.getZ()).normalize();
        // The push is added to the current velocity: a target straight along +x gives desired
        // (1,0,0) and adds (0.8, 0.9, 0).
        world.applyForce(world.getVelocity().add(desired.x * 0.8, 0.9, desired.z * 0.8));

        world.getCamera().commit();
  }

  @Override
  public void refresh() {
    // Clears running and both movement inputs so no leftover input keeps moving the body.
    world.setRunning(false);
    Canvas.setForwardInput(world, 0.0F);
    Canvas.setStrafeInput(world, 0.0F);
    world.setGridVisible(false);
    world.setBorderVisible(false);
  }

  @Override
  public void update3() {
    Creature ct = world.getTarget();
    if (ct != null) {
        // Smoothly focus on the creature
        world.getView().lookAt(ct, 60.0F, 30.0F);
    }

    if (!world.isIntro()) {
        Vec3 vel = world.getVelocity();
        // The squared check means the vertical speed is at least about 0.173. An angle of exactly
        // zero also re-derives the pitch instead of easing toward it, unless the body is at rest
        // and has no direction to tilt to.
        if ((!(vel.y * vel.y < 0.03F) || world.angle == 0.0F) && vel.length() > 0.0) {
            // Tilt to match the direction of travel
            double horizontal = Math.sqrt(Entity.horizontalLengthSquared(vel));
            // The result is the angle between velocity and the horizontal plane in degrees,
            // positive while falling: velocity (1,-1,0) gives acos(1/√2) = 45.
            double pitch = Math.signum(-vel.y) * Math.acos(horizontal / vel.length()) * 57.295776F;
            world.angle = (float) pitch;
        } else {
            world.angle = MathHelper.approach(world.angle, 0.0F, 0.2F);
        }
    }

    // Returning here skips the landing check for this step.
    if (ct != null && world.distanceTo(ct) <= 2.0F) {
        world.reachTarget(ct);
        return;
    }

    // Clearing the target on landing makes isActive2 return false from then on.
    if (world.angle > 0.0F
            && world.grounded
            && (float) world.getVelocity().y != 0.0F
            && world.level.getBlockState(world.getBlockPos()).is(Blocks.GROUND)) {
        world.angle = 60.0F;
        world.setTarget((Creature) null);
        Canvas.setSettled(world, true);
    }
  }

  @Override
  public void fitSegment(CurveSampler sampler, CurveFlattener renderer) {
    // Zero tolerance hands the whole job to the other wrap overload.
    if (InterpolationSearch.tolerance == 0.0) {
        InterpolationSearch.wrap(this, sampler);
        return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true) {
        double lower = 0.0;
        int end;
        double value;
        // Outside ACTIVE, the window stretches from start over every following point still below
        // the first sample.
        if (InterpolationSearch.phase != Phase.ACTIVE) {
            lower = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
                end++;
            }
            value = first;
        } else {
            // In ACTIVE the window is tolerance points wide: tolerance 4 and start 2 give end 5,
            // and lower is points[5].
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
                lower = SampleTable.points[end];
            }
        }

        boolean advance;
        // A window running past the last sample passes nothing on.
        if (end >= count) {
            advance = false;
        } else {
            // Pick the segment's start, end or midpoint depending on the mode
            if (InterpolationSearch.mode != Mode.CURRENT) {
                if (InterpolationSearch.mode != Mode.START) {
                    value = 0.5 * (lower + value);
                } else {
                    value = lower;
                }
            }
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                InterpolationSearch.wrap(sampler, value, start, end);
            } else {
                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
        }

        int next;
        // Passed windows are skipped whole; otherwise the scan moves one point at a time, so
        // windows overlap.
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            next = end + 1;
        } else {
            next = start + 1;
        }
        start = next;
        // With count 10 the loop ends once start reaches 10.
        if (start > count - 1) {
            return;
        }
    }
  }
}
