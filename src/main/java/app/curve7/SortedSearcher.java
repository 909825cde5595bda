/*
 * Walks the sample table in segments for a curve sampler and passes each segment's range and a
 * chosen value to InterpolationSearch.wrap. With zero tolerance the whole path goes to a single
 * wrap call. Otherwise the loop ends each segment either at a fixed stride (ACTIVE phase) or after
 * the run of samples below the first one, and stops once start passes the last index.
 */
package app.curve7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import source.Source;

import app4.SampleTable;

import app.geom.SinkAdapter;
import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedSearcher extends StreamTopology {
	
	public final Source source;

	public SortedSearcher(Source element) {
		
		this.source = element;
	}

	@Override
	public void build() {
		
		addSink(new SinkAdapter(this));
	}

	@Override
	public void findSegment(CurveSampler path, CurveFlattener target) {
		
		if (InterpolationSearch.tolerance == 0.0) {
			
			InterpolationSearch.wrap(this, path);
			
			return;
		}
		
		int start = 0;
		
		int count = CurveSampler.count();
		
		double first = SampleTable.points[0];
		
		Profiler.mark();
		
		while (true) {
			
			double next = 0.0;
			
			int offset;
			
			double value;
			
			int end;
			
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				
				// Sets next just under the first sample, lower by a thousandth of the tolerance.
				next = first - InterpolationSearch.tolerance * 0.001;
				
				offset = start;
				
				// skip every following sample that is still below the first one
				while (offset < count - 1 && SampleTable.points[offset + 1] < first) {
					
					offset++;
				}
				
				value = first;
				
				end = offset;
			}
			else {
				
				// Sets the segment's end index from floor(tolerance): with tolerance 3.7 and start
				// 4, offset is 6.
				offset = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				
				value = SampleTable.points[start];
				
				end = offset;
				
				if (offset < count) {
					
					next = SampleTable.points[offset];
				}
			}
			
			boolean matched;
			
			// When end is past the table, nothing is wrapped and matched stays false, so start
			// advances by only one.
			if (end >= count) {
				
				matched = false;
			}
			else {
				
				// Mode CURRENT keeps value, START takes next, and any other mode averages them:
				// value 2.0 and next 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					
					if (InterpolationSearch.mode != Mode.START) {
						
						value = 0.5 * (next + value);
					}
					else {
						
						value = next;
					}
				}
				
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					
					InterpolationSearch.wrap(path, value, start, end);
				}
				else {
					
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			// an active or matched pass moves on past the current segment, any other one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				
				start = end + 1;
			}
			else {
				start++;
			}
			
			if (start > count - 1) {
				
				return;
			}
		}
	}
}
