/*
 * Walks the sample table window by window, picks an end index and a value for each window, and
 * passes them to InterpolationSearch.wrap. A zero tolerance hands the whole search to wrap in one
 * call instead. Each pass reads the shared static tolerance, phase and mode, and the loop ends
 * once start passes the last sample index.
 */
package sampling;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app2.Direction;

import app.path.Selection;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app4.SampleTable;

public final class StepSelection extends Selection
{
  public StepSelection()
  {
    super();
  }

  @Override
  public boolean isInRange(Direction direction1,
                           Direction direction2)
  {
    // Returns false for any pair of directions.
    return false;
  }

  @Override
  public void search(CurveSampler sampler,
                     CurveFlattener flattener)
  {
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
      
      int end;
      
      double value;
      
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Puts lower a thousandth of the tolerance below the first point, e.g. tolerance 5 and
        // first 2.0 give 1.995.
        lower = first - InterpolationSearch.tolerance * 0.001;
        
        end = start;
        
        // advance while the following point is still below the first one
        while ((end < (count - 1)) 
          && (SampleTable.points[end + 1] < first))
        {
          end++;
        }
        
        value = first;
      }
      else
      {
        // fixed-width step derived from the tolerance
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        
        value = SampleTable.points[start];
        
        // points[end] is read only when end is a valid index; otherwise lower stays 0.0 and this
        // pass makes no wrap call.
        if (end < count)
        {
          lower = SampleTable.points[end];
        }
      }
      
      boolean matched = false;
      
      if (end < count)
      {
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
          {
            // Any mode other than CURRENT or START takes the midpoint, e.g. lower 1.0 and value
            // 3.0 give 2.0.
            value = 0.5 * (lower + value);
          }
          else
          {
            value = lower;
          }
        }
        
        matched = InterpolationSearch.phase == Phase.PENDING
          && SampleTable.points[start] < first;
        
        if (InterpolationSearch.phase == Phase.ACTIVE || matched)
        {
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else
        {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      
      // Start moves past end in phase ap.a or on a match; any other pass moves it one sample
      // on.
      if (InterpolationSearch.phase == Phase.ACTIVE || matched)
      {
        start = end + 1;
      }
      else
      {
        start++;
      }
      
      // Start only grows on each pass, so the loop is bound to reach this exit.
      if (start > count - 1)
      {
        return;
      }
    }
  }
}
