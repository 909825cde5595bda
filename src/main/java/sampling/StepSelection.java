package sampling;

import a.b.c.f.ao;
import a.b.c.f.ap;
import a.b.c.j.d;
import a.b.c.m;

import app2.Direction;

import app.path.Selection;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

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
    // Always out of range, whatever the directions.
    return false;
  }

  @Override
  public void search(CurveSampler sampler,
                     CurveFlattener flattener)
  {
    // A zero tolerance hands the whole sampler to wrap and skips the stepping loop.
    if (InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, sampler);
      
      return;
    }
    
    int start = 0;
    
    int count = CurveSampler.count();
    
    double first = PointTable.points[0];
    
    m.a();
    
    while (true)
    {
      double lower = 0.0;
      
      int end;
      
      double value;
      
      if (InterpolationSearch.phase != ap.a)
      {
        // Lower sits tolerance thousandths below first, e.g. tolerance 5.0 and first 10.0 give
        // 9.995.
        lower = first - InterpolationSearch.tolerance * 0.001;
        
        end = start;
        
        // advance while the following point is still below the first one
        while ((end < (count - 1)) 
          && (PointTable.points[end + 1] < first))
        {
          end++;
        }
        
        value = first;
      }
      else
      {
        // fixed-width step derived from the tolerance
        end = d.a(InterpolationSearch.tolerance) + start - 1;
        
        value = PointTable.points[start];
        
        // Lower stays 0.0 when the step runs past the last point.
        if (end < count)
        {
          lower = PointTable.points[end];
        }
      }
      
      boolean matched = false;
      
      if (end < count)
      {
        if (InterpolationSearch.mode != ao.a)
        {
          if (InterpolationSearch.mode != ao.c)
          {
            // Midpoint of lower and value, e.g. 2.0 and 4.0 give 3.0.
            value = 0.5 * (lower + value);
          }
          else
          {
            value = lower;
          }
        }
        
        matched = InterpolationSearch.phase == ap.b
          && PointTable.points[start] < first;
        
        if (InterpolationSearch.phase == ap.a || matched)
        {
          InterpolationSearch.wrapRange(sampler, value, start, end);
        }
        else
        {
          InterpolationSearch.wrapPoint(CurveSampler.current(), value, 0.0);
        }
      }
      
      // Start moves past end only in phase ap.a or on a match; any other pass keeps the same
      // start.
      if (InterpolationSearch.phase == ap.a || matched)
      {
        start = end + 1;
      }
      
      if (start > count - 1)
      {
        return;
      }
    }
  }
}
