/*
 * Orders entities by the FloatMath.angleDistance between each one's polar angle and the view
 * heading, breaking ties by view depth. It also walks SampleTable.points in ranges, picking one
 * value per range and passing it to InterpolationSearch.wrap. The sort reads the layout's view;
 * the walk reads InterpolationSearch's static tolerance, phase and mode.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Comparator;

import app.render.Entity;

import curve.FloatMath;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FloatKeyComparator implements Comparator {

  public final Layout2 layout;

  private static String[] keys;

public FloatKeyComparator(Layout2 layout) {
    this.layout = layout;
  }

  /**
   * Uses only the sign of each difference, so a NaN key makes the result 1 in both orders.
   */
  public int compare(Entity o1, Entity o2) {
    float angleA = FloatMath.toPolar(this.layout.view, o1).angle;
    float sectorA = FloatMath.angleDistance(angleA, this.layout.view.heading);
    float angleB = FloatMath.toPolar(this.layout.view, o2).angle;
    float sectorB = FloatMath.angleDistance(angleB, this.layout.view.heading);
    if (sectorA - sectorB < 0) return -1;
    if (sectorA - sectorB != 0) return 1;

    float depthA = this.layout.view.depthOf(o1);
    float depthB = this.layout.view.depthOf(o2);
    if (depthA - depthB < 0) return -1;
    if (depthA - depthB != 0) return 1;
    return 0;

  }

  /**
   * Raw Comparator entry point; an argument that is not an Entity throws ClassCastException.
   */
  @Override
  public int compare(Object o1, Object o2) {
    return compare((Entity) o1, (Entity) o2);
  }

public void layoutLines(CurveSampler sampler, CurveFlattener target) {
    // A zero tolerance hands the whole job to wrap(this, sampler) and skips the walk.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int n = CurveSampler.count();
    double v__tolerance = SampleTable.points[0];
    Profiler.mark();
    // walks the sample table range by range, handing each range on to InterpolationSearch
    while (true) {
      double low = 0.0;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside ACTIVE, low sits tolerance times 1e-3 below the first sample, and end is the
        // last index whose successor stays below that sample.
        low = v__tolerance - InterpolationSearch.tolerance * 1E-3d;
        int idx = start;
        while (idx < n - 1 && SampleTable.points[idx + 1] < v__tolerance) {
          idx++;
        }
        value = v__tolerance;
        end = idx;
      } else {
        // In ACTIVE, a range spans the integer tolerance: tolerance 4 from start 0 gives end 3.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < n) {
          low = SampleTable.points[end];
        }
      }
      boolean advance = false;
      if (end < n) {
        // CURRENT keeps value, START takes low, and any other mode takes the midpoint: low 2,
        // value 6 gives 4.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5d * (low + value);
          } else {
            value = low;
          }
        }
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < v__tolerance;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // A handled range jumps past end; otherwise start moves one sample.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        start = end + 1;
      } else {
        start++;
      }
      if (start > n - 1) {
        return;
      }
    }
  }
}
