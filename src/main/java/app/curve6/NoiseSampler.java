/*
 * Supplies child choices for a move player and walks a curve's samples to push interpolated bounds
 * into InterpolationSearch. selectChild returns the default choice, while pickCandidate picks one
 * of two contexts by a coin flip. updateBounds reads shared static state in InterpolationSearch,
 * CurveSampler and SampleTable, steps a cursor across spans of samples, and calls wrap for each
 * span whose end lies within the sample count.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import javax.annotation.Nullable;

import app.curve2.Feature;

import app.curve5.ChunkContext;

import app.render.ChildChoice;

import app.curve11.EventBus;

import app.curve15.AbstractMovePlayer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class NoiseSampler extends AbstractMovePlayer {
  /**
   * The random source and retry flag are ignored, so every call gives the same choice.
   */
  @Override @Nullable
  public ChildChoice<ChunkContext, ?> selectChild(Random rng, boolean retry) {
    return Feature.DEFAULT.create(EventBus.DEFAULT_CHOICE);
  }

  @Override @Nullable
  public ChildChoice<ChunkContext, ?> pickCandidate(Random rng) {
    Feature create = Feature.DEFAULT;
    ChunkContext verticality;
    if (!rng.nextBoolean())
      verticality = EventBus.FIRST;
    else
      verticality = EventBus.SECOND;
    return create.create(verticality);
  }

  @Override
  public void updateBounds(CurveSampler curve, CurveFlattener samples) {
    // A zero tolerance skips the sample walk and hands the whole curve to wrap in one call.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curve);
      return;
    }

    int cursor = 0;
    // Cursor less than curve sample count
    int sCurveCount = CurveSampler.count();

    // Target curve sample time
    double sampleDelta = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double upper = 0.0;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside ACTIVE the bound sits just below the target, by tolerance thousandths, so a
        // tolerance of 2 gives points[0] minus 0.002.
        upper = sampleDelta - InterpolationSearch.tolerance * 0.001;
        // Find the last sample before the target time
        end = cursor;
        while (end < sCurveCount - 1 && SampleTable.points[end + 1] < sampleDelta)
          end++;
        value = sampleDelta;
      } else {
        // Span of floor(tolerance) samples starting at the cursor
        end = MathUtil.floor(InterpolationSearch.tolerance) + cursor - 1;
        // With tolerance 3.7 and cursor 0, end is 2, value is points[0] and upper is points[2];
        // upper stays 0.0 if end runs past the samples.
        value = SampleTable.points[cursor];
        if (end < sCurveCount)
          upper = SampleTable.points[end];
      }

      boolean pending = false;
      if (end < sCurveCount) {
        // START keeps the lower value, END takes the upper one, anything else uses the midpoint
        if (InterpolationSearch.mode != Mode.CURRENT) {
          // Only CURRENT leaves value unchanged; START replaces it with upper, and every other
          // mode averages the two.
          if (InterpolationSearch.mode != Mode.START)
            value = 0.5 * (upper + value);
          else
            value = upper;
        }

        // PENDING is handled like ACTIVE only while the sample at the cursor is still before the
        // target time.
        pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cursor] < sampleDelta;

        if (InterpolationSearch.phase == Phase.ACTIVE || pending)
          InterpolationSearch.wrap(curve, value, cursor, end);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
      }

      // Advance past the span when it was applied to this curve, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || pending)
        cursor = end + 1;
      else
        cursor++;

      // The walk ends once the cursor passes the last index, so with five samples it stops when
      // the cursor reaches 5.
      if (cursor > sCurveCount - 1)
        return;
    }
  }
}
