/*
 * Walks the sorted samples in SampleTable from index 0, splitting them into ranges or single
 * samples and passing each to InterpolationSearch.wrap. The static tolerance, phase and mode of
 * InterpolationSearch set how wide each range is, which value is passed, and how far the walk
 * moves on.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedSearch
{
  public void trimSorted(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance skips the walk and passes the whole job to a single wrap call.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double target = SampleTable.points[0];
    Profiler.mark();
    while (true)
    {
      double other = 0.0D;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        other = target - InterpolationSearch.tolerance * 0.001D;
        // walk forward while the next sample still lies below the target
        int index = start;
        while (index < count - 1 && SampleTable.points[index + 1] < target)
        {
          index++;
        }
        value = target;
        end = index;
      }
      else
      {
        // In the active phase the window holds floor(tolerance) samples from start, so a tolerance
        // of 2.7 at start 4 gives end 5.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count)
        {
          other = SampleTable.points[end];
        }
      }
      boolean matched;
      // A window that runs past the last sample is not passed to wrap.
      if (end >= count)
      {
        matched = false;
      }
      else
      {
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
          {
            // Any other mode uses the midpoint, so other 3 and value 5 give 4.
            value = 0.5D * (other + value);
          }
          else
          {
            value = other;
          }
        }
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched)
        {
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else
        {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }
      // advance past the handled range, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || matched)
      {
        // Jumping to end + 1 moves start past the whole range just covered.
        start = end + 1;
      }
      else
      {
        start++;
      }
      if (start > count - 1)
      {
        return;
      }
    }
  }
}
