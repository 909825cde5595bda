package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.doubles.AbstractDoubleList;
import it.unimi.dsi.fastutil.doubles.DoubleList;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Read-only view: each element is the delegate's value plus offset, with the same size and order.
 */
public class OffsetDoubleList
extends AbstractDoubleList
{
  private final DoubleList delegate;
  private final double offset;
  
  public OffsetDoubleList(DoubleList delegate, double offset)
  {
    this.delegate = delegate;
    this.offset = offset;
  }
  
  @Override
  public double getDouble(int index)
  {
    return delegate.getDouble(index) + offset;
  }
  
  @Override
  public int size()
  {
    return delegate.size();
  }

  public void insertSorted(CurveSampler path, CurveFlattener flattener)
  {
    // A zero tolerance skips grouping and hands the whole view to wrapList.
    if(InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap(this, path);
      return;
    }
    
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    
    Profiler.mark();
    
    // walk the sample table group by group, starting each group at 'start'
    for(;;)
    {
      double edge = 0.0;
      double value;
      int end;
      
      if(InterpolationSearch.phase != Phase.ACTIVE)
      {
        edge = first - InterpolationSearch.tolerance * 0.001;
        
        end = start;
        
        // Stops at count - 1 so points[end + 1] never reads past the table.
        while(end < count - 1
        && SampleTable.points[end + 1] < first) ++end;
        
        value = first;
      }
      
      else
      {
        // fixed-size groups of floor(tolerance) samples
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        
        value = SampleTable.points[start];
        
        // A group running past the table keeps edge at 0.0.
        if(end < count)  edge = SampleTable.points[end];
      }
      
      int next;
      
      if(end >= count)
      {
        // Past the table, an ACTIVE step makes next greater than count - 1, which ends the loop.
        next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
      }
      
      else
      {
        // anchor the group value at its start, its end or halfway between
        if(InterpolationSearch.mode != Mode.CURRENT)
        {
          if(InterpolationSearch.mode == Mode.START)  value = edge;
          
          else  value = 0.5 * (edge + value);
        }
        
        boolean matched = InterpolationSearch.phase == Phase.PENDING
        && SampleTable.points[start] < first;
        
        if(InterpolationSearch.phase == Phase.ACTIVE || matched)
        {
          InterpolationSearch.wrap(path, value, start, end);
        }
        
        else
        {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
        
        // An ACTIVE phase or a match moves start past the group, otherwise one sample on.
        next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
      }
      
      start = next;
      
      if(start > count - 1)  return;
    }
  }
}
