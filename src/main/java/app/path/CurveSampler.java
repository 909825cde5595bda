package app.path;

import app.geom.CurveFlattener;
import app.math.InterpolationKind;
import app.math.InterpolationSearch;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

public class CurveSampler {

  private static String[] strings;
  /**
   * Holds a case number for each InterpolationKind ordinal, from 1 (LINEAR) to 6 (BEZIER); a
   * constant missing at runtime keeps 0.
   */
  public static final int[] interpolationSearchMap;

  static {
    interpolationSearchMap = new int[InterpolationKind.values().length];
    try {
      interpolationSearchMap[InterpolationKind.LINEAR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // constant not present at runtime
    }
    try {
      interpolationSearchMap[InterpolationKind.STEP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
      // constant not present at runtime
    }
    try {
      interpolationSearchMap[InterpolationKind.NEAREST.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
      // constant not present at runtime
    }
    try {
      interpolationSearchMap[InterpolationKind.SMOOTH.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
      // constant not present at runtime
    }
    try {
      interpolationSearchMap[InterpolationKind.CUBIC.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
      // constant not present at runtime
    }
    try {
      interpolationSearchMap[InterpolationKind.BEZIER.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
      // constant not present at runtime
    }
  }

  public void sampleCurve(app.curve18.CurveSampler path, CurveFlattener flattener) {
    // With zero tolerance the INDEXED step would give end = start - 1, so start would never
    // advance.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, path);
      return;
    }

    int start = 0;
    int count = app.curve18.CurveSampler.count();
    // Assumes the table holds at least one point.
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true) {
      double next = 0.0;
      double value;
      int end;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Sits just below first, e.g. first 10 and tolerance 500 give 9.5.
        next = first - InterpolationSearch.tolerance * 0.001;
        // advance while the following point lies below the first one
        end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      } else {
        // A window of floor(tolerance) points, e.g. start 0 and tolerance 4 give end 3.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          next = SampleTable.points[end];
        }
      }

      boolean ranged = false;
      if (end < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Midpoint, e.g. value 2 and next 6 give 4.
            value = 0.5 * (next + value);
          } else {
            value = next;
          }
        }

        ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

        if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
          InterpolationSearch.wrap(path, value, start, end);
        } else {
          InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
        }
      }

      // move past the sampled range when it was emitted as a range, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
        start = end + 1;
      } else {
        start++;
      }

      // An INDEXED window running past the table emits nothing and ends the loop here.
      if (start > count - 1) {
        return;
      }
    }
  }

}
