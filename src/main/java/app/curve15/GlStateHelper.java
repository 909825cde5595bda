/*
 * Static helpers pass four fixed Axis vertices, each built through Clock.create with
 * Axis::transform, to GlStateManager line and segment calls. tracePath walks SampleTable.points
 * from index 0 in steps, and each step hands either a window of samples or a single value to
 * InterpolationSearch.wrap.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve14.GlStateManager;

import app.path.Clock;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

import app.pathing.Axis;

public class GlStateHelper {
  /**
   * vertexA and vertexC are built from the same components, while vertexD differs from vertexB
   * only in the sign of y.
   */
  private static final Axis vertexA = Clock.create(new Axis(0.2F,1.0F,-0.7F),Axis::transform);
  private static final Axis vertexB = Clock.create(new Axis(-0.2F,1.0F,0.7F),Axis::transform);
  private static final Axis vertexC = Clock.create(new Axis(0.2F,1.0F,-0.7F),Axis::transform);
  private static final Axis vertexD = Clock.create(new Axis(-0.2F,-1.0F,0.7F),Axis::transform);

  public GlStateHelper() {
  }

  public static void drawScene() {
    GlStateManager.begin();
    GlStateManager.enableSmooth();
    GlStateManager.setViewport(1032,5634);
  }

  public static void drawBorder() {
    GlStateManager.pushMatrix();
    GlStateManager.popMatrix();
  }

  public static void drawEdgeTo(DrawCall brush) {
    GlStateManager.drawLine(vertexC,vertexD,brush);
  }

  public static void drawEdgeFromA(DrawCall brush) {
    GlStateManager.drawLine(vertexA,vertexB,brush);
  }

  public static void drawSegmentAB() {
    GlStateManager.drawSegment(vertexA,vertexB);
  }

  public static void drawSegmentAB2() {
    GlStateManager.drawSegmentRaw(vertexA,vertexB);
  }

  // Steps through the sample table; each step emits either a range or a single point.
  public void tracePath(CurveSampler sampler, CurveFlattener target) {
    // A zero tolerance hands the whole job to wrap(this, sampler) and skips the loop.
    if(InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    while(true) {
      double other = 0.0;
      double value;
      int end;
      if(InterpolationSearch.phase != Phase.ACTIVE) {
        // other sits tolerance*0.001 below first, so a tolerance of 5 with first 10.0 gives 9.995.
        other = first - InterpolationSearch.tolerance * 0.001;
        int cursor = start;
        // The cursor stops at the last index whose following sample is not below first, and never
        // passes count-1.
        while(cursor < count - 1 && SampleTable.points[cursor + 1] < first) {
          cursor++;
        }
        value = first;
        end = cursor;
      } else {
        // The window spans tolerance samples, so a tolerance converting to 4 with start 0 gives
        // end 3.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        // If the window runs past the table, other stays 0.0 and the step emits nothing.
        if(end < count) {
          other = SampleTable.points[end];
        }
      }

      boolean forward = false;
      if(end < count) {
        // START keeps the current value, ADVANCE takes the other one, anything else averages them
        if(InterpolationSearch.mode != Mode.CURRENT) {
          // CURRENT keeps value, START replaces it with other, and any other mode averages them,
          // so 2.0 and 4.0 give 3.0.
          if(InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (other + value);
          } else {
            value = other;
          }
        }
        // forward can only be true in the PENDING phase, when the start sample lies below first.
        forward = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if(InterpolationSearch.phase == Phase.ACTIVE || forward) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      if(InterpolationSearch.phase == Phase.ACTIVE || forward) {
        // The next step begins just after this window, so emitted ranges never overlap; in other
        // cases start moves one sample on.
        start = end + 1;
      } else {
        start++;
      }
      // The loop ends once start moves past the last index.
      if(start > count - 1) {
        return;
      }
    }
  }
}
