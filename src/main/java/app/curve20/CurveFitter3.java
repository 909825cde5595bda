/*
 * Builds light-combining functions for pairs of block entities and fits a curve over the shared
 * SampleTable points. The function from combine reads packed light at each entity's position, and
 * packs the brighter block and sky values. fitCurve walks the samples from index 0 in runs.
 * InterpolationSearch's phase sets where each run ends, its mode sets the value handed on, and
 * each run is passed to InterpolationSearch.wrap.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import app.curve3.BlockEntityBase;

import app.geometry.RenderTypes;

import app.ai.goal.GameSettings;

import app4.MathHelper;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFitter3<S extends BlockEntityBase> implements RenderTypes
{
  public CurveFitter3() {}

  public Int2IntFunction combine(S first, S second)
  {
    // The function ignores its argument and reads both positions' light on every call, so it
    // reflects light when applied, not when built.
    return value -> {
      int firstPacked = GameSettings.getPackedLight(first.getLevel(), first.getBlockPos());
      int secondPacked = GameSettings.getPackedLight(second.getLevel(), second.getBlockPos());
      int firstBlock = MathHelper.getBlockLight(firstPacked);
      int secondBlock = MathHelper.getBlockLight(secondPacked);
      int firstSky = MathHelper.getSkyLight(firstPacked);
      int secondSky = MathHelper.getSkyLight(secondPacked);
      // each channel takes the brighter of the two
      return MathHelper.pack(Math.max(firstBlock, secondBlock), Math.max(firstSky, secondSky));
    };
  }

  public Int2IntFunction identity(S blockEntity)
  {
    return value -> value;
  }

  @Override
  public Int2IntFunction identityFunction()
  {
    return value -> value;
  }

  @Override
  public Object identity(Object blockEntity)
  {
    return identity((S) blockEntity);
  }

  @Override
  public Object combine(Object first, Object second)
  {
    return combine((S) first, (S) second);
  }

  public void fitCurve(CurveSampler sampler, CurveFlattener flattener)
  {
    // With zero tolerance the run walk is skipped and the whole job goes to wrap.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    // points must hold at least one entry, since index 0 is read before any bound check.
    double first = SampleTable.points[0];
    Profiler.mark();

    // the samples are walked in runs; each run is handed to Mth
    do
    {
      double other = 0.0;
      double value;
      int end;

      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Example: first 2.0 and tolerance 500 give other 1.5. The scan stops before the first
        // later point not below first, capped at count - 1.
        other = first - InterpolationSearch.tolerance * 0.001;
        int index = start;
        while (index < count - 1 && SampleTable.points[index + 1] < first)
          index++;
        value = first;
        end = index;
      }
      else
      {
        // Example: tolerance 4 and start 0 give end 3, a four-sample run; past the last sample,
        // other stays 0.0.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count)
          other = SampleTable.points[end];
      }

      // Beyond the last sample nothing is passed on and matched stays false, so the walk moves one
      // sample.
      boolean matched = false;
      if (end < count)
      {
        // Example: other 1.5 and value 2.0 give 1.75 as the midpoint; START uses other, and
        // CURRENT keeps value.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
            value = 0.5 * (other + value);
          else
            value = other;
        }

        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched)
          InterpolationSearch.wrap(sampler, value, start, end);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
      }

      // a counted or matched run moves on past its end, any other one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || matched)
        start = end + 1;
      else
        start++;
    }
    while (start <= count - 1);
  }
}
