/*
 * Walks the sorted sample table step by step and passes each step's chosen value to
 * InterpolationSearch.wrap. Tolerance, phase and mode all come from InterpolationSearch's static
 * fields. In the ACTIVE phase each step covers a block of samples sized by the tolerance; other
 * phases scan relative to the first sample.
 */
package curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PoseStateMappings {
  public void searchSorted(CurveSampler sampler, CurveFlattener flattener) {
    // Without a tolerance every sample is taken over unchanged.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double firstPoint = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double end = 0.0;
      int index;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        end = firstPoint - InterpolationSearch.tolerance * 0.001;
        index = start;
        // The scan stops at the last sample below firstPoint or at count - 1, so index stays
        // inside the table.
        while (index < count - 1 && SampleTable.points[index + 1] < firstPoint) {
          ++index;
        }
        value = firstPoint;
        last = index;
      } else {
        // The tolerance gives the number of samples per step.
        index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        last = index;
        if (index < count) {
          end = SampleTable.points[index];
        }
      }

      boolean advance;
      // A block running past the table's end makes no call; next then exceeds count - 1 and the
      // loop returns.
      if (last >= count) {
        advance = false;
      } else {
        // Pick the start value, the end value or the midpoint of both.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (end + value);
          } else {
            value = end;
          }
        }
        advance = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[start] < firstPoint;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      int next;
      // A block call moves past last, while any other call consumes only a single sample.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        next = last + 1;
      } else {
        next = start + 1;
      }
      start = next;
      if (next > count - 1) {
        return;
      }
    }
  }
}
