/*
 * Reduces the sampled points in SampleTable to values passed to InterpolationSearch.wrap, one call
 * per group of samples, for a curve that reports the FLATTENED kind. flatten and the nested
 * class's applyKnockback run the same walk. A zero InterpolationSearch.tolerance hands the whole
 * curve to wrap at once. Otherwise a start index steps through the CurveSampler.count() samples,
 * with the phase choosing how a group ends and whether start jumps past the group or moves one
 * sample. The mode picks the value that stands for each group, and the nested class adds fixed
 * enchantment costs on top.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.fit.BaseCurve;

import app.curve20.Link;

import app.math.InterpolationSearch;

import app4.SampleTable;

import app.curve18.CurveSampler;


import app.codec2.CurveKind;

import app.curve2.ArmorMaterial;

import app.curve6.Anchor2;

import app.ai.goal.GameContext;

import app.curve.base.BaseEnchantment;

/**
 * The <code>CurveFlattener</code> class draws a {@link CurveKind#FLATTENED flattened}
 * curve from the sampled points of the {@link SampleTable}.
 */
public final class CurveFlattener extends BaseCurve {

  private static String[] labels;

  public CurveFlattener(Link first, Link second) {

    super(first, second);
  }

  @Override
  public CurveKind getKind() {

    return CurveKind.FLATTENED;
  }

  @Override
  public void flatten(CurveSampler context, app.geom.CurveFlattener options) {

    // without a tolerance the curve is drawn as a whole
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, context);
      return;
    }
    int start = 0;
    // Indices run from 0 to count - 1, and the loop exits once start passes the last one.
    int count = CurveSampler.count();
    // The first sample stays the reference for every group, because target is never reassigned
    // inside the loop.
    double target = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double lower = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // The tolerance is scaled by a thousandth, so a tolerance of 5 with target 2.0 gives lower
        // 1.995.
        lower = target - (InterpolationSearch.tolerance * 0.001);
        end = start;
        // The group grows while the following sample lies below target, and it stops at the last
        // sample.
        while (end < count - 1 && SampleTable.points[end + 1] < target) {
          ++ end;
        }
        value = target;
      } else {
        // the tolerance gives the number of points in a group
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          lower = SampleTable.points[end];
        }
      }
      // The group is only emitted when its end lies inside the table, so an ACTIVE group that runs
      // past the last sample emits nothing.
      boolean segmented = false;
      if (end < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START takes the midpoint, so value 2.0 and lower 1.0
            // give 1.5.
            value = 0.5 * (lower + value);
          } else {
            value = lower;
          }
        }
        // In the PENDING phase a group is treated as a segment only when its first sample lies
        // below the reference sample.
        segmented = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
        if (InterpolationSearch.phase == Phase.ACTIVE || segmented) {
          // Segments pass their index range to wrap, and single values go to the sampler's current
          // curve with a zero offset.
          InterpolationSearch.wrap(context, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // a drawn segment moves on to the next group of points, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || segmented) {
        // With tolerance 3 and start 0, end is 2, so the next group begins at 3.
        start = end + 1;
      } else {
        ++start;
      }
      if (start > count - 1) {
        return;
      }
    }
  }

  /**
   * The treasure enchantment that shares this class's name: at most level 1, costing 25 a level up to
   * 50 more.
   */
  public static class TreasureEnchantment
      extends BaseEnchantment
  {
      private static String[] labels;

      public TreasureEnchantment(GameContext context, Anchor2... anchors)
      {
          super(context, ArmorMaterial.BREAKABLE, anchors);
      }

      @Override
      public int getMinCost(int pLevel)
      {
          // At the only allowed level, 1, the minimum cost is 25.
          return pLevel * 25;
      }

      @Override
      public int getMaxCost(int pLevel)
      {
          // At level 1 this gives 25 + 50 = 75.
          return this.getMinCost(pLevel) + 50;
      }

      @Override
      public boolean isTreasure()
      {
          return true;
      }

      @Override
      public int getMaxLevel()
      {
          return 1;
      }

      // Walks the sample table in groups and emits one value per group.
      @Override
      public void applyKnockback(CurveSampler context, app.geom.CurveFlattener segment)
      {
          if (InterpolationSearch.tolerance == 0.0D)
          {
              InterpolationSearch.wrap(this, context);
              return;
          }

          int start = 0;
          // The walk mirrors flatten, but the ACTIVE group size comes from MathUtil.round instead
          // of MathUtil.toInt.
          int count = CurveSampler.count();
          double first = SampleTable.points[0];
          Profiler.mark();
          while (true)
          {
              double next = 0.0D;
              int index;
              double value;
              int end;
              if (InterpolationSearch.phase != Phase.ACTIVE)
              {
                  // Extend the group while the following samples stay below the first one.
                  next = first - InterpolationSearch.tolerance * 0.001D;
                  index = start;
                  while (index < count - 1 && SampleTable.points[index + 1] < first)
                  {
                      index++;
                  }
                  value = first;
                  end = index;
              }
              else
              {
                  // Fixed group size taken from the tolerance.
                  index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                  value = SampleTable.points[start];
                  end = index;
                  if (index < count)
                  {
                      next = SampleTable.points[index];
                  }
              }

              boolean belowFirst = false;
              if (end < count)
              {
                  if (InterpolationSearch.mode != Mode.CURRENT)
                  {
                      if (InterpolationSearch.mode != Mode.START)
                      {
                          value = 0.5D * (next + value);
                      }
                      else
                      {
                          value = next;
                      }
                  }

                  // As in flatten, a PENDING group counts as a segment only when its start sample
                  // is below the first sample.
                  belowFirst = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                  if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst)
                  {
                      InterpolationSearch.wrap(context, value, start, end);
                  }
                  else
                  {
                      InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                  }
              }

              if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst)
              {
                  // Segment groups skip to the sample after end, and single values advance start
                  // by one.
                  start = end + 1;
              }
              else
              {
                  start++;
              }
              if (start > count - 1)
              {
                  return;
              }
          }
      }
  }
}
