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
	    
	    int nnnn = 0;
	    int n = CurveSampler.count();

	    double x1 = SampleTable.points[0];

		Profiler.mark();

	    while(true)
	    {
	        double sr1;
	        double sr2 = 0.0;
	        int point;
	        if(InterpolationSearch.phase!=Phase.ACTIVE)
	        {
	            // Tolerance counts in thousandths here: tolerance 5 puts sr2 at x1 minus 0.005.
	            sr2 = x1-InterpolationSearch.tolerance*0.001;
	            // last point whose successor is not before x1
	            point = nnnn;
	            while(point<n-1 && SampleTable.points[point+1]<x1)
	            {
	                point++;
	            }
	            sr1 = x1;
	        }
	        else
	        {
	            // in the active phase the tolerance gives the point offset
	            point = MathUtil.floor(InterpolationSearch.tolerance)+nnnn-1;
	            sr1 = SampleTable.points[nnnn];
	            // In the active phase the window may run past the table; then sr2 stays 0.0.
	            // Tolerance 3.7 with nnnn 0 gives point 2.
	            if(point<n)
	            {
	                sr2 = SampleTable.points[point];
	            }
	        }

	        boolean advance = false;
	        if(point<n)
	        {
	            if(InterpolationSearch.mode!=Mode.CURRENT)
	            {
	                if(InterpolationSearch.mode==Mode.START)
	                {
	                    sr1 = sr2;
	                }
	                else
	                {
	                    // Any mode other than START or CURRENT takes the midpoint: sr1 2.0 and sr2
	                    // 3.0 give 2.5.
	                    sr1 = 0.5*(sr2+sr1);
	                }
	            }

	            // In PENDING a point is emitted only while the window start lies before x1.
	            advance = InterpolationSearch.phase==Phase.PENDING && SampleTable.points[nnnn]<x1;

	            if(InterpolationSearch.phase==Phase.ACTIVE || advance)
	            {
	                InterpolationSearch.wrap(sampler, sr1, nnnn, point);
	            }
	            else
	            {
	                InterpolationSearch.wrap(CurveSampler.current(), sr1, 0.0);
	            }
	        }

	        if(InterpolationSearch.phase==Phase.ACTIVE || advance)
	        {
	            // The next window starts just after this one's last point, so windows never
	            // overlap.
	            nnnn = point+1;
	        }
	        else
	        {
	            nnnn++;
	        }
	        if(nnnn>n-1)
	        {
	            return;
	        }
	    }
	}	
}
