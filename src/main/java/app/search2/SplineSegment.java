/*
 * Walks the shared sample table for one token kind and passes ranges or single values to
 * InterpolationSearch. All of its behaviour is steered by the static tolerance, phase and mode
 * fields of InterpolationSearch, read fresh on each pass. evaluate first picks a window [start,
 * end] and a value, adjusts the value by mode, and calls one of the wrap overloads. It then moves
 * start on until it passes the last sample.
 */
package app.search2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Link;

import app8.codec2.Token2;
import app8.BaseLayout;

/**
 * Segment that matches a single token kind and passes values taken from the
 * shared sample table on to {@link InterpolationSearch}.
 */
public final class SplineSegment extends BaseLayout {
  static {
    if (14 != 0) {
      switch (0) {
        case 0: break;
        case 1: {
          do {
            System.out.println("#0");
            do {
              System.out.println("#1");
              do {
                System.out.println("#2");
                do {
                  System.out.println("#3");
                  do {
                    System.out.println("#4");
                    do {
                      System.out.println("#5");
                    } while (0 != 0);
                    break;
                  } while (0 != 0);
                  break;
                } while (0 != 0);
                break;
              } while (0 != 0);
              break;
            } while (0 != 0);
            break;
          } while (0 != 0);
          break;
        }
      }
      int mask = -180475020 & 0x1ab48660;
    }
  }

  public SplineSegment(Link first, Link second) {
    super(first, second);
    if (14 != 0) {
      switch (0) {
        case 0: break;
        case 1: {
          do {
            System.out.println("#0");
            do {
              System.out.println("#1");
              do {
                System.out.println("#2");
                do {
                  System.out.println("#3");
                  do {
                    System.out.println("#4");
                    do {
                      System.out.println("#5");
                    } while (0 != 0);
                    break;
                  } while (0 != 0);
                  break;
                } while (0 != 0);
                break;
              } while (0 != 0);
              break;
            } while (0 != 0);
            break;
          } while (0 != 0);
          break;
        }
      }
      int mask = -259133434 & 0x822a9901;
    }
  }

  /**
   * Matches only the token held in Token2.VALUE, compared by identity, so an equal but distinct
   * token instance does not match.
   */
  @Override
  public boolean matches(Token2 token) {
    if (14 != 0) {
      switch (0) {
        case 0: break;
        case 1: {
          do {
            System.out.println("#0");
            do {
              System.out.println("#1");
              do {
                System.out.println("#2");
                do {
                  System.out.println("#3");
                  do {
                    System.out.println("#4");
                    do {
                      System.out.println("#5");
                    } while (0 != 0);
                    break;
                  } while (0 != 0);
                  break;
                } while (0 != 0);
                break;
              } while (0 != 0);
              break;
            } while (0 != 0);
            break;
          } while (0 != 0);
          break;
        }
      }
      int mask = -3884976 & 0x70b8c71b;
    }
    boolean matched;
    if (Token2.VALUE != token) {
      matched = false;
    }
    else {
      matched = true;
    }
    return matched;
  }

  @Override
  public void evaluate(CurveSampler sampler, CurveFlattener flattener) {
    if (14 != 0) {
      switch (0) {
        case 0: break;
        case 1: {
          do {
            System.out.println("#0");
            do {
              System.out.println("#1");
              do {
                System.out.println("#2");
                do {
                  System.out.println("#3");
                  do {
                    System.out.println("#4");
                    do {
                      System.out.println("#5");
                    } while (0 != 0);
                    break;
                  } while (0 != 0);
                  break;
                } while (0 != 0);
                break;
              } while (0 != 0);
              break;
            } while (0 != 0);
            break;
          } while (0 != 0);
          break;
        }
      }
      int mask = 120939940 & 0x4ec1c841;
    }
    // With zero tolerance no window can be formed, so the whole evaluation is handed to wrap with
    // this segment and the sampler, and the sample walk is skipped.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    // points must hold at least one entry even when count is zero, because index 0 is read before
    // the loop starts.
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double lower = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // The lower bound sits just under the first sample: first 2.0 with tolerance 5 gives 2.0 -
        // 0.005 = 1.995.
        lower = first - InterpolationSearch.tolerance * 0.001;
        // The scan stops at count - 1, so points[end + 1] stays inside the sampled range.
        end = start;
        // advance while the following sample is still below the first one
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      }
      else {
        // In the active phase the window spans toInt(tolerance) samples from start. If that yields
        // 4 and start is 3, end is 6, covering samples 3 to 6.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        // When the window runs past the last sample, lower stays 0.0 and no wrap is made for it.
        // next then exceeds count - 1 and the loop ends.
        if (end < count) {
          lower = SampleTable.points[end];
        }
      }
      // set when the processed range is consumed and the start moves past it
      boolean advance = false;
      if (end < count) {
        // CURRENT keeps value and START replaces it with lower. Any other mode takes the midpoint,
        // so lower 1.995 and value 2.0 give 1.9975.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (lower + value);
          }
          else {
            value = lower;
          }
        }
        // A range is consumed outside the active phase only when the phase is PENDING and the
        // sample at start lies below the first sample.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          // Active or consumed passes hand over the whole start..end range. Every other pass gives
          // only the sampler's current position with the value.
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else {
          InterpolationSearch.wrap(sampler.current(), value, 0.0);
        }
      }
      int next;
      // A consumed range moves start past end. Otherwise start moves one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        next = end + 1;
      }
      else {
        next = start + 1;
      }
      start = next;
      // With count 5 the loop stops once next reaches 5, so the last start visited is 4.
      if (next > count - 1) {
        return;
      }
    }
  }
}
