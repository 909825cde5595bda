/*
 * Walks the shared sample table in windows, handing each window or a chosen value to
 * InterpolationSearch, and separately copies a session setting into the model registry's limit.
 * Static tolerance, phase and mode in InterpolationSearch choose the window size, the value and
 * the wrap overload, while start only moves forward.
 */
package curves;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import processing.Processor;

import sampling.Session;

import source.Source;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ModelRegistry;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveSolver implements Processor
 {

  private static String[] names;

  public final  Source source;

  public CurveSolver( Source source )
   {
    this.source = source;
   }

  @Override
  public void process( Session session ) throws Exception
   {
    // Reads Keys.key with a default of 0 and sets it as the ModelRegistry limit.
    session.registry().find(ModelRegistry.class).setLimit(session.read(Keys.key, 0).intValue());
   }

  public void solve( CurveSampler sampler, CurveFlattener flattener )
   {
    // A zero tolerance skips windowing and hands the whole job to wrap at once.
    if (InterpolationSearch.tolerance == 0.0)
     {
      InterpolationSearch.wrap(this, sampler);

      return;
     }
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true)
     {
      double lower = 0.0;
      int index;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE)
       {
        // Outside the active phase, lower sits tolerance/1000 below first, and the window extends
        // while the next sample is still below first.
        lower = first - InterpolationSearch.tolerance * 0.001;
        index = start;
        // advance while the following point is still below the first sample
        while (index < count - 1 && SampleTable.points[index + 1] < first)
          index++;
        value = first;
        end = index;
       }
      else
       {
        // fixed step derived from the tolerance
        index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        // Active windows span toInt(tolerance) samples: if that is 4 and start is 0, end is 3. If
        // end runs past the table, lower stays 0.0.
        value = SampleTable.points[start];
        end = index;
        if (index < count)
          lower = SampleTable.points[index];
       }
      int next;
      if (end >= count)
       {
        next = (InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start);
       }
      else
       {
        // CURRENT keeps value, START uses lower, and any other mode takes the midpoint, so lower
        // 1.0 and value 3.0 give 2.0.
        if (InterpolationSearch.mode != Mode.CURRENT)
         {
          if (InterpolationSearch.mode != Mode.START)
            value = 0.5 * (lower + value);
          else
            value = lower;
         }
        boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || below)
          InterpolationSearch.wrap(sampler, value, start, end);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        // Only FIXED or below steps past the window; otherwise start moves one sample on.
        next = (InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : start + 1);
       }
      start = next;
      if (start > count - 1)
        return;
     }
   }

 }
