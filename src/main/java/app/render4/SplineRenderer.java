/*
 * Walks the sample table in consecutive runs and passes each run's chosen value to
 * InterpolationSearch.wrap, with run length and value set by the static tolerance, phase and mode
 * of InterpolationSearch, read on every pass.
 */
package app.render4;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.curve.JsonCodec;

import app.curve11.Effect;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Measurable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineRenderer extends Measurable<Effect> {

  private static String[] labels;


  public SplineRenderer (JsonCodec<? extends Effect> codec) {
    super(codec);
  }


  @Override
  public void interpolateSegment (CurveSampler sampler, CurveFlattener flattener) {
    // A zero tolerance skips the run walk and hands the whole renderer and sampler to wrap.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    // target stays at the first sample for the whole walk; only start moves.
    double target = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double next = 0.0;
      int index;
      double value;
      int end;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = target - InterpolationSearch.tolerance * 0.001;
        index = start;
        while (index < count - 1 && SampleTable.points[index + 1] < target) {
          index++;
        }
        value = target;
        end = index;
      } else {
        // Runs have a fixed width of toInt(tolerance): a result of 3 at start 0 gives end 2, so
        // the next pass starts at 3.
        index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        end = index;
        if (index < count) {
          next = SampleTable.points[index];
        }
      }

      // from here on index only flags whether the next pass starts after end
      if (end >= count) {
        index = 0;
      } else {
        // CURRENT keeps value, START takes next, any other mode averages: value 2 and next 4 give
        // 3.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (next + value);
          } else {
            value = next;
          }
        }

        if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target) {
          index = 1;
        } else {
          index = 0;
        }

        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      int nextStart;
      // Without a ranged call outside ACTIVE, the walk advances one sample; otherwise it resumes
      // after end.
      if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
        nextStart = start + 1;
      } else {
        nextStart = end + 1;
      }

      start = nextStart;
      if (start > count - 1) {
        return;
      }
    }
  }
}
