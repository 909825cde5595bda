/*
 * Fills a shared output array for one slice of rows when run on a thread, and separately walks the
 * sample points in groups, handing each group or single point with a chosen value to
 * InterpolationSearch. The walk reads tolerance, phase and mode from InterpolationSearch's static
 * state.
 */
package app.curve5;

import app.geom.CurveFlattener;
import app.geometry.ArrayLayout;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.math.InterpolationSearch;
import app.curve18.CurveSampler;
import app4.SampleTable;

public class ChunkWorker
  implements Runnable
{
  public final ArrayLayout layout;
  public final int start;
  public final int end;
  public final double[] out;
  public final boolean scale;
  
  public ChunkWorker(ArrayLayout layout, int start, int end, double[] out, boolean scale)
  {
    this.layout = layout;
    this.start = start;
    this.end = end;
    this.out = out;
    this.scale = scale;
  }
  
  public void emitSamples(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance skips the grouping walk and hands the whole worker to wrap.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int first = 0;
    int count = CurveSampler.count();
    double origin = SampleTable.points[0];
    
    Profiler.mark();
    for (;;)
    {
      double endValue = 0.0D;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        endValue = origin - InterpolationSearch.tolerance * 0.001D;
        // Extends last over following points smaller than origin, stopping at the final index.
        for (last = first; (last < count - 1) && (SampleTable.points[(last + 1)] < origin); last++) {}
        value = origin;
      }
      else
      {
        // In the active phase each group spans tolerance points: with tolerance 4 and first 0,
        // last is 3.
        last = first + MathUtil.toInt(InterpolationSearch.tolerance) - 1;
        value = SampleTable.points[first];
        // A group running past the end leaves endValue at zero and emits nothing below.
        if (last < count) {
          endValue = SampleTable.points[last];
        }
      }
      boolean advance = false;
      if (last < count)
      {
        // take the start value, the end value or their midpoint
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5D * (endValue + value);
          } else {
            value = endValue;
          }
        }
        // The pending phase groups only when the group's first point lies below origin.
        advance = (InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[first] < origin);
        if ((InterpolationSearch.phase == Phase.ACTIVE) || advance) {
          InterpolationSearch.wrap(sampler, value, first, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }
      // Grouped steps jump past the whole group; otherwise the walk moves one point at a time,
      // ending once first passes the last index.
      if ((InterpolationSearch.phase == Phase.ACTIVE) || advance) {
        first = last + 1;
      } else {
        first++;
      }
      if (first > count - 1) {
        return;
      }
    }
  }
  
  public void run()
  {
    for (int i = start; i < end; i++) {
      // Row i starts at offset i times the stride, so rows from start up to end, exclusive, are
      // written.
      ArrayLayout.target(layout).fill(out, i * ArrayLayout.stride(layout), scale);
    }
  }
}
