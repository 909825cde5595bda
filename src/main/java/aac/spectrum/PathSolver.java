/*
 * Walks the shared sample points in windows and hands each window's chosen value to
 * InterpolationSearch.wrap. Its static tolerance, phase and mode fields set the window width, the
 * value picked and which wrap overload runs.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

public class PathSolver {
  public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
    // No offset yet: hand the sampler over so playback can start.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int from = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    for (;;) {
      double next = 0.0;
      double value;
      int to;
      // Outside ACTIVE, value is pinned to the first point and the window grows over following
      // points smaller than it.
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = first - InterpolationSearch.tolerance * 0.001;
        to = from;
        // advance while the following point still lies before the first one
        while (to < count - 1 && SampleTable.points[to + 1] < first)
          to++;
        value = first;
      } else {
        // In ACTIVE the window spans the truncated tolerance in samples, so tolerance 4.0 with
        // from 0 gives to 3.
        to = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
        value = SampleTable.points[from];
        if (to < count)
          next = SampleTable.points[to];
      }

      boolean ahead = false;
      if (to < count) {
        // START takes the window's end value, CURRENT keeps value, and any other mode averages the
        // two.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START)
            value = next;
          else
            value = 0.5 * (next + value);
        }
        ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || ahead)
          InterpolationSearch.wrap(sampler, value, from, to);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
      }

      // move past the handled range, or one sample on
      from = InterpolationSearch.phase == Phase.ACTIVE || ahead ? to + 1 : from + 1;
      // Only an ACTIVE window can run past the end; wrap is then skipped and from exceeds count
      // minus one, so the method returns.
      if (from > count - 1)
        return;
    }
  }
}
