package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import ai.memory.goal.Config;

import env.Environment;

import app.curve11.Context;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.render.TaskRunner;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class IdleSweeper implements Runnable {

  @Override
  public void run() {
    for (Context context : Environment.getRegistry().getEntries()) {
      if (context.getBlock() != null) {
        if (context.getBlock().getProperties().contains(Config.class) &&
            context.getChannel().isOpen()) {
          TaskRunner r = context.getComponent(TaskRunner.class);
          r.run();
        }
      }
    }
  }

  public void evictUntil(CurveSampler sampler, CurveFlattener flattener) {
    // A zero tolerance wraps the whole curve at once and skips the sweep.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int startIndex = 0;
    int sampleCount = CurveSampler.count();
    // SampleTable.points must hold at least one sample.
    double firstValue = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double bound = 0.0;
      int endIndex;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // The tolerance is scaled by 0.001 here, so firstValue 5.0 with tolerance 200 gives a
        // bound of 4.8.
        bound = firstValue - InterpolationSearch.tolerance * 0.001;
        endIndex = startIndex;
        // Extend the range while the following samples stay below the first one.
        while (endIndex < sampleCount - 1 && SampleTable.points[endIndex + 1] < firstValue) {
          endIndex++;
        }
        value = firstValue;
      } else {
        // The window spans toIndex(tolerance) samples from startIndex; if toIndex gives 4 and
        // startIndex is 8, endIndex is 11.
        endIndex = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
        value = SampleTable.points[startIndex];
        // When the window runs past the table, bound stays 0.0 and nothing is wrapped.
        if (endIndex < sampleCount) {
          bound = SampleTable.points[endIndex];
        }
      }
      boolean belowFirst = false;
      if (endIndex < sampleCount) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Anything but START or END takes the midpoint, so a value of 1.0 and a bound of 2.0
            // give 1.5.
            value = 0.5 * (bound + value);
          } else {
            value = bound;
          }
        }
        belowFirst = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[startIndex] < firstValue;
        if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
          InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // The start moves past the range when it was handled as a range, otherwise one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
        startIndex = endIndex + 1;
      } else {
        startIndex++;
      }
      if (startIndex > sampleCount - 1) {
        return;
      }
    }
  }
}
