package render;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;


import app.math.InterpolationSearch;

public class CurveSampler {

  public void sampleSegment(app.curve18.CurveSampler sampler, CurveFlattener flattener) {
    // Zero tolerance: emit directly and stop.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int n = app.curve18.CurveSampler.count();
    // The first sample is read before any count check, so an empty table throws here.
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double max = 0.0;
      int ix;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        max = first - InterpolationSearch.tolerance * 0.001;
        ix = start;
        // Advances while the following sample is still below first, stopping at n - 1.
        while (ix < n - 1 && SampleTable.points[ix + 1] < first) {
          ix++;
        }
        value = first;
        last = ix;
      } else {
        // The window covers toIndex(tolerance) samples from start; a width of 4 from start 2 gives
        // last 5.
        ix = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        last = ix;
        if (ix < n) {
          // max stays 0.0 when the window runs past the table.
          max = SampleTable.points[ix];
        }
      }
      boolean matched;
      // A window that ends past the table emits nothing.
      if (last >= n) {
        matched = false;
      } else {
        // START keeps the value as is, CURRENT takes max, any other mode takes the midpoint.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (max + value);
          } else {
            value = max;
          }
        }
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
          InterpolationSearch.wrap(sampler, value, start, last);
        } else {
          InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
        }
      }
      int next;
      if (InterpolationSearch.phase != Phase.ACTIVE && !matched) {
        next = start + 1;
      } else {
        // Continues after the window; the loop ends once next passes n - 1.
        next = last + 1;
      }
      start = next;
      if (next > n - 1) {
        return;
      }
    }
  }
}
