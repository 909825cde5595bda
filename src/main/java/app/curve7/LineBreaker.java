/*
 * Runs a search pass over the layout context and returns the found curve's x and y as a point, and
 * walks the shared sample table in segments, handing each segment or single value to
 * InterpolationSearch. breakLines is driven by static InterpolationSearch state (tolerance, phase
 * and mode) and by SampleTable.points, and advances start until it passes the last sample index.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import query.Query;

import app.curve.fit.BaseCurve;

import context.LayoutContext;
import engine.search.SearchPass;

import app4.SampleTable;

import app.geom.CurveFlattener;
import geom.curve.Point;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.Result;

public class LineBreaker implements Flowable
{
  @Override
  public Result search()
  {
    LayoutContext.run(context,new SearchPass(context,false));
    BaseCurve yield = context.finder.find();
    
    return new Point(yield.getX(),yield.getY());
  }
  
  private static String[] labels;
  public final LayoutContext context;
  
  private LineBreaker(LayoutContext context)
  {
    this.context = context;
  }
  
  public LineBreaker(LayoutContext context,Query query)
  {
    this(context);
  }
  
  public void breakLines(CurveSampler sampler, CurveFlattener flattener)
  {
    // Without a tolerance the whole sampler is handed over at once.
    if(InterpolationSearch.tolerance==0.0)
    {
      InterpolationSearch.wrap(this,sampler);
      return;
    }
    
    int start=0;
    int count=CurveSampler.count();
    // Reading index 0 requires the table to hold at least one point.
    double first=SampleTable.points[0];
    Profiler.mark();
    
    while(true)
    {
      double lower=0.0;
      double value;
      int last;
      
      if(InterpolationSearch.phase!=Phase.ACTIVE)
      {
        // lower sits a thousandth of the tolerance below first; tolerance 5 and first 2.0 give
        // 1.995.
        lower=first-InterpolationSearch.tolerance*0.001;
        
        // Skip the samples that still lie below the first one.
        int end=start;
        while(end<count-1 && SampleTable.points[end+1]<first)end++;
        
        value=first;
        last=end;
      }
      else
      {
        // In the active phase a segment spans tolerance samples; tolerance 4 and start 10 give
        // last 13.
        last=MathUtil.toInt(InterpolationSearch.tolerance)+start-1;
        value=SampleTable.points[start];
        if(last<count)lower=SampleTable.points[last];
      }
      
      int next;
      if(last>=count)
      {
        // Since last is at least count, last+1 ends the loop; other phases keep start unchanged.
        next=InterpolationSearch.phase==Phase.ACTIVE?last+1:start;
      }
      else
      {
        // Pick the start value, the end value or the midpoint of both.
        if(InterpolationSearch.mode!=Mode.CURRENT)
        {
          // Mode START takes lower, and other modes average the two; lower 1.0 and value 3.0 give
          // 2.0.
          if(InterpolationSearch.mode==Mode.START)value=lower;
          else value=0.5*(lower+value);
        }
        
        boolean below=InterpolationSearch.phase==Phase.PENDING
                   && SampleTable.points[start]<first;
        
        if(InterpolationSearch.phase==Phase.ACTIVE || below)
        {
          InterpolationSearch.wrap(sampler,value,start,last);
          next=last+1;
        }
        else
        {
          // A single value is wrapped here and start moves one sample on.
          InterpolationSearch.wrap(CurveSampler.current(),value,0.0);
          next=start+1;
        }
      }
      
      start=next;
      if(next>count-1)return;
    }
  }
}
