/*
 * Splits the shared sample table into runs and passes each run, with one chosen value, to
 * InterpolationSearch.wrap. Run length, value choice and stepping all come from the static
 * InterpolationSearch fields tolerance, phase and mode, so those must be set before interpolate is
 * called.
 */
package app.sampling;

import app.geom.CurveFlattener;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.curve18.CurveSampler;
import app4.SampleTable;
import app.math.InterpolationSearch;

/**
 * Walks the sample table run by run and hands each run to
 * {@link InterpolationSearch}.
 */
public class SplineInterpolator
{
  public void interpolate(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance bypasses the run loop and hands the whole sampler over in a single call.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    // Index 0 is read with no length check, so the table must hold at least one point.
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true)
    {
      double other = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Outside the active phase the other value sits just below the first point, e.g. tolerance
        // 2 and first 10 give 9.998.
        other = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // move past the samples that are smaller than the first one
        while (end < count - 1 && SampleTable.points[end + 1] < first)
        {
          end++;
        }
        value = first;
      }
      else
      {
        // In the active phase a run covers floor(tolerance) samples, e.g. tolerance 3.7 and start
        // 4 give end 6.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count)
        {
          other = SampleTable.points[end];
        }
      }
      boolean advance = false;
      // A run whose end passes the table makes no call, but start still moves on below.
      if (end < count)
      {
        // START keeps the run's own value, END takes the other one,
        // anything else uses the midpoint of both
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
          {
            value = 0.5 * (other + value);
          }
          else
          {
            value = other;
          }
        }
        advance = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance)
        {
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else
        {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      if (InterpolationSearch.phase == Phase.ACTIVE || advance)
      {
        // Range runs jump past their last index; otherwise start moves by one, so later runs can
        // reuse samples.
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
