package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedSearch  {

  /**
   * Walks the sample table in runs and hands each run to the sampler.
   *
   * @param sampler
   * @param flattener
   */
  public void search(CurveSampler sampler, CurveFlattener flattener) {
    // without an interval the whole sampler is handled in one go
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = sampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    for (;;) {
      double next = 0.0d;
      int end;
      double value;
      int last;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = first - InterpolationSearch.tolerance * 0.001d;
        end = start;
        // Stops at count - 1 so that values[end + 1] stays inside the sampled range.
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
        last = end;
      } else {
        // fixed number of samples per run
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        // With interval 4.7 and start 0, floor gives 4 and end is 3, so the run covers indexes 0
        // to 3.
        value = SampleTable.points[start];
        last = end;
        // Past the end, next keeps 0.0.
        if (end < count) {
          next = SampleTable.points[end];
        }
      }

      // A run that would pass the last index adds nothing.
      if (last >= count) {
        end = 0;
      } else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Midpoint of the run value and next, e.g. 2.0 and 3.0 give 2.5.
            value = 0.5d * (next + value);
          } else {
            value = next;
          }
        }

        // end is reused here as a flag: 1 means take a segment.
        if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
          end = 1;
        } else {
          end = 0;
        }

        if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
          InterpolationSearch.wrap(sampler, value, start, last);
        } else {
          InterpolationSearch.wrap(sampler.current(), value, 0.0);
        }
      }

      // the run start moves past a taken segment, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
        start = last + 1;
      } else {
        start++;
      }
      if (start > count - 1) {
        return;
      }
    }
  }
}
