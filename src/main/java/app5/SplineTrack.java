package app5;

import app4.SampleTable;
import app.geom.CurveFlattener;
import app7.Arc;
import app.curve18.CurveSampler;
import app.codec2.SteeringAgent;
import app.math.InterpolationSearch;
import app.curve3.SearchBuffer;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

/**
 * Steering agent bound to an Arc. While the arc is active, not done and its
 * buffer is not finished, the arc's scale is held at zero; otherwise the last
 * positive scale is restored while chasing.
 */
public class SplineTrack extends SteeringAgent {

  private final Arc target;
  private double savedScale;

  public SplineTrack(Arc arc) {
    super(arc);
    target = arc;
  }

  @Override
  public void tick() {
    // Scale is held at zero only while the arc is active, not done and its buffer unfinished. The
    // cast requires the buffer to be a SearchBuffer.
    if (!target.active || target.done || ((SearchBuffer) Arc.bufferOf(target)).isFinished()) {
      if (hasWanted()) {
        target.setScale(savedScale);
      }
    } else {
      target.setScale(0.0);
    }
    // Scale is set before super.tick() so that tick sees the held or restored value.
    super.tick();
  }

  @Override
  public void setWantedPosition(double x, double y, double width, double scale) {
    // Boosted arcs always use a scale of 1.5.
    if (target.isBoosted()) scale = 1.5;
    super.setWantedPosition(x, y, width, scale);
    // Only positive scales are saved, so a zero target never replaces the value tick() restores.
    if (scale > 0.0) savedScale = scale;
  }

  public void followPath(CurveSampler path, CurveFlattener curve) {
    // A zero tolerance hands the path to InterpolationSearch.start instead of walking the table.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, path);
      return;
    }
    int start = 0;
    int total = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    // Walk the sample table, emitting one value per step until the start index passes the end.
    while (true) {
      double next = 0.0;
      int index;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = first - InterpolationSearch.tolerance * 0.001;
        index = start;
        // Advance while the following sample still lies before the first sample.
        while (index < total - 1 && SampleTable.points[index + 1] < first) {
          index++;
        }
        value = first;
        end = index;
      } else {
        // The window ends at floor(tolerance) + start - 1, so tolerance 3.7 at start 0 gives 2.
        index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        end = index;
        if (index < total) {
          next = SampleTable.points[index];
        }
      }

      if (end >= total) {
        // A window running past the table emits nothing.
        index = 0;
      } else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Modes other than KEEP and NEXT use the midpoint, so next 2 and value 4 give 3.
            value = 0.5 * (next + value);
          } else {
            value = next;
          }
        }
        index = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first ? 1 : 0;
        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
          InterpolationSearch.wrap(path, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
        start = end + 1;
      } else {
        start++;
      }
      if (start > total - 1) {
        return;
      }
    }
  }
}
