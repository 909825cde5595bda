/*
 * Walks a shared channel and a table of sampled curve points. run visits every stride-th row from
 * offset, handing each row and the enabled flag to the channel's element through apply or accept.
 * compute walks SampleTable.points in windows or single steps and passes each value, with its
 * index range, to InterpolationSearch.wrap; the window size comes from tolerance and the value
 * from the phase and mode.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.Channel2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class InterpTask implements Runnable {
  private static String[] strings;
  
  final public  Channel2   channel;
  final public  int        count;
  final public  int        offset;
  final public  int        stride;
  final public  float[][]  rows;
  final public  boolean    enabled;
  
  
  public InterpTask(
    Channel2 channel,
    int count, int offset,
    int stride, float[][] table,
    boolean enabled
  ) {
    this.channel = channel;
    this.count   = count;
    this.offset  = offset;
    this.stride  = stride;
    this.rows    = table;
    this.enabled = enabled;
  }
  
  
  @Override
  public void run() {
    // count serves only as a switch: exactly -1 takes the accept path, any other value takes
    // apply. With offset 1, stride 3 and channel size 8, rows 1, 4 and 7 are visited.
    if (count != -1) {
      // stride must be positive or the index never reaches the channel size, and rows needs an
      // entry for every visited index.
      for (int i = offset; i < Channel2.size(channel); i += stride)
        Channel2.get(channel).apply(rows[i], enabled);
    }
    else for (int i = offset; Channel2.size(channel) > i; i += stride) {
      Channel2.get(channel).accept(rows[i], enabled);
    }
  }
  
  
  public void compute(final CurveSampler sampler, final CurveFlattener flattener) {
    // A zero tolerance hands the whole task to wrap and skips the walk.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    
    int          start = 0;
    final int    sampleCount = CurveSampler.count();
    // Reading points[0] requires a non-empty table.
    final double first = SampleTable.points[0];
    
    Profiler.mark();
    
    while (true) {
      double bound = 0.0;
      double value;
      int    last;
      
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Skip ahead over the points that still lie below the first one
        bound = first - InterpolationSearch.tolerance * 0.001;
        last  = start;
        while (last < sampleCount - 1 && SampleTable.points[last + 1] < first) last++;
        value = first;
      }
      else {
        // In the active phase the window holds floor(tolerance) points from start; tolerance 4.7 at start
        // = 10 gives last = 13.
        last  = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (last < sampleCount) bound = SampleTable.points[last];
      }
      
      int next;
      // In either phase next then exceeds sampleCount - 1, so the walk ends.
      if (last >= sampleCount) {
        next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
      }
      else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          // Any mode other than CURRENT or START takes the midpoint: value 2.0 and bound 6.0 give
          // 4.0.
          if (InterpolationSearch.mode != Mode.START) value = 0.5 * (bound + value);
          else value = bound;
        }
        // A PENDING phase whose start point still lies below first is handled like the active
        // window.
        final boolean pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
          InterpolationSearch.wrap(sampler, value, start, last);
          // Resuming after last keeps windows from overlapping.
          next = last + 1;
        }
        else {
          // The index moves one sample on here
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
          next = start + 1;
        }
      }
      
      start = next;
      // The walk ends only when the next start passes sampleCount - 1.
      if (next > sampleCount - 1) return;
    }
  }
}
