/*
 * Implements a Handler that does nothing: test and verify always return false, and both handle
 * overloads ignore their arguments. One cached instance is shared through empty(). acc walks the
 * points in SampleTable from index 0 up to the sampler's count. Each pass reads tolerance, phase
 * and mode from InterpolationSearch's static fields and hands either a sample range or a single
 * value to one of the InterpolationSearch.wrap overloads.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.render.Callback4;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Handler;

public class ArrayCursor<T> implements Handler<T>
{
  /**
   * The unchecked cast in empty() relies on this class holding no T state.
   */
  private static final ArrayCursor<Object> EMPTY = new ArrayCursor<>();

  public ArrayCursor()
  {
  }

  public static <T> ArrayCursor<T> empty()
  {
    return (ArrayCursor<T>)EMPTY;
  }

  @Override
  public boolean test(PackedVec3i vec, T obj)
  {
    return false;
  }

  @Override
  public void handle(PackedVec3i pos, T value, int index)
  {
  }

  @Override
  public void handle(PackedVec3i pos, T value, int index, Callback4 callback)
  {
  }

  @Override
  public boolean verify(PackedVec3i pos, T value)
  {
    return false;
  }

  public void acc(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance hands the whole sampler to a single wrap call, with no walk.
    if(InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = sampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    do
    {
      double bound = 0.0D;
      int end;
      double value;
      if(InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Outside the active phase, bound sits a thousandth of tolerance below the first point;
        // first 2.0 with tolerance 10 gives 1.99.
        bound = first - InterpolationSearch.tolerance * 0.001D;
        end = start;
        // skip forward over samples that stay below the first one
        while(end < count - 1 && SampleTable.points[end + 1] < first)
        {
          end++;
        }
        value = first;
      } else
      {
        // Active windows span floor(tolerance) samples from start; tolerance 3.7 with start 4
        // gives end 6.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if(end < count)
        {
          bound = SampleTable.points[end];
        }
      }

      boolean below;
      // A window that runs past the last sample wraps nothing.
      if(end >= count)
      {
        below = false;
      } else
      {
        if(InterpolationSearch.mode != Mode.CURRENT)
        {
          if(InterpolationSearch.mode != Mode.START)
          {
            value = 0.5D * (bound + value);
          } else
          {
            value = bound;
          }
        }

        below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

        if(InterpolationSearch.phase == Phase.ACTIVE || below)
        {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else
        {
          InterpolationSearch.wrap(sampler.current(), value, 0.0D);
        }
      }

      // otherwise the start moves one sample on
      if(InterpolationSearch.phase == Phase.ACTIVE || below)
      {
        // Whole ranges jump past end so that the next window does not overlap this one.
        start = end + 1;
      } else
      {
        start++;
      }
    }
    while(start <= count - 1);
  }
}
