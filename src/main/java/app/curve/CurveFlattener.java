package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.fit.BaseCurve;

import app.curve20.Link;

import app.math.InterpolationSearch;

import app4.SampleTable;

import app.curve18.CurveSampler;


import app.codec2.CurveKind;

/**
 * The <code>CurveFlattener</code> class draws a {@link CurveKind#FLATTENED flattened}
 * curve from the sampled points of the {@link SampleTable}.
 */
public final class CurveFlattener extends BaseCurve {

  private static String[] labels;

  public CurveFlattener(Link first, Link second) {

    super(first, second);
  }

  @Override
  public CurveKind getKind() {

    return CurveKind.FLATTENED;
  }

  @Override
  public void flatten(CurveSampler context, app.geom.CurveFlattener options) {

    // without a tolerance the curve is drawn as a whole
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, context);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double target = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double lower = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // The tolerance is scaled by 0.001 here, so a tolerance of 500 puts lower 0.5 below
        // target.
        lower = target - (InterpolationSearch.tolerance * 0.001);
        end = start;
        // Stopping at count - 1 keeps end + 1 a valid index; end stays at start when the next
        // point is not below target.
        while (end < count - 1 && SampleTable.points[end + 1] < target) {
          ++ end;
        }
        value = target;
      } else {
        // the tolerance gives the number of points in a group
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        // A group that runs past the last point keeps lower at 0.0 and is not drawn below.
        if (end < count) {
          lower = SampleTable.points[end];
        }
      }
      boolean segmented = false;
      if (end < count) {
        // START keeps value, LOWER takes lower, and any other mode takes the midpoint, e.g. lower
        // 2.0 and value 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (lower + value);
          } else {
            value = lower;
          }
        }
        segmented = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
        if (InterpolationSearch.phase == Phase.ACTIVE || segmented) {
          InterpolationSearch.wrap(context, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // only a drawn segment moves on to the next group of points
      if (InterpolationSearch.phase == Phase.ACTIVE || segmented) {
        // With a tolerance of 4, the groups run over points 0-3, then 4-7, and so on.
        start = end + 1;
      }
      if (start > count - 1) {
        return;
      }
    }
  }


}
