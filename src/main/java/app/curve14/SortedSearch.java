package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.types.Mode;
import lib.base.core.types.Phase;
import lib.base.core.util.MathUtil;

import tables.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedSearch  {

  /**
   * Walks the sample table in runs and hands each run to the sampler.
   *
   * @param index
   * @param samplingPoints
   */
  public void search(CurveSampler index, CurveFlattener samplingPoints) {
    // without an interval the whole sampler is handled in one go
    if (InterpolationSearch.interval == 0.0) {
      InterpolationSearch.sampleDirect(this, index);
      return;
    }

    int start = 0;
    int count = index.count();
    double first = SampleTable.values[0];
    Profiler.start();

    for (;;) {
      double next = 0.0d;
      int end;
      double value;
      int last;

      if (InterpolationSearch.phase != Phase.FIXED) {
        next = first - InterpolationSearch.interval * 0.001d;
        end = start;
        // Stops at count - 1 so that values[end + 1] stays inside the sampled range.
        while (end < count - 1 && SampleTable.values[end + 1] < first) {
          end++;
        }
        value = first;
        last = end;
      } else {
        // fixed number of samples per run
        end = MathUtil.floor(InterpolationSearch.interval) + start - 1;
        // With interval 4.7 and start 0, floor gives 4 and end is 3, so the run covers indexes 0
        // to 3.
        value = SampleTable.values[start];
        last = end;
        // Past the end, next keeps 0.0.
        if (end < count) {
          next = SampleTable.values[end];
        }
      }

      // A run that would pass the last index adds nothing.
      if (last >= count) {
        end = 0;
      } else {
        if (InterpolationSearch.mode != Mode.START) {
          if (InterpolationSearch.mode != Mode.END) {
            // Midpoint of the run value and next, e.g. 2.0 and 3.0 give 2.5.
            value = 0.5d * (next + value);
          } else {
            value = next;
          }
        }

        // end is reused here as a flag: 1 means take a segment.
        if (InterpolationSearch.phase == Phase.RELATIVE && SampleTable.values[start] < first) {
          end = 1;
        } else {
          end = 0;
        }

        if (InterpolationSearch.phase == Phase.FIXED || end != 0) {
          InterpolationSearch.addSegment(index, value, start, last);
        } else {
          InterpolationSearch.addPoint(index.target(), value, 0.0);
        }
      }

      // the run start only moves on when a segment was taken
      if (InterpolationSearch.phase == Phase.FIXED || end != 0) {
        start = last + 1;
      }
      if (start > count - 1) {
        return;
      }
    }
  }
}
