/*
 * Copies interleaved value pairs from a mapper buffer into a sink buffer over a range of rows, and
 * separately walks the shared SampleTable points to emit curve segments through
 * InterpolationSearch. The run loop uses only this instance's final fields. sampleCurve depends on
 * the static tolerance, phase and mode in InterpolationSearch, which decide each segment's bounds
 * and value.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.AudioSettings;

import app.geom.CurveFlattener;

import app4.SampleTable;


import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;

public class CurveSampler
  implements Runnable
{
  public final AudioSettings source;
  
  public final long start;
  
  public final long end;
  public final long count;
  public final long stride;
  public final SampleBuffer sink;
  public final SampleBuffer mapper;
  public final long step;
  
  public CurveSampler(AudioSettings source, long start, long end, long count, long stride, SampleBuffer sink, SampleBuffer mapper, long step)
  {
    this.source = source;
    this.start = start;
    this.end = end;
    this.count = count;
    this.stride = stride;
    this.sink = sink;
    this.mapper = mapper;
    this.step = step;
  }
  
  @Override
  public void run()
  {
    // Rows run from start inclusive to end exclusive, so start >= end writes nothing.
    for (long k = start; k < end; k++)
    {
      long rowOffset = 2L * k;
      for (long j = 0L; j < count; j++)
      {
        // Each row takes stride slots and each j fills two adjacent ones: k=1, stride=10, j=2,
        // step=4 writes slots 14 and 15 from mapper positions 10 and 11.
        long slot = k * stride + 2L * j;
        sink.put(slot, mapper.map(j * step + rowOffset));
        sink.put(slot + 1L, mapper.map(j * step + rowOffset + 1L));
      }
    }
  }
  
  public void sampleCurve(app.curve18.CurveSampler target, CurveFlattener flattener)
  {
    // A zero tolerance skips the table walk and passes this sampler and the target straight to
    // InterpolationSearch.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, target);
      return;
    }
    int index = 0;
    int sampleCount = app.curve18.CurveSampler.count();
    double reference = SampleTable.points[0];
    Profiler.mark();
    for (;;)
    {
      double lower = 0.0;
      int found;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        lower = reference - InterpolationSearch.tolerance * 0.001;
        found = index;
        // advance while the next sample is still below the reference value
        while (found < sampleCount - 1 && SampleTable.points[found + 1] < reference) {
          found++;
        }
        value = reference;
        last = found;
      }
      else
      {
        // Tolerance 3.0 at index 2 gives found 4.
        found = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
        value = SampleTable.points[index];
        last = found;
        if (found < sampleCount) {
          lower = SampleTable.points[found];
        }
      }
      boolean matched = false;
      if (last < sampleCount)
      {
        // CURRENT keeps value, START takes lower, and any other mode uses their midpoint.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (lower + value);
          } else {
            value = lower;
          }
        }
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < reference;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
          InterpolationSearch.wrap(target, value, index, last);
        } else {
          InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
        }
      }
      // An emitted segment moves the walk just past its last point; otherwise it steps by one.
      if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
        index = last + 1;
      } else {
        index++;
      }
      if (index > sampleCount - 1) {
        return;
      }
    }
  }
}
