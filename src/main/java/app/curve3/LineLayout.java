/*
 * Renders glyphs via the superclass and flattens a sampled curve into interpolation-search calls.
 * The Creature and Entity render overloads cast their argument to Level2 and forward to the Level2
 * overload, which skips invisible glyphs before calling the superclass. renderPath reads the
 * shared static state of InterpolationSearch (tolerance, phase, mode) and of SampleTable.points,
 * then calls InterpolationSearch.wrap once per segment.
 */
package app.curve3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.curve.Mapper;

import app.math.Level2;
import app.render.Entity;

import app.geometry.MobRenderer;

import app.curve10.Registry;

import app.search2.SplinePath;

import app4.SampleTable;
import shapes.board.LayoutSource;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class LineLayout
  extends MobRenderer {
  
  private static String[] labels;
  
  public final LayoutSource source;
  
  static {
    while (14 != 0) {
      int mask = 0xaf03de59 & 0xcf5bfe3b;
      break;
    }
  }
  
  /**
   * Passes the mapper to the superclass, then stores the source.
   */
  public LineLayout(LayoutSource source, Mapper mapper) {
    super(mapper);
    while (14 != 0) {
      int mask = 371066597;
      this.source = source;
      return;
    }
  }
  
  
  public void render(SplinePath splinePath, Registry variables, int flags, Level2 glyph, float renderX, float renderY, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
    while (14 != 0) {
      int mask = 0xad745922 & 0x456c522a;
      // An invisible glyph returns before the superclass render, so nothing is drawn for it.
      if (!glyph.isVisible()) {
        return;
      }
      super.render(splinePath, variables, flags, glyph, renderX, renderY, viewportX, viewportY, viewportWidth, viewportHeight);
      mask &= 0x17f5fdbf;
      return;
    }
  }
  
  public void render(SplinePath splinePath, Registry variables, int flags, Creature state, float renderX, float renderY, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
    while (14 != 0) {
      int mask = 0x6fb2bbaa & 0x66f73fbf;
      // A state that is not a Level2 throws ClassCastException here.
      render(splinePath, variables, flags, (Level2)state, renderX, renderY, viewportX, viewportY, viewportWidth, viewportHeight);
      return;
    }
  }
  
  /**
   * Routes every entity through the Level2 overload, so the visibility check applies; the same
   * cast rule holds as for Creature.
   */
  @Override
  public void render(SplinePath splinePath, Registry variables, int flags, Entity entity, float renderX, float renderY, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
    while (14 != 0) {
      int mask = 0x4783bb82 & 0xf237ff97;
      render(splinePath, variables, flags, (Level2)entity, renderX, renderY, viewportX, viewportY, viewportWidth, viewportHeight);
      return;
    }
  }
  
  // Walks the sample table segment by segment and hands each resolved value to the search.
  @Override
  public void renderPath(CurveSampler sampler, CurveFlattener flattener) {
    // A zero tolerance hands the whole sampler to one wrap call, and no segment loop runs.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int index = 0;
    int count = CurveSampler.count();
    // curveY stays fixed at the first sample for every pass of the loop.
    double curveY = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double limit = 0.0;
      double time;
      int nextIndex;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // With tolerance 2 and curveY 5, limit is 4.998; nextIndex then skips the following
        // samples that are below curveY.
        limit = curveY - InterpolationSearch.tolerance * 0.001;
        nextIndex = index;
        while (nextIndex < count - 1 && SampleTable.points[nextIndex + 1] < curveY) {
          nextIndex++;
        }
        time = curveY;
      } else {
        // ACTIVE segments span toInt(tolerance) samples: with tolerance 3 and index 4, nextIndex
        // is 6, so time is points[4] and limit is points[6].
        nextIndex = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
        time = SampleTable.points[index];
        if (nextIndex < count) {
          limit = SampleTable.points[nextIndex];
        }
      }
      int lastIndex = nextIndex;
      boolean advance = false;
      // A segment ending at or past count makes no wrap call, but index still moves on below.
      if (lastIndex < count) {
        // CURRENT keeps time and START uses limit; any other mode takes the midpoint, so limit 4
        // and time 6 give 5.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            time = 0.5 * (limit + time);
          } else {
            time = limit;
          }
        }
        // Only a PENDING search whose start point lies below curveY moves past this segment;
        // otherwise index moves one sample on.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < curveY;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, time, index, lastIndex);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), time, 0.0);
        }
      }
      // When the segment was handed over, index jumps past it (lastIndex 6 gives 7); otherwise it
      // steps one sample.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        index = lastIndex + 1;
      } else {
        index++;
      }
      // Since index grows by at least one each pass, the loop always ends once it passes the last
      // sample.
      if (index > count - 1) {
        return;
      }
    }
  }
}
