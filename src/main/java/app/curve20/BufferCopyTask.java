package app.curve20;

import a.b.c.f.ao;
import a.b.c.f.ap;
import a.b.c.j.d;
import a.b.c.m;
import playback.Playback;
import rendering.target.RenderTarget;
import app7.SampleSource;
import sampling.keyframes.Keyframes;
import timing.TimeTable;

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
		
	// One scratch buffer serves every column of every segment, so each column is fully sampled
	// before the next gather overwrites it.
	final float buffer[] = new float[ SampleSource.elementCount(this.layout) ];
	
	SEGMENTS: for(
		int i = this.startIndex; 
		i < this.endIndex;
		i++
		) {
		
		// Segments run from startIndex up to but not including endIndex, each starting rowStride
		// slots after the previous one.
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
			
				// For example, segment 3 with rowStride 12, columnStride 4, element 2 and column 1
				// gives slot 36 + 8 + 1 = 45.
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
				
				// Writes go back to the slots just read, so data is changed in place.
				this.data[ index2 ] = buffer[ element ];
				
			}
			
		}
	}
	}
	
	
	public void render(
	Keyframes keyframes,
	RenderTarget target
	) {
		
		// Without an interval the task is handed over as a whole.
		if( Playback.interval == 0.0 ) {
			Playback.submit(this, keyframes);
			return;
		}
		
		int start = 0;
		final int count = Keyframes.count();
		final double now = TimeTable.times[ 0 ];
		m.a();
		
		while( true ) {
			
			double previous = 0.0;
			int cursor;
			double time;
			int end;
			
			if( Playback.a != ap.a ) {
				// The interval is scaled by 0.001, so an interval of 250 sets previous 0.25 before
				// now.
				previous = now - Playback.interval * 0.001;
				cursor = start;
				// Advance to the last entry that lies before the current time.
				while( cursor < count - 1 && TimeTable.times[ cursor + 1 ] < now ) {
					cursor++;
				}
				time = now;
				end = cursor;
			} else {
				cursor = d.a( Playback.interval ) + start - 1;
				time = TimeTable.times[ start ];
				end = cursor;
				if( cursor < count ) {
					previous = TimeTable.times[ cursor ];
				}
			}
			
			if( end >= count ) {
				cursor = 0;
			} else {
				if( Playback.i != ao.a ) {
					if( Playback.i != ao.c ) {
						// Midpoint of the two times; previous 1.0 and time 2.0 give 1.5.
						time = 0.5 * (previous + time);
					} else {
						time = previous;
					}
				}
				
				// The cursor now flags whether the range is drawn.
				cursor = Playback.a == ap.b && TimeTable.times[ start ] < now ? 1 : 0;
				
				if( Playback.a == ap.a || cursor != 0 ) {
					Playback.drawRange(keyframes, time, start, end);
				} else {
					Playback.drawAt(Keyframes.current(), time, 0.0);
				}
			}
			
			// Move past the handled range, or stay on it when nothing was consumed.
			if( Playback.a == ap.a || cursor != 0 ) {
				start = end + 1;
			}
			
			// Stops once start passes the last keyframe index.
			if( start > count - 1 ) {
				return;
			}
		}
	}
	
}
