package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ArmorModel extends ModelBase {
  /**
   * Walks the sample table window by window and draws each window either
   * as a segment or as a single point, depending on the current phase and
   * mode. With a zero tolerance the whole curve is drawn in one go.
   */
  @Override
  public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
    // Returning here is required: with a zero tolerance a PENDING window would end at start - 1
    // and the loop would never advance.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double low = 0.0;
      int end;
      double value;
      int last;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Sets low slightly under the first sample, e.g. first 2.0 and tolerance 5 give 1.995.
        low = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // advance while the following sample is still below the first one
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
        last = end;
      } else {
        // fixed-size window derived from the tolerance
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        last = end;
        if (end < count) {
          low = SampleTable.points[end];
        }
      }

      int next;
      // Only a PENDING window can run past the table; nothing is drawn and next passes count,
      // ending the loop.
      if (last >= count) {
        next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
      } else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Blends to the midpoint of low and value, e.g. low 1.0 and value 3.0 give 2.0.
            value = 0.5 * (low + value);
          } else {
            value = low;
          }
        }

        boolean belowFirst = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[start] < first;
        boolean segment = InterpolationSearch.phase == Phase.ACTIVE || belowFirst;

        if (segment) {
          InterpolationSearch.wrap(sampler, value, start, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }

        next = segment ? last + 1 : start;
      }

      start = next;
      if (next > count - 1) {
        return;
      }
    }
  }
}
