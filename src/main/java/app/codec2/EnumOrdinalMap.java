/*
 * Fills fixed numbers for chosen constants of two enums, indexed by ordinal, and walks the samples
 * in SampleTable.points in windows. For each window, insertSorted picks a value from the static
 * tolerance, phase and mode of InterpolationSearch. It then passes either the window or the
 * current sample to InterpolationSearch.wrap, and stops once the start index passes the last
 * sample.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import paths.Pathable;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class EnumOrdinalMap {
  private static String[] labels;
  public static final int[] stepAlignmentMap;
  public static final int[] pathableMap;

  /**
   * Each listed constant gets 1 to 4 in the order shown; any ordinal left unset stays 0, so 0
   * means the constant has no number.
   */
  static
  {
      // Missing constants are skipped so that older enum versions still load.
      pathableMap = new int[Pathable.values().length];
      try {
          pathableMap[Pathable.MOVE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
          pathableMap[Pathable.LINE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
          pathableMap[Pathable.QUAD.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
          pathableMap[Pathable.CUBIC.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      stepAlignmentMap = new int[StepAlignment.values().length];
      try {
          stepAlignmentMap[StepAlignment.BEFORE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
          stepAlignmentMap[StepAlignment.CENTER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
          stepAlignmentMap[StepAlignment.AFTER.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
          stepAlignmentMap[StepAlignment.NEAREST.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
  }

  public void insertSorted(final CurveSampler sampler,
                           final CurveFlattener target)
  {
      // With zero tolerance the whole sampler is wrapped in one call with this map, and no windows
      // are walked.
      if (InterpolationSearch.tolerance == 0.0D) {
          InterpolationSearch.wrap(this, sampler);
          return;
      }
      int iStart = 0;
      final int size = CurveSampler.count();
      // Every window in the non-active branch is measured against this first sample, so points
      // needs at least one entry.
      final double x = SampleTable.points[0];
      Profiler.mark();
      while (true) {
          double tol = 0.0D;
          int j;
          double value;
          int end;
          if (InterpolationSearch.phase != Phase.ACTIVE) {
              // For example, x = 2.0 and tolerance = 5 give tol = 1.995.
              tol = x - InterpolationSearch.tolerance * 0.001;
              // advance while the following sample is still below the first one
              for (j = iStart; j < size - 1; j++) if (!(SampleTable.points[j + 1] < x)) break;
              value = x;
              end = j;
          } else {
              // tolerance is taken as a sample count here
              j = iStart + MathUtil.toInt(InterpolationSearch.tolerance) - 1;
              // For example, iStart = 0 and tolerance = 3 give j = 2, so the window spans samples
              // 0 to 2, and value starts at sample 0.
              value = SampleTable.points[iStart];
              end = j;
              if (j < size) {
                  tol = SampleTable.points[j];
              }
          }
          boolean split = false;
          // A window whose end runs past the last sample wraps nothing, but the start index still
          // moves on below.
          if (end < size) {
              // CURRENT keeps value as it is, START takes tol, and any other mode takes the
              // midpoint; tol 1.0 and value 3.0 give 2.0.
              if (InterpolationSearch.mode != Mode.CURRENT) {
                  if (InterpolationSearch.mode == Mode.START) {
                      value = tol;
                  } else {
                      value = 0.5 * (tol + value);
                  }
              }
              // Splitting happens only in PENDING, and only when the window's first sample lies
              // below x.
              split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[iStart] < x;
              if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                  InterpolationSearch.wrap(sampler, value, iStart, end);
              } else {
                  InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
              }
          }
          int next = iStart;
          // A wrapped window moves the start past its end, otherwise one sample on.
          if (InterpolationSearch.phase == Phase.ACTIVE || split) {
              next = end + 1;
          } else {
              next++;
          }
          iStart = next;
          // When size is 0, next is 0, which is already greater than -1, so the loop ends after
          // one pass.
          if (next > size - 1) {
              return;
          }
      }
  }
}
