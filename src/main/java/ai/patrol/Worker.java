package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import sinks.Sink;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class Worker extends StreamTopology {
  private static String[] strings;

  public Worker() {
  }

  @Override
  public void build() {
    link(Keys.ROOT);
    link(Keys.ROOT);
    link(Keys.ROOT);
    link(Keys.ROOT);
    addSink(new Sink(this));
  }

  @Override
  public void findSegment(CurveSampler path, CurveFlattener segment) {
    // A zero No hands the whole path to Production in one call and skips the sampling loop.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, path);
      return;
    }
    int index = 0;
    int count = CurveSampler.count();
    double limitThreshold = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double prevSampleValue = 0.0;
      int tableIndex;
      double interruptThreshold;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Places the previous value No thousandths below the limit, e.g. limit 2.0 and No 5 give
        // 1.995.
        prevSampleValue = limitThreshold - InterpolationSearch.tolerance * 0.001;
        // advance to the last sample that still lies before the limit
        tableIndex = index;
        while (tableIndex < count - 1 && SampleTable.points[tableIndex + 1] < limitThreshold) {
          ++tableIndex;
        }
        interruptThreshold = limitThreshold;
      } else {
        // A fixed step spans floor(No) samples starting at index, e.g. index 3 and No 2.7 give
        // tableIndex 4.
        tableIndex = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
        interruptThreshold = SampleTable.points[index];
        // Past the table end, prevSampleValue stays 0.0.
        if (tableIndex < count) {
          prevSampleValue = SampleTable.points[tableIndex];
        }
      }
      boolean split = false;
      if (tableIndex < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Takes the midpoint, e.g. 1.0 and 2.0 give 1.5; CURRENT keeps the threshold
            // unchanged.
            interruptThreshold = 0.5 * (prevSampleValue + interruptThreshold);
          } else {
            interruptThreshold = prevSampleValue;
          }
        }
        split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < limitThreshold;
        if (InterpolationSearch.phase == Phase.ACTIVE || split) {
          InterpolationSearch.wrap(path, interruptThreshold, index, tableIndex);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), interruptThreshold, 0.0);
        }
      }
      // a fixed step or a split moves on to the next range, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || split) {
        index = tableIndex + 1;
      } else {
        ++index;
      }
      // Stops once index passes the last sample.
      if (index > count - 1) {
        return;
      }
    }
  }
}
