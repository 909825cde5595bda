/*
 * Walks SampleTable points from index 0 upward, pairing each start sample with a second index and
 * handing the blended value to InterpolationSearch. A zero tolerance skips the walk for a single
 * wrap call. The static tables give Axis2 constants X, Y and Z the numbers 1 to 3 and Direction
 * constants the numbers 1 to 6, filled once at class load.
 */
package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app2.Direction;

import app4.SampleTable;
import app4.Axis2;

import app.geom.CurveFlattener;


import app.math.InterpolationSearch;

public class CurveSampler
{
  private static String[] tags;
  // Ordinal lookup tables used by switches over Direction and Axis2
  public static final int[] directionMap;
  public static final int[] axis2Map;
  
  static
  {
    // A constant missing at runtime leaves its slot at 0
    axis2Map = new int[Axis2.values().length];
    try {
      axis2Map[Axis2.X.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      axis2Map[Axis2.Y.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      axis2Map[Axis2.Z.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    directionMap = new int[Direction.values().length];
    try {
      directionMap[Direction.NORTH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      directionMap[Direction.EAST.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      directionMap[Direction.SOUTH.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      directionMap[Direction.WEST.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      directionMap[Direction.UP.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      directionMap[Direction.DOWN.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
  }
  
  /**
   * Each pass picks a second index from start, blends a value, hands it on, then moves start
   * forward; the walk ends once the next start passes count - 1.
   */
  public void sampleCurve(app.curve18.CurveSampler source, CurveFlattener flattener)
  {
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, source);
      return;
    }
    int start = 0;
    int count = app.curve18.CurveSampler.count();
    double reference = SampleTable.points[0];
    Profiler.mark();
    for (;;)
    {
      double previous = 0.0;
      int index;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // previous sits a thousandth of the tolerance below the reference: tolerance 2.0 and
        // reference 10.0 give 9.998.
        previous = reference - InterpolationSearch.tolerance * 0.001;
        index = start;
        // advance to the last sample that still lies before the reference point
        while (index < count - 1 && SampleTable.points[index + 1] < reference) {
          index++;
        }
        value = reference;
      } else {
        // With start 4 and a rounded tolerance of 3, index is 6, so the pair spans samples 4 to 6.
        index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (index < count) {
          previous = SampleTable.points[index];
        }
      }
      
      boolean matched = false;
      if (index < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START averages the two, so 9.998 and 10.0 give 9.999.
            value = 0.5 * (previous + value);
          } else {
            value = previous;
          }
        }
        // In PENDING phase, a start sample below the reference takes the same two-index wrap as
        // ACTIVE.
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
          InterpolationSearch.wrap(source, value, start, index);
        } else {
          InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
        }
      }
      
      int next;
      // Paired passes resume after the second index; other passes step start by one.
      if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
        next = index + 1;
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
