/*
 * Makes an entity wander and also fits curve segments over the shared sample array. Once reset
 * draws a random heading and a 20–39 tick budget, each tick steps the entity one unit along that
 * heading until the budget runs out or a rider appears. Segment fitting walks a start index
 * through the samples and picks an end index and value from the static phase, mode and tolerance
 * state. It then passes either a range or a single point to the search routine.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app.path.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class WanderGoal
extends BaseCurveFitter
{
  private static String[] names;
  private final World world;
  private double cosAngle;
  private double sinAngle;
  private int timer;

  public WanderGoal(final World world)
  {
    this.world = world;
    super.setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
  }

  @Override
  public boolean computeActive() {
    // Starts on about 2% of checks, so an idle entity begins wandering roughly once every 50
    // checks on average; one that carries a rider does not wander (nor goes on).
    return (!this.world.isBeingRidden() && this.world.getRandom().nextFloat() < 0.02F);
  }

  @Override
  public boolean shouldContinue() {
    return (this.timer >= 0 && !this.world.isBeingRidden());
  }

  @Override
  public void reset() {
    // A uniform angle over the full circle, so the (cos, sin) step always has length 1.
    double angle = 6.283185307179586D * this.world.getRandom().nextDouble();
    this.cosAngle = Math.cos(angle);
    this.sinAngle = Math.sin(angle);
    // The timer starts at 20–39 and shouldContinue allows ticks while it is at least 0, so a start
    // of 20 gives 21 steps.
    this.timer = (20 + this.world.getRandom().nextInt(20));
  }

  /**
   * Needs reset first, since headings start at 0 and a step would then move the entity to its own
   * position.
   */
  @Override
  public void tick() {
    this.timer -= 1;
    this.world.getEntity().moveTo(this.world.getX() + this.cosAngle, this.world.getY(), this.world.getZ() + this.sinAngle);
  }

  @Override
  public void fitSegment(CurveSampler sampler, CurveFlattener flattener)
  {
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true)
    {
      double other = 0.0D;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // A bound just below the first sample, scaled by 0.001 of the tolerance.
        other = first - InterpolationSearch.tolerance * 0.001D;
        // advance past the samples that lie below the first one
        end = start;
        while ((end < count - 1) && (SampleTable.points[(end + 1)] < first))
          end++;
        value = first;
      }
      else
      {
        // Takes a window of about tolerance samples, e.g. start 0 and tolerance 4 give end 3.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count)
          other = SampleTable.points[end];
      }
      boolean pendingBelow = false;
      if (end < count)
      {
        // START uses the far sample and CURRENT keeps value; any other mode averages them, e.g. 2
        // and 4 give 3.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
            value = 0.5D * (other + value);
          else
            value = other;
        }
        pendingBelow = (InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[start] < first);
        if ((InterpolationSearch.phase == Phase.ACTIVE) || pendingBelow)
          InterpolationSearch.wrap(sampler, value, start, end);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
      }
      // move on to the next segment once this one was fitted as a range, otherwise one sample on
      if ((InterpolationSearch.phase == Phase.ACTIVE) || pendingBelow)
        start = end + 1;
      else
        start++;
      // In the active phase, a window that ran past the end also pushes start past the last index.
      if (start > count - 1)
        return;
    }
  }
}
