/*
 * Supplies a Path2's world, origin and mode setting to the Renderer interface, and fills a curve
 * by walking SampleTable.points in windows set by InterpolationSearch's tolerance, phase and mode.
 * Each window yields a value handed to InterpolationSearch.wrap, either with the sampler and an
 * index range or with only the current sampler. The loop moves start forward until it passes the
 * last sample.
 */
package curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.curve20.World;

import shape.path.Path2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Renderer;

public
 class SplineRenderer extends Renderer {
  public
   SplineRenderer(Path2 path) {
    this.path = path;
  }

  @ Override
  public
  void setMode(int mode) {
    // The mode is narrowed to a byte, so values outside -128..127 wrap around.
    path.world.setMode(path, (byte) mode);
  }

  @ Override
  public
  World getBuffer() {
    return path.world;
  }

  @ Override
  public
  PackedVec3i getOrigin() {
    return path.getOrigin();
  }

  @ Override
  public
  void fillCurve(CurveSampler sampler, CurveFlattener out) {
    // without a tolerance there is nothing to step through; hand the sampler over as a whole
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    // first is the reference that both branches measure against.
    final double first = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double other = 0.0;
      int end;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // tolerance is given in milliseconds here
        other = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // Stopping at count - 1 keeps end + 1 a valid index.
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
        last = end;
      } else {
        // tolerance is a number of samples here
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        last = end;
        if (end < count) {
          other = SampleTable.points[end];
        }
      }
      boolean advance;
      // A window that runs past the table draws nothing, and start still moves on below.
      if (last >= count) {
        advance = false;
      } else {
        // CURRENT keeps value, START takes other, and any other mode uses the midpoint: value 2.0
        // and other 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (other + value);
          } else {
            value = other;
          }
        }
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        // Draws the index range only when ACTIVE or when a PENDING start still lies below first,
        // and otherwise draws just the current sampler at value.
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // Start moves past the window after a range was drawn, otherwise one sample on.
      start = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? last + 1 : start + 1;
      if (start > count - 1) {
        return;
      }
    }
  }

  public
  final
  Path2 path;
}
