package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentSearch
{
	public SegmentSearch()
	{
	}
	public void search(CurveSampler cSampler,CurveFlattener cFlattener)
	{
		// Zero tolerance hands the whole search to InterpolationSearch.
		if (InterpolationSearch.tolerance==0.0)
		{
			InterpolationSearch.wrap(this,cSampler);
			return;
		}

		int		sMin=0;
		int 	sMax=CurveSampler.count(); 

		double	t=SampleTable.points[0];
		
		Profiler.mark();
		
		while(true)
		{
			double	tNext=0.0;
			int		sMid;
			double	tMid;

			if (InterpolationSearch.phase!=Phase.ACTIVE)		// no seed; scan forward from sMin
			{
				tNext=t-InterpolationSearch.tolerance*0.001;
				sMid=sMin;
				// Stops at sMax-1 so that points[sMid+1] stays in range.
				while ((sMid<sMax-1) && (SampleTable.points[sMid+1]<t))
					sMid++;
				tMid=t;
			}
			else								// seeded: step ahead by the tolerance
			{
				// If floorIndex gives 3 and sMin is 4, sMid is 6: a span of three samples.
				sMid=MathUtil.floor(InterpolationSearch.tolerance)+sMin-1;
				tMid=SampleTable.points[sMin];
				if (sMid<sMax)	// points left on curve?
					tNext=SampleTable.points[sMid];
			}

			// true once the first sample of a pending pass lies before the start value
			boolean reached=false;
			if (sMid<sMax)
			{
				// START keeps tMid, CURRENT takes tNext, and any other mode takes their midpoint.
				if (InterpolationSearch.mode!=Mode.CURRENT)
				{
					if (InterpolationSearch.mode==Mode.START)
						tMid=tNext;
					else
						tMid=0.5*(tNext+tMid);
				}

				reached=(InterpolationSearch.phase==Phase.PENDING) && (SampleTable.points[sMin]<t);

				if ((InterpolationSearch.phase==Phase.ACTIVE) || reached)
					InterpolationSearch.wrap(cSampler,tMid,sMin,sMid);
				else
					InterpolationSearch.wrap(CurveSampler.current(),tMid,0.0);
			}

			int		sNext;
			// Without ACTIVE phase or reached, sMin moves one sample on.
			if ((InterpolationSearch.phase!=Phase.ACTIVE) && !reached)
				sNext=sMin+1;	// move one sample on
			else
				sNext=sMid+1;

			sMin=sNext;
			if (sNext>sMax-1)
				return;
		}
	}
	
	
	private static String[] names;


}
