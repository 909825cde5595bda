/*
 * Rotates complex values, stored as interleaved real and imaginary doubles, by matching entries of
 * a factor table, and walks a sorted sample table to pass ranges or single points to
 * InterpolationSearch. The walk's choices come from the shared static tolerance, phase and mode in
 * InterpolationSearch.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search2.CurveData;
import app4.SampleTable;

public class FftButterflyTask implements Runnable {
  private static String[] labels;
  /** Selects the rotation direction; values above zero rotate by the conjugate factor */
  public final int count;
  /** The first index to process */
  public final int startIndex;
  /** The index at which to stop */
  public final int endIndex;
  /** Interleaved real and imaginary values, rotated in place */
  public final double[] data;
  /** Holds the interleaved factor table */
  public final CurveData twiddles;

/**
 * The input array is kept by reference, so run changes the caller's array; the indices count
 * complex pairs, so data needs at least 2*endIndex entries.
 */
public FftButterflyTask(CurveData baseFftData, int count, int startIndex,
      int endIndex, double[] input) {
    this.twiddles = baseFftData;
    this.count = count;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.data = input;
  }

@Override
  public void run() {
    // With count at zero or below, each value is multiplied by its factor: value 1+0i with factor
    // 0+1i gives 0+1i, while the loop below gives 0-1i.
    if (count <= 0) {
      for (int i = startIndex; i < endIndex; i++) {
        int counterpart = (2*i + 1), truncate = (2*i + 0);
        // The new imaginary part goes into a temporary first, because the next line overwrites the
        // real part it needs.
        double tempTruncate = (data[truncate]*CurveData.getFactors(twiddles)[counterpart] + data[counterpart]*CurveData.getFactors(twiddles)[truncate]);
        data[truncate] = data[truncate] * CurveData.getFactors(twiddles)[truncate] - data[counterpart]*CurveData.getFactors(twiddles)[counterpart];
        data[counterpart] = tempTruncate;
      }
      return;
    }
    for (int i = startIndex; i < endIndex; i++) {
        int counterpart = (2*i + 1), truncate = (2*i + 0);
        double tempCounterpart = (-data[truncate]*CurveData.getFactors(twiddles)[counterpart] + data[counterpart]*CurveData.getFactors(twiddles)[truncate]);
        data[truncate] = data[truncate] * CurveData.getFactors(twiddles)[truncate] + data[counterpart]*CurveData.getFactors(twiddles)[counterpart];
        data[counterpart] = tempCounterpart;
    }
    return;
  }

public void resolveSegments(CurveSampler lcf, CurveFlattener xs) {
    // A zero tolerance passes the whole task to InterpolationSearch in one call instead of
    // stepping through samples.
    boolean same = (InterpolationSearch.tolerance==(double)(0));
    if (same) {
      InterpolationSearch.wrap(this, lcf);
    } else {
      int from=0;
      int count = CurveSampler.count();
      double target = SampleTable.points[0];
      Profiler.mark();
      do {
        double xto = 0.0;
        double xfrom;
        int to;
        if (InterpolationSearch.phase != Phase.ACTIVE) {
          // Not yet active: advance to the last sample below the target
          xto = target-(InterpolationSearch.tolerance * 1e-3);
          for (to=from; (to<count-1) && (SampleTable.points[to+1] < target); to++) {
          }
          xfrom = target;
        } else {
          // In the active phase each step covers tolerance samples: with tolerance 4 and from 0,
          // to is 3 and the next step starts at 4.
          to = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
          xfrom = SampleTable.points[from];
          if (to < count) {
            xto = SampleTable.points[to];
          }
        }
        boolean below = false;
        if (to < count) {
          // CURRENT leaves xfrom unchanged, START moves it to xto, and any other mode uses the
          // midpoint of the two.
          if (InterpolationSearch.mode != Mode.CURRENT) {
            if (InterpolationSearch.mode != Mode.START) {
              xfrom = 0.5 * (xto + xfrom);
            } else {
              xfrom = xto;
            }
          }
          below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < target;
          if (InterpolationSearch.phase == Phase.ACTIVE || below) {
            InterpolationSearch.wrap(lcf, xfrom, from, to);
          } else {
            InterpolationSearch.wrap(CurveSampler.current(), xfrom, 0.0);
          }
        }
        // Move past the resolved range, or one sample on
        if (InterpolationSearch.phase == Phase.ACTIVE || below) {
          from = to + 1;
        } else {
          from++;
        }
      } while (from <= count - 1);
    }
  }

}
