/*
 * Walks the samples in SampleTable.points in runs and passes each run's bounds and a chosen value
 * to InterpolationSearch.wrap, steered by the static tolerance, phase and mode held in
 * InterpolationSearch. A zero tolerance hands the whole fit to a single wrap call instead. Outside
 * the ACTIVE phase, a run grows while the next samples stay below the first sample. In the ACTIVE
 * phase, a run has a fixed width taken from the tolerance.
 */
package app.curve.fit;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.search2.CurveData;

import app3.FlowSteps;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFitter implements FlowSteps {
  private final CurveData curve;

  public CurveFitter(CurveData curve) {
    this.curve = curve;
  }

  public void fit(CurveSampler sampler, CurveFlattener flattener) {
    if (InterpolationSearch.tolerance == 0.0D) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double reference = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double lower = 0.0D;
      int last;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Lower sits tolerance thousandths below the reference; for example, reference 2.0 with
        // tolerance 5 gives 1.995.
        lower = reference - InterpolationSearch.tolerance * 0.001D;
        last = start;
        // extend the run while the following samples stay below the reference
        while (last < count - 1 && SampleTable.points[last + 1] < reference) {
          last++;
        }
        value = reference;
      } else {
        // The run width is the tolerance converted to int, so tolerance 3.0 with start 4 gives
        // last 6, covering indices 4 to 6.
        last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (last < count) {
          lower = SampleTable.points[last];
        }
      }

      boolean advance;
      // A run that reaches past the final sample makes no wrap call, but start still advances
      // below.
      if (last >= count) {
        advance = false;
      } else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START uses the midpoint of lower and value.
            value = 0.5D * (lower + value);
          } else {
            value = lower;
          }
        }
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }

      // move past the processed run, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        start = last + 1;
      } else {
        start++;
      }
      // The loop ends once start passes the final index; with count 0 or 1 this happens after the
      // first pass.
      if (start > count - 1) {
        return;
      }
    }
  }
}
