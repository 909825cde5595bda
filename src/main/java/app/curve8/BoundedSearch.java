/*
 * Walks SampleTable.points in index windows, passing each window or one parameter to
 * InterpolationSearch.wrap; InterpolationSearch's static phase, mode and tolerance set window
 * size, parameter and step.
 */
package app.curve8;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BoundedSearch
{
	public void searchRange( CurveSampler path, CurveFlattener flattener )
	{
		// Zero tolerance delegates the whole search at once.
		if ( InterpolationSearch.tolerance == 0 ) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		
		int beginIndex = 0;
		
		int lastIndex = CurveSampler.count();
		
		// 起点的值, 整个循环中不变
		double startParam = SampleTable.points[0];
		
		Profiler.mark();
		
		for(;;) {
			double fromParam;
			double toParam = 0.0;
			int nextIndex;
			
			// Outside ACTIVE, the window ends just before points first reach startParam.
			if( InterpolationSearch.phase != Phase.ACTIVE ) {
				toParam = startParam - InterpolationSearch.tolerance * 0.001;
				
				// 向后查找, 直到下一个值不小于起点
				nextIndex = beginIndex;
				while( nextIndex < lastIndex - 1
						&& SampleTable.points[nextIndex + 1] < startParam ) {
					nextIndex++;
				}
				
				fromParam = startParam;
			}
			else {
				// E.g. if toInt gives 3 at beginIndex 0, the window is 0..2 and the next pass
				// starts at 3.
				nextIndex = MathUtil.toInt(InterpolationSearch.tolerance)
						+ beginIndex - 1;
				
				fromParam = SampleTable.points[beginIndex];
				
				// Past the end toParam stays 0.0, but the range check below then skips wrapping.
				if( nextIndex < lastIndex ) {
					toParam = SampleTable.points[nextIndex];
				}
			}
			
			int endIndex = nextIndex;
			
			// 为真时起始索引移到 endIndex 之后
			boolean advance = false;
			
			if( endIndex < lastIndex ) {
				if( InterpolationSearch.mode != Mode.CURRENT ) {
					if( InterpolationSearch.mode != Mode.START ) {
						// Other modes take the midpoint: 2.0 and 4.0 give 3.0.
						fromParam = 0.5 * ( toParam + fromParam );
					} else {
						fromParam = toParam;
					}
				}
				
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[beginIndex] < startParam;
				
				if( InterpolationSearch.phase == Phase.ACTIVE || advance ) {
					InterpolationSearch.wrap(path, fromParam, beginIndex, endIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), fromParam, 0.0);
				}
			}
			
			// Without a window jump, only one index advances per pass.
			if( InterpolationSearch.phase == Phase.ACTIVE || advance ) {
				beginIndex = endIndex + 1;
			} else {
				beginIndex++;
			}
			
			if( beginIndex > lastIndex - 1 ) {
				return;
			}
		}
	}
}
