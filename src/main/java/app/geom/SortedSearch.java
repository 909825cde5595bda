/*
 * Holds two lookup tables that are built once when the class loads, and walks the sampled points
 * from index 0 in consecutive runs. The phase and mode in InterpolationSearch set each run's end
 * and value. Each run is handed to InterpolationSearch.wrap, either as a range with the sampler or
 * as a single value with the current sample.
 */
package app.geom;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app2.DoubleTableFactory;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedSearch {

  private static final double[] firstTable, secondTable;

  private static String[] labels;

  static {
    // Built in the static initializer, so both final arrays are set before any getter or search
    // uses them.
    firstTable = DoubleTableFactory.buildFirstTable();
    secondTable = DoubleTableFactory.buildSecondTable();
  }

  private SortedSearch() {}

  /** @return first of table of values */
  public static double[] getFirstTable() {
    return firstTable;
  }

  /** @return second of table of values */
  public static double[] getSecondTable() {
    return secondTable;
  }

  public void search( CurveSampler sampler, CurveFlattener flattener ) {
    // A zero tolerance hands the whole search to InterpolationSearch at once.
    if ( InterpolationSearch.tolerance == 0.0 ) {
      InterpolationSearch.wrap( this, sampler );
      return;
    }

    int start = 0;
    int n = CurveSampler.count();

    double target = SampleTable.points[ 0 ];

    Profiler.mark();

    while ( true ) {
      double bound = 0.0;
      double value;
      int end;

      if ( InterpolationSearch.phase != Phase.ACTIVE ) {
        bound = target - InterpolationSearch.tolerance * 0.001;
        int idx = start;

        // The limit n - 1 keeps idx + 1 inside the table while skipping points below the target.
        while ( idx < n - 1 && SampleTable.points[ idx + 1 ] < target ) {
          idx++;
        }

        value = target;
        end = idx;
      }
      else {
        // In the ACTIVE phase a run covers floor(tolerance) points; for example, tolerance 3.7 and
        // start 4 give end 6.
        end = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
        value = SampleTable.points[ start ];

        if ( end < n ) {
          bound = SampleTable.points[ end ];
        }
      }

      boolean advance;

      // An overrunning run is not passed on: in the ACTIVE phase, next becomes end + 1 and the
      // loop returns; otherwise it steps one point.
      if ( end >= n ) {
        advance = false;
      }
      else {
        // The mode decides whether the run takes the start value, the bound or their midpoint
        if ( InterpolationSearch.mode != Mode.CURRENT ) {
          if ( InterpolationSearch.mode != Mode.START ) {
            value = 0.5 * ( bound + value );
          }
          else {
            value = bound;
          }
        }

        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ start ] < target;

        if ( InterpolationSearch.phase == Phase.ACTIVE || advance ) {
          InterpolationSearch.wrap( sampler, value, start, end );
        }
        else {
          InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
        }
      }

      int next;

      if ( InterpolationSearch.phase != Phase.ACTIVE && !advance ) {
        next = start + 1;
      }
      else {
        next = end + 1;
      }

      start = next;

      if ( start > n - 1 ) {
        return;
      }
    }
  }
}
