package app.curve20;

import lib.core.runtime.Profiler;
import lib.core.runtime.state.Mode;
import lib.core.runtime.state.Phase;
import lib.core.runtime.math.MathUtil;

import samples.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import timing.Tolerance;

import app.curve19.Bounds;

public class ScoreKey implements Comparable<ScoreKey> {
  private final Bounds bounds;
  private final long from;
  private final long to;
  private final double score;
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
   * Only score decides the order, so keys with equal scores compare as 0 whatever their bounds or
   * range. A NaN difference also yields 0.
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
    // A zero amount hands this key to Tolerance directly and skips the per-sample pass.
    if(Tolerance.amount == 0.0d) {
      Tolerance.apply(this, sampler);
      return;
    }
    int startIndex = 0;
    int count = CurveSampler.count();
    double base = SampleTable.values[0];
    Profiler.tick();
    while(true) {
      double target = 0.0d;
      double value;
      int endIndex;
      if(Tolerance.phase != Phase.ACTIVE) {
        // The target sits amount thousandths below the base; for example, amount 5 lowers it by
        // 0.005.
        target = base - Tolerance.amount * 0.001d;
        endIndex = startIndex;
        // advance while the following sample is still below the base value
        while(endIndex < count - 1 && SampleTable.values[endIndex + 1] < base) {
          endIndex++;
        }
        value = base;
      } else {
        // The window spans floor(amount) samples from startIndex; for example, amount 4.7 with
        // startIndex 2 gives endIndex 5.
        endIndex = MathUtil.floor(Tolerance.amount) + startIndex - 1;
        value = SampleTable.values[startIndex];
        if(endIndex < count) {
          target = SampleTable.values[endIndex];
        }
      }
      boolean advance;
      // A window that runs past the last sample is not applied.
      if(endIndex >= count) {
        advance = false;
      } else {
        // FIRST keeps the start value, LAST takes the target, anything else uses the midpoint
        if(Tolerance.mode != Mode.FIRST) {
          if(Tolerance.mode != Mode.LAST) {
            value = 0.5d * (target + value);
          } else {
            value = target;
          }
        }
        advance = Tolerance.phase == Phase.PENDING && SampleTable.values[startIndex] < base;
        if(Tolerance.phase == Phase.ACTIVE || advance) {
          Tolerance.apply(sampler, value, startIndex, endIndex);
        } else {
          Tolerance.apply(CurveSampler.current(), value, 0.0d);
        }
      }
      if(Tolerance.phase == Phase.ACTIVE || advance) {
        startIndex = endIndex + 1;
      }
      // The loop ends only once startIndex moves past the last sample.
      if(startIndex > count - 1) {
        return;
      }
    }
  }
}
