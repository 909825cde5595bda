/*
 * Walks the sample table from index 0, forming intervals from lo to hi and passing each one that
 * ends inside the table to InterpolationSearch.wrap. Outside the ACTIVE phase, hi is found by
 * scanning forward from lo against the first sample, points[0]. In the ACTIVE phase, intervals
 * have a fixed width. The mode chooses which value is reported.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
A helper class for CurveSampler.
*/
public class IntervalSearch {

  public void bisect( CurveSampler sampler, CurveFlattener flattener ) {
    // A zero tolerance skips the loop and hands the whole search to wrap in a single call.
    if( InterpolationSearch.tolerance == 0d ) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    final int count = CurveSampler.count();
    int lo = 0;
    final double target = SampleTable.points[0];
    Profiler.mark();

    while( true ) {
      double hiVal = 0d;
      int hi;
      double loVal;
      if( InterpolationSearch.phase != Phase.ACTIVE ) {
        hiVal = target - InterpolationSearch.tolerance * 0.001d;
        int i = lo;
        // The scan stops at the last index, or where the next sample is not below target.
        while( i < count - 1 && SampleTable.points[i + 1] < target ) {
          i++;
        }
        loVal = target;
        hi = i;
      } else {
        // Fixed-size steps of the tolerance's whole part.
        hi = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;
        loVal = SampleTable.points[lo];
        // With a width of 3 and lo at 4, hi is 6; hiVal stays 0 when hi runs past the table.
        if( hi < count ) {
          hiVal = SampleTable.points[hi];
        }
      }

      // Only an end that lies inside the table produces output.
      boolean matched = false;
      if( hi < count ) {
        if( InterpolationSearch.mode != Mode.CURRENT ) {
          if( InterpolationSearch.mode == Mode.START ) {
            loVal = hiVal;
          } else {
            // Any mode other than CURRENT or START reports the midpoint, so 2 and 4 give 3.
            loVal = 0.5d * (hiVal + loVal);
          }
        }
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < target;
        if( InterpolationSearch.phase == Phase.ACTIVE || matched ) {
          InterpolationSearch.wrap(sampler, loVal, lo, hi);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), loVal, 0d);
        }
      }

      // lo moves past hi after an ACTIVE or matched interval; otherwise it moves one sample on.
      lo = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? hi + 1 : lo + 1;
      // The loop ends only once lo has passed the last index.
      if( lo > count - 1 ) {
        return;
      }
    }
  }
}
