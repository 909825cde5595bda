package app.search2;

import engine.runtime.core.Profiler;
import engine.runtime.core.state.Mode;
import engine.runtime.core.state.Phase;
import engine.runtime.core.util.MathUtil;

import app4.ShapeCoords.SampleTable;

import app5.Curves.CurveFlattener;

import app7.Segments.PaintSupport.CurveSampler;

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
			InterpolationSearch.search(this,cSampler);
			return;
		}

		int		sMin=0;
		int 	sMax=CurveSampler.count(); 

		double	t=SampleTable.points[0];
		
		Profiler.start();
		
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
				sMid=MathUtil.floorIndex(InterpolationSearch.tolerance)+sMin-1;
				tMid=SampleTable.points[sMin];
				if (sMid<sMax)	// points left on curve?
					tNext=SampleTable.points[sMid];
			}

			// true once the first sample of a pending pass lies before the start value
			boolean reached=false;
			if (sMid<sMax)
			{
				// START keeps tMid, CURRENT takes tNext, and any other mode takes their midpoint.
				if (InterpolationSearch.mode!=Mode.START)
				{
					if (InterpolationSearch.mode==Mode.CURRENT)
						tMid=tNext;
					else
						tMid=0.5*(tNext+tMid);
				}

				reached=(InterpolationSearch.phase==Phase.PENDING) && (SampleTable.points[sMin]<t);

				if ((InterpolationSearch.phase==Phase.ACTIVE) || reached)
					InterpolationSearch.emit(cSampler,tMid,sMin,sMid);
				else
					InterpolationSearch.emitPoint(CurveSampler.isReady(),tMid,0.0);
			}

			int		sNext;
			// Without ACTIVE phase or reached, sMin stays put, so the loop only ends after a pass
			// that advances it.
			if ((InterpolationSearch.phase!=Phase.ACTIVE) && !reached)
				sNext=sMin;		// stay on the current segment
			else
				sNext=sMid+1;

			sMin=sNext;
			if (sNext>sMax-1)
				return;
		}
	}
	
	
	private static String[] names;


}
