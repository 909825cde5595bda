/*
 * Runs in two ways. run() walks rows startIndex (inclusive) to endIndex (exclusive) of a flat
 * float array; for each column it gathers that column's elements into a scratch buffer, passes
 * them to the layout's sampler with the normalize flag, and writes the buffer back. render() hands
 * the whole task to InterpolationSearch.wrap when tolerance is zero. Otherwise it steps a start
 * index through SampleTable.points, choosing a time and a range of entries on each step from the
 * current phase and mode.
 */
package app.curve20;

import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app7.SampleSource;
import lib.base.core.Profiler;
import app4.SampleTable;

public class BufferCopyTask implements Runnable {
	
	public final boolean normalize;
	
	public final float data[];
	public final int startIndex;
	public final int endIndex;
	public final SampleSource layout;
	
	
	public BufferCopyTask(
	SampleSource layout,
	int startIndex, 
	int endIndex, 
	float[] data,
	boolean normalize
	) {
		this.layout = layout;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.data = data;
		this.normalize = normalize;
	}
	
	
	@Override public void run() {
		
	// One buffer, sized to the element count, is reused for every column of every row, so each
	// gather overwrites all of it.
	final float buffer[] = new float[ SampleSource.elementCount(this.layout) ];
	
	SEGMENTS: for(
		int i = this.startIndex; 
		i < this.endIndex;
		i++
		) {
		
		final int index1 = i * SampleSource.rowStride(this.layout);
		
		// Each column is gathered from its strided slots, sampled, then written back.
		COLUMNS: for(
			int column = 0;
		column < SampleSource.columnCount(this.layout);
		column++) {
		
			DIMS: for( int element = 0;
			element < SampleSource.elementCount(this.layout);
			element++
			) {
			
				// For example, with row stride 12 and column stride 4, row 2, column 1, element 3
				// read slot 24 + 12 + 1 = 37.
				final int index2 = index1 
					+ element * SampleSource.columnStride(this.layout) 
					+ column
					;
				
				buffer[ element ] = this.data[ index2 ];
			}
			
			SampleSource.sampler(this.layout).sample(buffer, this.normalize);
			
			DIMS:for(
				int element = 0;
				element < SampleSource.elementCount(this.layout);
				element++
			) {
			
				final int index2 = index1
					+ element * SampleSource.columnStride(this.layout)
					+ column
					;
				
				// Whatever the sampler leaves in buffer goes back into the same slots, so data
				// changes in place only within this task's rows.
				this.data[ index2 ] = buffer[ element ];
				
			}
			
		}
	}
	}
	
	
	public void render(
	CurveSampler keyframes,
	CurveFlattener target
	) {
		
		// Without an interval the task is handed over as a whole.
		if( InterpolationSearch.tolerance == 0.0 ) {
			InterpolationSearch.wrap(this, keyframes);
			return;
		}
		
		int start = 0;
		final int count = CurveSampler.count();
		final double now = SampleTable.points[ 0 ];
		Profiler.mark();
		
		while( true ) {
			
			double previous = 0.0;
			int cursor;
			double time;
			int end;
			
			if( InterpolationSearch.phase != Phase.ACTIVE ) {
				// previous lies tolerance * 0.001 before now, the first table point.
				previous = now - InterpolationSearch.tolerance * 0.001;
				cursor = start;
				// Advance to the last entry that lies before the current time.
				while( cursor < count - 1 && SampleTable.points[ cursor + 1 ] < now ) {
					cursor++;
				}
				time = now;
				end = cursor;
			} else {
				// In ACTIVE phase tolerance counts entries: tolerance 4 at start 10 gives end 13.
				// previous is read only if that index lies inside the table.
				cursor = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
				time = SampleTable.points[ start ];
				end = cursor;
				if( cursor < count ) {
					previous = SampleTable.points[ cursor ];
				}
			}
			
			if( end >= count ) {
				cursor = 0;
			} else {
				if( InterpolationSearch.mode != Mode.CURRENT ) {
					if( InterpolationSearch.mode != Mode.START ) {
						// With previous 2.0 and time 3.0, this mode picks 2.5. START takes
						// previous, and CURRENT keeps time.
						time = 0.5 * (previous + time);
					} else {
						time = previous;
					}
				}
				
				// The cursor now flags whether the range is drawn.
				cursor = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ start ] < now ? 1 : 0;
				
				if( InterpolationSearch.phase == Phase.ACTIVE || cursor != 0 ) {
					InterpolationSearch.wrap(keyframes, time, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), time, 0.0);
				}
			}
			
			// Move past the handled range, or one sample on when nothing was consumed.
			if( InterpolationSearch.phase == Phase.ACTIVE || cursor != 0 ) {
				// In ACTIVE phase, a range that ran past the table moves start beyond the last
				// index, so the loop returns.
				start = end + 1;
			} else {
				start++;
			}
			
			if( start > count - 1 ) {
				return;
			}
		}
	}
	
}
