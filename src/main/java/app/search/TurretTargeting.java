/*
 * Picks a target through the tracker, keeps it while it is valid and within a squared distance of
 * 225, and each tick aims at it with a distance-dependent speed and fires on a 20-tick cooldown.
 * computeActive stores the target that stillActive and tick read, so it must succeed before either
 * runs; refresh clears the target and resets the turret manager. fitSegment separately walks
 * SampleTable.points in windows and hands each window's value and index range to
 * InterpolationSearch.wrap.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.audio.resample.Creature;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app.path.World;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TurretTargeting extends BaseCurveFitter {
  private static String[] labels;

  private final SpatialIndex blocks;
  private final World tracker;

  private Creature target;
  private int cooldown;

  public TurretTargeting(World tracker) {
    this.tracker = tracker;
    this.blocks = tracker.blocks;
    setFlags(EnumSet.of(GoalFlag.TRACK, GoalFlag.SHOOT));
  }

  @Override
  public boolean computeActive() {
    // Only a non-null result replaces the stored target, so a failed search leaves the previous
    // one in place.
    Creature next = tracker.findTarget();
    if (next != null) {
      this.target = next;
      return true;
    }
    return false;
  }

  @Override
  public boolean stillActive() {
    if (!target.isValid()) {
      return false;
    }
    // 225.0 is 15 squared, so a target more than 15 units away ends the goal.
    if (tracker.distanceToSqr(target) > 225.0) {
      return false;
    }
    // While the turret manager is idle, a fresh search can swap in a different target.
    return !tracker.getTurretManager().isIdle() || computeActive();
  }

  @Override
  public void refresh() {
    target = null;
    tracker.getTurretManager().reset();
  }

  @Override
  public void tick() {
    tracker.getGraphics().setLookAt(target, 30.0F, 30.0F);

    // This is the squared doubled range, e.g. range 1.5 gives 9.
    double range = tracker.getRange() * 2.0F * tracker.getRange() * 2.0F;
    double distance = tracker.distanceSquared(target.getX(), target.getY(), target.getZ());
    double speed = 0.8;
    // With range 9, distance 10 gives 1.33, distance 100 gives 0.6, and 225 or more keeps 0.8.
    if (distance > range && distance < 16.0) {
      speed = 1.33;
    } else if (distance < 225.0) {
      speed = 0.6;
    }
    tracker.getTurretManager().aimAt(target, speed);
    cooldown = Math.max(cooldown - 1, 0);
    // fire only once the target is within range and the cooldown has elapsed
    if (!(distance > range) && cooldown <= 0) {
      // Cooldown 20, decremented once per tick, allows the next shot 20 ticks later.
      cooldown = 20;
      tracker.fire(target);
    }
  }

  @Override
  public void fitSegment(CurveSampler segment, CurveFlattener sink) {
    // A zero tolerance hands the whole segment over without windowing.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, segment);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double endValue = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        endValue = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // advance to the last sample still below the first one
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      } else {
        // The active window spans floor(tolerance) samples, e.g. tolerance 4.7 at start 0 gives
        // end 3.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          endValue = SampleTable.points[end];
        }
      }
      boolean split = false;
      // A window running past the last sample emits nothing, and the next start then exceeds the
      // count, ending the loop.
      if (end < count) {
        // CURRENT keeps the start value, START takes the end value, and any other mode uses their
        // midpoint.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (endValue + value);
          } else {
            value = endValue;
          }
        }
        split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || split) {
          InterpolationSearch.wrap(segment, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      int next;
      // Emitted windows are skipped past whole; otherwise the scan moves one sample.
      if (InterpolationSearch.phase == Phase.ACTIVE || split) {
        next = end + 1;
      } else {
        next = start + 1;
      }
      start = next;
      if (next > count - 1) {
        return;
      }
    }
  }

}
