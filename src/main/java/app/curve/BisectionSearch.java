/*
 * Walks the sample table in windows and passes each window's value to InterpolationSearch.wrap.
 * The search loop builds a window from start to end, works out a low bound and a value, picks the
 * emitted value by mode, emits it, then moves start on. Phase sets the window's shape: ACTIVE uses
 * a fixed width taken from the tolerance, while other phases extend the window across samples
 * below the first one.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.sampling.Container2;
import app.Search;

import app2.Factory;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BisectionSearch extends Search
{
  private static String[] names;
  /**
   * Created lazily by prepare and cleared by reset, so getCache returns null between a reset and
   * the next prepare.
   */
  private Vec3 cache;

  public BisectionSearch(Container2 container)
  {
    super(container);
  }

  @Override
  public void prepare()
  {
    if (cache == null) {
      cache = Vectors.create();
    }
  }

  @Override
  public boolean isReady()
  {
    return true;
  }

  @Override
  public void reset()
  {
    this.cache = null;
  }

  @Override
  public float getWeight()
  {
    return 1.0F;
  }

  @Override
  @Nullable public Vec3 getCache()
  {
    return this.cache;
  }

  @Override
  public Factory<BisectionSearch> getDefault()
  {
    return Factory.DEFAULT;
  }

  @Override
  public void search(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance hands the whole search to wrap; an ACTIVE window would otherwise get end =
    // start - 1.
    if (InterpolationSearch.tolerance == 0.0)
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
      double low = 0.0;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Low sits tolerance/1000 below the first sample, e.g. first 2.0 and tolerance 5 give
        // 1.995.
        low = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // Walk forward while the following sample still lies below the first one
        while (end < count - 1 && SampleTable.points[end + 1] < first)
        {
          end++;
        }
        value = first;
      }
      else
      {
        // The width comes from MathUtil.toInt(tolerance): if that yields 4 and start is 3, end is
        // 6, covering samples 3 to 6.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        // When the window runs past the last sample, low stays 0.0, but nothing is emitted for it.
        if (end < count)
        {
          low = SampleTable.points[end];
        }
      }

      boolean advance = false;
      if (end < count)
      {
        // Choose the emitted value according to the interpolation mode
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
          {
            // Midpoint of low and value, e.g. 1.0 and 3.0 give 2.0.
            value = 0.5 * (low + value);
          }
          else
          {
            value = low;
          }
        }
        // Only in PENDING, with the start sample below the first, does the window get emitted and
        // skipped as in ACTIVE.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance)
        {
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else
        {
          // Other cases emit the value at the sampler's current position with 0.0 instead of a
          // start-end range.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      if (InterpolationSearch.phase == Phase.ACTIVE || advance)
      {
        // The next window starts right after end; in other cases start moves one sample on.
        start = end + 1;
      }
      else
      {
        start++;
      }
      // The loop ends once start passes the last sample index.
      if (start > count - 1)
      {
        return;
      }
    }
  }
}
