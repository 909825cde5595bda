package app5;

import lib.common.base.Profiler;
import lib.common.base.math.MathUtil;
import lib.common.base.types.Mode;
import lib.common.base.types.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedSearch
{
  public void trimSorted(CurveSampler sampler, CurveFlattener flattener)
  {
    // Zero tolerance hands the whole search to attach and skips the scan.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.attach(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    // The target is read once and stays fixed for every pass.
    double target = SampleTable.points[0];
    Profiler.mark();
    while (true)
    {
      double other = 0.0D;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.STEP)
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
        // The window spans floor(tolerance) samples from start; tolerance 3.7 at start 4 gives end
        // 6.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count)
        {
          other = SampleTable.points[end];
        }
      }
      boolean matched;
      // A window past the last sample makes no call; in STEP, start then passes count - 1 and the
      // loop ends.
      if (end >= count)
      {
        matched = false;
      }
      else
      {
        if (InterpolationSearch.mode != Mode.FIRST)
        {
          if (InterpolationSearch.mode != Mode.SECOND)
          {
            // Other modes take the midpoint, so 10 and 12 give 11.
            value = 0.5D * (other + value);
          }
          else
          {
            value = other;
          }
        }
        matched = InterpolationSearch.phase == Phase.SCAN && SampleTable.points[start] < target;
        if (InterpolationSearch.phase == Phase.STEP || matched)
        {
          InterpolationSearch.select(sampler, value, start, end);
        }
        else
        {
          InterpolationSearch.wrap(CurveSampler.getDefault(), value, 0.0D);
        }
      }
      // advance past the handled range, otherwise stay at the same start
      if (InterpolationSearch.phase == Phase.STEP || matched)
      {
        start = end + 1;
      }
      if (start > count - 1)
      {
        return;
      }
    }
  }
}
