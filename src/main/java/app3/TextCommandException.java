/*
 * A runtime exception whose message is taken from a text component, which it keeps so callers can
 * read it back. Whether stack traces are captured follows the command-syntax flag. It also walks
 * the shared sample table in windows. For each window it picks a value according to the search
 * mode and passes it to the interpolation search.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.text.ITextComponent;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextCommandException extends RuntimeException {

  private final ITextComponent component;

  public TextCommandException(ITextComponent component) {
    // The cause is null, and the same flag sets both suppression and whether the stack trace is
    // writable.
    super(component.getString(), (Throwable)null, CommandSyntaxException.ENABLE_COMMAND_STACK_TRACES, CommandSyntaxException.ENABLE_COMMAND_STACK_TRACES);
    this.component = component;
  }

  public ITextComponent getComponent() {
    return component;
  }

  public void fillCurveSegments(CurveSampler sampler, CurveFlattener flattener) {
    // A zero tolerance hands the whole job to the search instead of walking the table.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true) {
      double next = 0.0;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside the active phase, the run grows across the following samples that are still
        // below the first sample's value.
        next = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      } else {
        // An active window spans toInt(tolerance) samples, so a tolerance of 3 from start 4 gives
        // end 6.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          next = SampleTable.points[end];
        }
      }

      boolean advance = false;
      if (end < count) {
        // CURRENT keeps the value and START takes next, while other modes take the midpoint: value
        // 2 and next 4 give 3.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = next;
          } else {
            value = 0.5 * (next + value);
          }
        }
        // In the pending phase the window range is still passed on when the start sample lies
        // below the first sample.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // Without advancing, the start moves one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        start = end + 1;
      } else {
        start++;
      }
      // Active windows jump past their end, so start can overshoot the last index rather than land
      // on it.
      if (start > count - 1) {
        return;
      }
    }
  }
}
