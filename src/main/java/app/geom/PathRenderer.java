/*
 * Walks the samples in SampleTable.points in runs and hands each run, with a value chosen by
 * InterpolationSearch mode and phase, to InterpolationSearch.wrap, while acting as a single-page
 * segment buffer over one vertex buffer. attachToLevel resolves source, target and bounds and
 * marks the renderer dirty, after which isReachable rejects every query.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.DefaultValues;

import search.Drawable;

import ai.patrol.ItemStack;

import app.curve15.SpawnRegistry;

import app4.SampleTable;

import app.curve17.SegmentBuffer;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.pathing.PackedVec3i;

import app2.Direction;

public class PathRenderer extends SegmentBuffer implements Drawable {
  private final BlockState source;

  private final RenderContext target;

  private final PackedVec3i bounds;

  private boolean dirty;

  public PathRenderer(BlockState source, RenderContext target,
                      PackedVec3i bounds, ItemStack vertexBuffer) {
    // The superclass receives the single vertex buffer inside a one-element array.
    super(new ItemStack[] { vertexBuffer });
    this.source = source;
    this.target = target;
    this.bounds = bounds;
  }

  @Override
  public int getMaxPages() {
    return 1;
  }

  @Override
  public int[] allocateIndices(Direction direction) {
    int[] indices;

    // FORWARD gets the single index 0; any other direction gets an empty array.
    if(direction == Direction.FORWARD) {
      indices = new int[1];
      indices[0] = 0;
    }
    else{
      indices = new int[0];
    }

    return indices;
  }

  @Override
  public boolean shouldProcess(int textureId, ItemStack node, Direction flag) {
    return false;
  }

  @Override
  public boolean isReachable(int inner, ItemStack node, Direction dir) {
    boolean valid = true;

    // Once dirty, every query fails; otherwise only a FORWARD query on a node of type DEFAULT
    // passes.
    if(dirty) {
      valid = false;
    }
    else if(!(dir == Direction.FORWARD && node.getType() == DefaultValues.DEFAULT)) {
      valid = false;
    }

    return valid;
  }

  @Override
  public void attachToLevel() {
    SpawnRegistry.resolveSimple(source, target, bounds);
    // Nothing in this class clears dirty, so isReachable stays false after attaching.
    dirty = true;
  }

  @Override
  public void computePath(CurveSampler sampler, CurveFlattener flattener) {
    // With zero tolerance the whole sampler is wrapped in one call and no runs are walked.
    if(InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double threshold = SampleTable.points[0];

    Profiler.mark();

    while(true) {
      double bound = 0.0;
      double value;
      int last;

      if(InterpolationSearch.phase != Phase.ACTIVE) {
        // The bound sits a thousandth of the tolerance below the threshold, e.g. threshold 2.0 and
        // tolerance 5 give 1.995.
        bound = threshold - InterpolationSearch.tolerance * 0.001;
        last = start;
        // extend the run while the following samples stay below the threshold
        while(last < count - 1 && SampleTable.points[last + 1] < threshold) {
          last++;
        }
        value = threshold;
      }
      else {
        // An active run spans toInt(tolerance) samples, e.g. start 4 and tolerance 3 give last 6;
        // bound stays 0.0 when last is past the end.
        last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if(last < count) {
          bound = SampleTable.points[last];
        }
      }

      boolean advance;

      // A run past the end is not wrapped, and advance stays false.
      if(last >= count) {
        advance = false;
      }
      else {
        if(InterpolationSearch.mode != Mode.CURRENT) {
          if(InterpolationSearch.mode != Mode.START) {
            // Modes other than CURRENT and START take the midpoint, e.g. bound 1.995 and value 2.0
            // give 1.9975.
            value = 0.5 * (bound + value);
          }
          else {
            value = bound;
          }
        }

        advance = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[start] < threshold;

        if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, last);
        }
        else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      int next;
      // Only a consumed run moves start forward; otherwise start moves one sample on.
      if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
        next = last + 1;
      }
      else {
        next = start + 1;
      }

      start = next;
      // The loop ends once start would pass the last sample index.
      if(next > count - 1) {
        return;
      }
    }
  }
}
