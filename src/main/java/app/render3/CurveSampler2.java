/*
 * Builder node holding a point list and an offset. When painted, it walks the shared
 * SampleTable.points array and passes each segment or single sample to InterpolationSearch.wrap.
 * The static tolerance, phase and mode fields of InterpolationSearch choose how the walk behaves.
 */
package app.render3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve4.PointList;

import app.curve14.ChainBuilder;

import app.ai.goal.ValueCombiner;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.DelayEffect;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSampler2 extends ChainBuilder {
  private static String[] names;

  private final PointList source;
  private int offset;

  public CurveSampler2(PointList source) {
    super();
    this.offset = 0;
    this.source = source;
  }

  @Override
  public CurveSampler2 self() {
    return this;
  }

  public CurveSampler2 setOffset(int offset) {
    this.offset = offset;

    return this;
  }

  @Override
  public ValueCombiner toTrace() {
    return new DelayEffect(getChildren(), this.source, this.offset, null);
  }

  @Override
  public void paint(CurveSampler table, CurveFlattener sink) {
    // Without a tolerance the whole table is handed over at once
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, table);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    // first is read once and never updated, so the non-active branch always compares against
    // points[0].
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true) {
      double next = 0.0;
      int end;
      double value;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // end grows across following samples that lie below first, and stops at count - 1 so end +
        // 1 stays in range.
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      } else {
        // The tolerance gives the number of samples per segment
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          next = SampleTable.points[end];
        }
      }

      boolean advance = false;
      // If end is past the table, next stays 0.0 and nothing is emitted.
      if (end < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START takes the midpoint, so value 2 and next 4 give
            // 3.
            value = 0.5 * (next + value);
          } else {
            value = next;
          }
        }

        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(table, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // Advances the pointer into the sample table
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        // A whole segment is skipped at once; otherwise the walk moves one sample at a time.
        start = end + 1;
      } else {
        start++;
      }

      if (start > count - 1) {
        return;
      }
    }
  }
}
