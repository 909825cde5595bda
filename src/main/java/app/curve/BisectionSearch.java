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
  private Vec3 cache;

  public BisectionSearch(Container2 paramContainer)
  {
    super(paramContainer);
  }

  @Override
  public void prepare()
  {
    // The vector is created only when absent, so repeated prepare calls keep it; reset clears it
    // so the next prepare builds a new one.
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
  public void search(CurveSampler paramCurveSampler, CurveFlattener flattener)
  {
    // A zero tolerance hands the whole search to wrap and skips the windowed loop.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, paramCurveSampler);
      return;
    }
    int i = 0;
    int i1 = CurveSampler.count();
    double d1 = SampleTable.points[0];

    Profiler.mark();
    while (true)
    {
      double d2 = 0.0;
      double d3;
      int j5;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Lower bound sits one thousandth of the tolerance below the first sample, e.g. 10.0 with
        // tolerance 500 gives 9.5.
        d2 = d1 - InterpolationSearch.tolerance * 0.001;
        j5 = i;
        // Walk forward while the following sample still lies below the first one
        while (j5 < i1 - 1 && SampleTable.points[j5 + 1] < d1)
        {
          j5++;
        }
        d3 = d1;
      }
      else
      {
        j5 = MathUtil.toInt(InterpolationSearch.tolerance) + i - 1;
        d3 = SampleTable.points[i];
        // When the window runs past the last sample, d2 stays 0.0, but nothing is emitted for it.
        if (j5 < i1)
        {
          d2 = SampleTable.points[j5];
        }
      }

      boolean advance = false;
      if (j5 < i1)
      {
        // Choose the emitted value according to the interpolation mode
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
          {
            // Any other mode emits the midpoint, e.g. 2.0 and 4.0 give 3.0.
            d3 = 0.5 * (d2 + d3);
          }
          else
          {
            d3 = d2;
          }
        }
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < d1;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance)
        {
          InterpolationSearch.wrap(paramCurveSampler, d3, i, j5);
        }
        else
        {
          InterpolationSearch.wrap(CurveSampler.current(), d3, 0.0);
        }
      }

      if (InterpolationSearch.phase == Phase.ACTIVE || advance)
      {
        // The next window starts right after j5; in other cases i moves one sample on.
        i = j5 + 1;
      }
      else
      {
        i++;
      }
      if (i > i1 - 1)
      {
        return;
      }
    }
  }
}
