/*
 * Holds a bounds object, a from–to range and a score, and orders keys by score alone. It also
 * carries a settable byte payload. interpolate walks SampleTable.points in windows and passes each
 * window's value to InterpolationSearch.wrap, with the shared phase, mode and tolerance settings
 * choosing how.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Bounds;

public class ScoreKey implements Comparable<ScoreKey> {
  private final Bounds bounds;
  private final long from;
  private final long to;
  private final double score;
  /**
   * Only field that can change after construction, and compareTo ignores it.
   */
  private byte[] payload;
  
  public ScoreKey(Bounds bounds,
             long from,
             long to,
             double score) {
    this.bounds = bounds;
    this.from = from;
    this.to = to;
    this.score = score;
  }
  
  public Bounds getBounds() {
    return bounds;
  }
  
  public long getFrom() {
    return from;
  }
  
  public long getTo() {
    return to;
  }
  
  public double getScore() {
    return score;
  }
  
  /**
   * Compares by the sign of the score difference, so 2.0 against 3.5 gives -1; equal scores, or a
   * NaN difference, give 0.
   */
  public int compareTo(ScoreKey v) {
    int res = 0;
    double diff = score - v.score;
    if(diff < 0) {
      return -1;
    } else if(diff > 0) {
      return 1;
    }
        
    return res;
  }
  
  private static String[] names=null;
  
  
  public void setPayload(byte[] v) {
    payload = v;
  }
  
  public byte[] getPayload() {
    return payload;
  }
  
  public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
    // A zero tolerance hands the whole key to wrap once instead of scanning samples.
    if(InterpolationSearch.tolerance == 0.0d) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int startIndex = 0;
    int count = CurveSampler.count();
    // The first sample is the base that the non-active phases measure samples against.
    double base = SampleTable.points[0];
    Profiler.mark();
    while(true) {
      double target = 0.0d;
      double value;
      int endIndex;
      if(InterpolationSearch.phase != Phase.ACTIVE) {
        // The target sits tolerance thousandths below the base, and the window grows over later
        // samples that stay below it.
        target = base - InterpolationSearch.tolerance * 0.001d;
        endIndex = startIndex;
        // advance while the following sample is still below the base value
        while(endIndex < count - 1 && SampleTable.points[endIndex + 1] < base) {
          endIndex++;
        }
        value = base;
      } else {
        // The window spans floor(tolerance) samples: tolerance 3.7 from start 0 gives end 2, value
        // points[0] and target points[2].
        endIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
        value = SampleTable.points[startIndex];
        if(endIndex < count) {
          target = SampleTable.points[endIndex];
        }
      }
      boolean advance;
      // A window running past the table sends nothing to wrap.
      if(endIndex >= count) {
        advance = false;
      } else {
        // FIRST keeps the start value, LAST takes the target, anything else uses the midpoint
        if(InterpolationSearch.mode != Mode.CURRENT) {
          if(InterpolationSearch.mode != Mode.START) {
            value = 0.5d * (target + value);
          } else {
            value = target;
          }
        }
        // Only the pending phase skips ahead, and only when the start sample lies below the base.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < base;
        if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
        }
      }
      // Active or advancing windows resume after their end; others step one sample.
      if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
        startIndex = endIndex + 1;
      } else {
        startIndex++;
      }
      if(startIndex > count - 1) {
        return;
      }
    }
  }
}
