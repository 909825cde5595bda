/*
 * Copies a slice of an object array into an ItemSink when run. Separately, it walks the points in
 * SampleTable and hands InterpolationSearch.wrap one value per segment; the static phase, mode and
 * tolerance of InterpolationSearch decide how segments form.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.ItemSink;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app4.SampleTable;

public final class BatchTask implements Runnable {
  public final long start, end;
  public final ItemSink sink;
  public final long base;
  public final Object[] items;
  public final int offset;

  public BatchTask(final long start, final long end, final ItemSink sink, final long base, final Object[] array, final int offset) {
    this.start = start;
    this.end = end;
    this.sink = sink;
    this.base = base;
    this.items = array;
    this.offset = offset;
  }

  @Override
  public void run() {
    // Each index in [start, end) is read from items at offset + index and put at key base + index;
    // the int cast means offset + index must fit the array.
    for (long index = start; index < end; index++) {
      sink.put(base + index, items[offset + (int) index]);
    }
  }

  public void flatten(final CurveSampler sampler, final CurveFlattener flattener) {
    // A zero tolerance skips segmenting and passes the whole task to wrap in one call.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int index = 0;
    int count = CurveSampler.count();
    double time = SampleTable.points[0];
    Profiler.mark();

    while (true) {
      double previous = 0.0;
      double value;
      int last;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        previous = time - InterpolationSearch.tolerance * 0.001;

        // advance to the last sample that lies before the current time
        last = index;
        while (last < count - 1 && SampleTable.points[last + 1] < time) {
          last++;
        }
        value = time;
      } else {
        // In the active phase a segment spans tolerance samples: if tolerance converts to 3 and
        // index is 0, last is 2, so the next pass starts at 3.
        last = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
        value = SampleTable.points[index];
        if (last < count) {
          previous = SampleTable.points[last];
        }
      }

      boolean waiting = false;
      if (last < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START takes the midpoint; for example, previous 1.0
            // and value 2.0 give 1.5.
            value = 0.5 * (previous + value);
          } else {
            value = previous;
          }
        }

        waiting = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < time;

        if (InterpolationSearch.phase == Phase.ACTIVE || waiting) {
          InterpolationSearch.wrap(sampler, value, index, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // an interpolated segment moves on past its last sample, any other one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || waiting) {
        index = last + 1;
      } else {
        index++;
      }

      // The walk ends once index passes the last sample.
      if (index > count - 1) {
        return;
      }
    }
  }
}
