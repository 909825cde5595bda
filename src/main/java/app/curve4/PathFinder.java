/*
 * Walks the sample points of SampleTable and hands each stretch to InterpolationSearch.wrap, with
 * InterpolationSearch's phase, mode and tolerance steering the walk. Each pass picks a last index
 * and a value, then calls one of two wrap overloads; closest then jumps past that stretch or moves
 * one sample on.
 */
package app.curve4;

import app.curve4.Callback;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

public final class PathFinder extends StreamTopology {

  private static String[] labels;

  public PathFinder() {
  }

  @Override
  public void build() {
    addSink(new Callback(this));
  }

  @Override
  public void findSegment(CurveSampler sampler, CurveFlattener callback) {
    // Zero tolerance hands the whole job to wrap(this, sampler) and skips the loop.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);

      return;
    }

    int closest = 0;

    final int sampleCount = CurveSampler.count();

    final double target = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double actual;
      double bottom = 0.0;
      int last;

      if (InterpolationSearch.phase == Phase.ACTIVE) {
        // step a whole number of samples ahead
        int j = MathUtil.toInt(InterpolationSearch.tolerance) + closest - 1;

        actual = SampleTable.points[closest];

        // Past the end, bottom stays 0.0, but the check at the stretch's end skips wrap then.
        if (j < sampleCount) {
          bottom = SampleTable.points[j];
        }

        last = j;
      } else {
        // Lowers the target by one thousandth of the tolerance.
        bottom = target - InterpolationSearch.tolerance * 0.001;

        // last sample whose successor still lies below the target
        int j = closest;
        while (j < sampleCount - 1 && SampleTable.points[j + 1] < target) {
          j++;
        }

        actual = target;
        last = j;
      }

      boolean advance;
      if (last >= sampleCount) {
        advance = false;
      } else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            actual = bottom;
          } else {
            // midpoint between both values
            actual = 0.5 * (bottom + actual);
          }
        }

        // Only a pending phase whose current sample is still below the target takes the ranged
        // overload.
        advance = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[closest] < target;

        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, actual, closest, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), actual, 0.0);
        }
      }

      // After a ranged wrap, closest moves past last, so the next stretch does not overlap it.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        closest = last + 1;
      } else {
        closest++;
      }

      if (closest > sampleCount - 1) {
        return;
      }
    }
  }

}
