/*
 * Tracks the smallest and largest int seen, starting from one initial value, together with a fixed
 * source order and size. interpolateRange walks the shared SampleTable points in ranges, picks one
 * value per range according to the search mode, and hands each range to InterpolationSearch.wrap.
 */
package app.geom;

import app.SortOrder;

import app4.SampleTable;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleSeries
{
  private static String[] blockA;
  
  public SampleSeries(SortOrder source, int initialValue, int size)
  {
    this.source = source;
    minValue = initialValue;
    maxValue = initialValue;
    this.size = size;
  }
  
  /**
   * Since minValue never exceeds maxValue, a value below the minimum cannot also exceed the
   * maximum, so the else branch loses nothing. From 5, adding 3 then 9 gives min 3 and max 9.
   */
  public void addValue(int value)
  {
    if (value < minValue)
    {
      minValue = value;
    }
    else if (value > maxValue)
    {
      maxValue = value;
    }
  }
  
  public SortOrder getSource()
  {
    return source;
  }
  
  public int getMinValue()
  {
    return minValue;
  }
  
  public int getMaxValue()
  {
    return maxValue;
  }
  
  public int getSize()
  {
    return size;
  }
  
  public void interpolateRange(CurveSampler sampler, CurveFlattener flattener)
  {
    // With zero tolerance, the whole series is handed to the search in one call.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    // Walk the samples range by range until the start index passes the last sample
    for (;;)
    {
      double lower = 0.0D;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Outside the active phase, the lower bound sits tolerance thousandths below the first
        // point, and end advances over the following points smaller than it.
        lower = first - InterpolationSearch.tolerance * 0.001D;
        end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      }
      else
      {
        // Fixed-width ranges: tolerance 4 from start 0 gives end 3.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          lower = SampleTable.points[end];
        }
      }
      int next;
      if (end >= count)
      {
        next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
      }
      else
      {
        // CURRENT keeps the value, START takes lower, and any other mode averages them, so lower 2
        // and value 4 give 3.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5D * (lower + value);
          } else {
            value = lower;
          }
        }
        boolean inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
        // The phase is read again here, after the call above
        next = InterpolationSearch.phase == Phase.ACTIVE || inRange ? end + 1 : start + 1;
      }
      start = next;
      // Leaves once start passes the last index.
      if (start > count - 1) {
        return;
      }
    }
  }
  
  private final int size;
  private final SortOrder source;
  private int minValue;
  private int maxValue;
}
