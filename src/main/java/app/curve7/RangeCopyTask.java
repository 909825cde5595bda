/*
 * Copies a half-open index range of doubles between two accessors, and splits the samples in
 * SampleTable.points into consecutive ranges that are passed to InterpolationSearch.wrap. run adds
 * a separate base offset on each side. partition reads the shared static tolerance, phase and mode
 * of InterpolationSearch and walks forward from sample 0 until the next start passes the last
 * sample.
 */
package app.curve7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve12.DoubleAccessor;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class RangeCopyTask
implements Runnable
{
    private static String [] labels;

    public final long from, to;

    public final DoubleAccessor dest, src;

    public final long destOffset, srcOffset;

    public RangeCopyTask(final long from,
    final long to, final DoubleAccessor dest, final long destOffset,
    final DoubleAccessor src, final long srcOffset)
    {
      this.from = from;

      this.to = to;

      this.dest = dest;

      this.destOffset = destOffset;

      this.src = src;

      this.srcOffset = srcOffset;
    }

  @Override
  public void run() {
    // If from is at least to, nothing is copied; e.g. from 2, to 5, srcOffset 0 and destOffset 10
    // copy src 2..4 into dest 12..14.
    for (long i = from; i < to; i++) {
      dest.set(
        destOffset + i,
        src.get(srcOffset + i));
    }
  }

  public void partition(
  final CurveSampler sampler,
  final CurveFlattener target)
  {
    // without a tolerance the whole task is handed over as is
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    final int count = CurveSampler.count();
    final double first = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double lower = 0.0;
      int index;
      double value;
      int end;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        lower = first - InterpolationSearch.tolerance * 0.001;
        // skip the samples that lie below the first one
        index = start;
        while (index < count - 1
        && SampleTable.points[index + 1] < first) {
          index++;
        }
        value = first;
        end = index;
      }
      else {
        // In ACTIVE phase a window begins at start and ends at start plus toInt(tolerance) minus
        // one; if toInt yields 3 and start is 4, end is 6.
        index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        end = index;
        if (index < count) {
          lower = SampleTable.points[index];
        }
      }

      int next;
      if (end >= count) {
        // the range runs past the last sample, nothing is emitted
        index = 0;
        // Here end + 1 is past count - 1, so the loop returns.
        if (InterpolationSearch.phase == Phase.ACTIVE) {
          next = end + 1;
        }
        else {
          next = start;
        }
      }
      else {
        // CURRENT keeps value, START uses lower, and any other mode takes the midpoint, so lower
        // 2.0 and value 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = lower;
          }
          else {
            value = 0.5 * (lower + value);
          }
        }

        if (InterpolationSearch.phase == Phase.PENDING
        && SampleTable.points[start] < first) {
          index = 1;
        }
        else {
          index = 0;
        }

        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }

        // A range passed on as start..end resumes after end; otherwise start advances by one
        // sample.
        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
          next = end + 1;
        }
        else {
          next = start + 1;
        }
      }

      start = next;
      if (next > count - 1) {
        return;
      }
    }
  }
}
