package app.curve20;

import lib.common.core.Profiler;
import lib.common.core.math.MathUtil;
import lib.common.core.state.Mode;
import lib.common.core.state.Phase;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import app.curve3.BlockEntityBase;

import app.geometry.RenderTypes;

import app.ai.goal.GameSettings;

import ai.patrol.MathHelper;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Sampler;

import app.math.Mth;

public class CurveFitter3<S extends BlockEntityBase> implements RenderTypes
{
  public CurveFitter3() {}

  public Int2IntFunction combine(S first, S second)
  {
    // The lambda ignores its argument and reads both positions' light on every call, so the result
    // follows the current world.
    return value -> {
      int firstPacked = GameSettings.getPackedLight(first.getWorld(), first.getPos());
      int secondPacked = GameSettings.getPackedLight(second.getWorld(), second.getPos());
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

  public void fitCurve(Sampler sampler, CurveFlattener flattener)
  {
    // A zero interval skips the run walk and hands every sample over at once.
    if (Mth.interval == 0.0)
    {
      Mth.applyAll(this, sampler);
      return;
    }

    int start = 0;
    int count = Sampler.sampleCount();
    double first = SampleTable.samples[0];
    Profiler.mark();

    // the samples are walked in runs; each run is handed to Mth
    do
    {
      double other = 0.0;
      double value;
      int end;

      if (Mth.phase != Phase.COUNT)
      {
        // The compare value sits interval × 0.001 below first. For example, first 5.0 with
        // interval 250 gives 4.75.
        other = first - Mth.interval * 0.001;
        int index = start;
        while (index < count - 1 && SampleTable.samples[index + 1] < first)
          index++;
        value = first;
        end = index;
      }
      else
      {
        // A counted run spans interval samples. For example, an interval of 4 from start 0 gives
        // end 3.
        end = MathUtil.toInt(Mth.interval) + start - 1;
        value = SampleTable.samples[start];
        if (end < count)
          other = SampleTable.samples[end];
      }

      boolean matched = false;
      // A run whose end reaches past the last sample is not applied.
      if (end < count)
      {
        if (Mth.mode != Mode.KEEP)
        {
          // Any mode other than KEEP or REPLACE averages the two values. For example, value 2 and
          // other 4 give 3.
          if (Mth.mode != Mode.REPLACE)
            value = 0.5 * (other + value);
          else
            value = other;
        }

        matched = Mth.phase == Phase.TIME && SampleTable.samples[start] < first;
        if (Mth.phase == Phase.COUNT || matched)
          Mth.applyRange(sampler, value, start, end);
        else
          Mth.applyAt(Sampler.current(), value, 0.0);
      }

      // only a counted or matched run moves on to the next start
      if (Mth.phase == Phase.COUNT || matched)
        start = end + 1;
    }
    while (start <= count - 1);
  }
}
