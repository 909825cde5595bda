package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Runnable that writes rows startRow (inclusive) to endRow (exclusive) of samples into the
 * target's channel, and also walks SampleTable.points in spans through drawCurve.
 */
public class CurveSampler4
  implements Runnable
{
    public final AudioSource target;
    public final float[][][] samples;
    public final int startRow;
    public final int endRow;
    private static String[] strings;

    public CurveSampler4(AudioSource target, int startRow, int endRow, float[][][] samples)
    {
      this.target = target;
      this.startRow = startRow;
      this.endRow = endRow;
      this.samples = samples;
    }

    @Override
    public void run()
    {
      // An empty range (startRow >= endRow) writes nothing. The column bound is re-read from
      // AudioSource.length on each pass, so every samples[row] needs at least that many entries.
      for (int row = this.startRow; row < this.endRow; ++row) {
        for (int col = 0; col < AudioSource.length(this.target); ++col) {
          AudioSource.channel(this.target)
            .write(this.samples[row][col]);
        }
      }
    }

    public void drawCurve( CurveSampler sampler, CurveFlattener segment)
    {
      // When tolerance is zero, the whole job goes to wrap with this sampler and the loop is
      // skipped.
      if (InterpolationSearch.tolerance == 0.0) {
        InterpolationSearch.wrap( this, sampler);
        return;
      }
      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      for (;;) {
        double low = 0.0;
        double value;
        int end;
        // Outside ACTIVE, low sits tolerance/1000 below first; for example, tolerance 5 and first
        // 2.0 give low 1.995.
        if (InterpolationSearch.phase != Phase.ACTIVE) {
          low = first - InterpolationSearch.tolerance * 0.001;
          // advance while the following point still lies before the first point
          end = start;
          while (end < count - 1 && SampleTable.points[end + 1] < first) {
            end++;
          }
          value = first;
        } else {
          // In ACTIVE, a span covers tolerance points: tolerance 3 and start 4 give end 6. low
          // takes points[end] only if end is in range, otherwise it stays 0.0.
          end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
          value = SampleTable.points[start];
          if (end < count) {
            low = SampleTable.points[end];
          }
        }
        boolean advance = false;
        if (end < count) {
          // CURRENT keeps value and START takes low. Any other mode uses the midpoint, so low 1.0
          // and value 3.0 give 2.0.
          if (InterpolationSearch.mode != Mode.CURRENT) {
            if (InterpolationSearch.mode != Mode.START) {
              value = 0.5D * (low + value);
            } else {
              value = low;
            }
          }
          advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
          if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            InterpolationSearch.wrap(sampler, value, start, end);
          } else {
            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
          }
        }
        // After a span-wide wrap, start jumps past end; otherwise it steps by one. The loop
        // returns once next passes the last index.
        int next = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? end + 1 : start + 1;
        start = next;
        if (next > count - 1) {
          return;
        }
      }
    }

}
