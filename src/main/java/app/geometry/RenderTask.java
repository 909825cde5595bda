package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Optional;

import app.audio.resample.PathHandler;

import app.curve.Effect;

import processing.Processor;

import env.Environment;

import sampling.Context;

import ai.patrol.Host;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import aac.spectrum.Message2;

public class RenderTask implements Processor
{
	public final Host host;
 			
	public RenderTask(Host host)
	{
		this.host = host;
	}

	@Override
	public void process(Context ctx) throws Exception
	{
		PathHandler proc = Environment.getInstance().getRegistry().getProcessor(PathHandler.class);
		Message2 border = ctx.par(Keys.PLAY_POS, 0);
		
		// Nothing is dispatched when find returns empty.
		Optional<?> result = proc.find(ctx.data(), border);
		if(result.isPresent())
		{
			Context copy = new Context(9, null, ctx.data());
			copy.write(Keys.PLAY_POS, border);
			copy.write(Keys.PATH_POS, (short)2);
			copy.write(Keys.EVENT_DATA, result.get());
			copy.dispatch(Effect.class);
		}		
	}

	public void update3(CurveSampler sampler, CurveFlattener flattener) 
	{
		// A zero tolerance hands the sampler to suspend and samples nothing here.
		if(InterpolationSearch.tolerance==0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
	    
	    int start = 0;
	    int count = CurveSampler.count();

	    double first = SampleTable.points[0];

		Profiler.mark();

	    while(true)
	    {
	        double value;
	        double bound = 0.0;
	        int point;
	        if(InterpolationSearch.phase!=Phase.ACTIVE)
	        {
	            // Tolerance counts in thousandths here: tolerance 5 puts bound at first minus 0.005.
	            bound = first-InterpolationSearch.tolerance*0.001;
	            // last point whose successor is not before first
	            point = start;
	            while(point<count-1 && SampleTable.points[point+1]<first)
	            {
	                point++;
	            }
	            value = first;
	        }
	        else
	        {
	            // in the active phase the tolerance gives the point offset
	            point = MathUtil.floor(InterpolationSearch.tolerance)+start-1;
	            value = SampleTable.points[start];
	            // In the active phase the window may run past the table; then bound stays 0.0.
	            // Tolerance 3.7 with start 0 gives point 2.
	            if(point<count)
	            {
	                bound = SampleTable.points[point];
	            }
	        }

	        boolean advance = false;
	        if(point<count)
	        {
	            if(InterpolationSearch.mode!=Mode.CURRENT)
	            {
	                if(InterpolationSearch.mode==Mode.START)
	                {
	                    value = bound;
	                }
	                else
	                {
	                    // Any mode other than START or CURRENT takes the midpoint: value 2.0 and bound
	                    // 3.0 give 2.5.
	                    value = 0.5*(bound+value);
	                }
	            }

	            // In PENDING a point is emitted only while the window start lies before first.
	            advance = InterpolationSearch.phase==Phase.PENDING && SampleTable.points[start]<first;

	            if(InterpolationSearch.phase==Phase.ACTIVE || advance)
	            {
	                InterpolationSearch.wrap(sampler, value, start, point);
	            }
	            else
	            {
	                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
	            }
	        }

	        if(InterpolationSearch.phase==Phase.ACTIVE || advance)
	        {
	            // The next window starts just after this one's last point, so windows never
	            // overlap.
	            start = point+1;
	        }
	        else
	        {
	            start++;
	        }
	        if(start>count-1)
	        {
	            return;
	        }
	    }
	}	
}
