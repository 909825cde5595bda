/*
 * Keeps a fixed-size ring of long samples and, on each add, returns their mean with one minimum
 * and one maximum dropped once more than two are held. smoothSeries walks SampleTable.points in
 * runs, choosing each run's end and value from the shared InterpolationSearch phase, mode and
 * tolerance, and passes them to InterpolationSearch.wrap.
 */
package app.geom;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TrimmedMeanWindow
{
  private static String[] labels;
  /**
   * Ring buffer: head is the next slot to overwrite, and count is the number of filled slots,
   * capped at the array length.
   */
  private final long[] samples;
  private int count;
  private int head;

  public TrimmedMeanWindow(int size)
  {
    samples = new long[size];
  }

  /**
   * Example: adding 3, 10 and 5 to a window of size 3 gives a total of 18, minus 3 plus 10,
   * divided by 1, so it returns 5.
   */
  public long add(long value)
  {
    if (count < samples.length)
      count++;
    samples[head] = value;
    head = (head + 1) % samples.length;

    long total = 0;
    long minimum = Long.MAX_VALUE;
    long maximum = Long.MIN_VALUE;

    // Until the ring fills, slots 0 to count-1 are exactly the written ones, so no unwritten zero
    // enters the sum.
    for (int i = 0; i < count; i++)
    {
      long sample = samples[i];
      total += sample;
      minimum = Math.min(minimum, sample);
      maximum = Math.max(maximum, sample);
    }

    // too few samples to drop the extremes
    if (count <= 2)
      return total / count;

    // otherwise, return the arithmetic mean with outliers removed
    return (total - (minimum + maximum)) / (count - 2);
  }

  public void smoothSeries(
  CurveSampler sampler,
  CurveFlattener target)
  {
    // A zero tolerance hands the whole job to wrap and skips the run loop.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int sampleCount = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true)
    {
      double bound = 0.0;
      double value;
      int end;

      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        bound = first - InterpolationSearch.tolerance * 0.001;
        // Leaves end at the last index whose next point is not below first, or at start.
        for (end = start;
          (end < sampleCount - 1) && (SampleTable.points[end + 1] < first);
          end++);
        value = first;
      }
      else
      {
        // An active run spans round(tolerance) samples; for example, tolerance 4 from start 0
        // gives end 3.
        end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < sampleCount)
          bound = SampleTable.points[end];
      }

      boolean below = false;
      // A run whose end lies past the last sample makes no wrap call, but start still advances.
      if (end < sampleCount)
      {
        // CURRENT keeps value, LOWER uses bound, and any other mode takes their midpoint.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
            value = 0.5 * (bound + value);
          else
            value = bound;
        }

        below = InterpolationSearch.phase == Phase.PENDING
          && SampleTable.points[start] < first;

        if (InterpolationSearch.phase == Phase.ACTIVE || below)
          InterpolationSearch.wrap(sampler, value, start, end);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
      }

      // advance past this run; otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || below)
        start = end + 1;
      else
        start++;

      if (start > sampleCount - 1)
        return;
    }
  }
}
