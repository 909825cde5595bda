/*
 * Gives connecting-shape blocks their dependency with a recomputed shape, and walks the shared
 * sample table in segments, passing each segment or single sample to InterpolationSearch. Its
 * behaviour follows the static tolerance, phase and mode in InterpolationSearch and the values in
 * SampleTable.points.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.HashSet;
import java.util.Set;

import app.pathing.BlockPos;

import app.curve.fit.Context;

import app.search2.ConnectingShapeBlock;

import app4.SampleTable;
import app4.ResourceRegistry;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import app.curve17.Dependency;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import sampling.SamplerBase;

public class CurveSmoother extends SamplerBase
{
  public CurveSmoother()
  {
    super(ConnectingShapeBlock.class);
  }
  
  @Override
  public Set<Dependency> findDependencies(BlockPos pos, BlockState state, ResourceRegistry registry)
  {
    // The set holds one entry: the same position, with SHAPE set to the shape computed from the
    // world held by Context.
    Set<Dependency> set = new HashSet<>();
    set.add(new Dependency(pos,
        state.with(ConnectingShapeBlock.SHAPE,
            ConnectingShapeBlock.computeShape(state, Context.getInstance().world, pos))));
    return set;
  }
  
  @Override
  public void smooth(CurveSampler sampler, CurveFlattener target)
  {
    // With zero tolerance the sampler is not split into segments and is handed over whole.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    for (;;)
    {
      double next = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // For example, a tolerance of 2.0 gives a next value of first minus 0.002.
        next = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // advance while the following sample still lies below the first one
        while (end < count - 1 && SampleTable.points[end + 1] < first)
        {
          end++;
        }
        value = first;
      }
      else
      {
        // The segment holds the rounded tolerance in samples: with tolerance 3.4 and start 5, end
        // is 7. If end reaches count, nothing is emitted and the loop then ends.
        end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count)
        {
          next = SampleTable.points[end];
        }
      }
      boolean useRange = false;
      if (end < count)
      {
        // With next 4 and value 2, START gives 4, a mode other than CURRENT or START gives 3, and
        // CURRENT keeps 2.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode == Mode.START)
          {
            value = next;
          }
          else
          {
            value = 0.5 * (next + value);
          }
        }
        // In PENDING, a segment becomes a range only when its start sample lies below the first
        // sample.
        useRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || useRange)
        {
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else
        {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // move past the current segment when it was emitted as a range, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || useRange)
      {
        start = end + 1;
      }
      else
      {
        start++;
      }
      // With count 1, start becomes 1 after one pass and the loop returns.
      if (start > count - 1)
      {
        return;
      }
    }
  }
}
