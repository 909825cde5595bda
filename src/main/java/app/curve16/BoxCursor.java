package app.curve16;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

// Maintains cell indices and the number of remaining cells.
public class BoxCursor {
	private int originX, originY, originZ;
	private int sizeX, sizeY, sizeZ, volume;
	private int cursor;
	private int cellX, cellY, cellZ;
	
	public BoxCursor(int x1, int y1, int z1, int x2, int y2, int z2) {
		originX = x1;
		originY = y1;
		originZ = z1;
		// Bounds are inclusive on both ends, so x1=2 and x2=4 give sizeX=3.
		sizeX = x2 - x1 + 1;
		sizeY = y2 - y1 + 1;
		sizeZ = z2 - z1 + 1;
		volume = sizeX * sizeY * sizeZ;
	}
	
	/**
	 * The getters and countCells read the cell set by the last call that returned true; false
	 * comes once all volume cells have been visited.
	 */
	public boolean advance() {
		// Check if we're done.
		if(cursor == volume) return false;
		
		// Unpack the indices.
		cellX = cursor % sizeX;
		// X varies fastest, then Y, then Z. With sizeX=3 and sizeY=2, cursor 4 gives cell (1,1,0).
		cellY = cursor / sizeX % sizeY;
		cellZ = cursor / sizeX / sizeY;
		
		// Increment for the next call.
		cursor++;
		return true;
	}
	
	public int getAbsoluteX() { return this.originX + this.cellX; }
	public int getAbsoluteY() { return this.originY + this.cellY; }
	public int getAbsoluteZ() { return this.originZ + this.cellZ; }
	
	// Counts the axes on which the current cell lies on the boundary of the box.
	public int countCells() {
		int n = 0;
		// An axis of size 1 always counts, since its only cell is both 0 and size-1. The result
		// runs from 0 (interior) to 3 (corner).
		if(cellX == 0 || cellX == sizeX - 1) n++;
		if(cellY == 0 || cellY == sizeY - 1) n++;
		if(cellZ == 0 || cellZ == sizeZ - 1) n++;
		return n;
	}
	
	// Walks the sample table and hands each found range or point to the search.
	public void collectIntersections(CurveSampler sampler, CurveFlattener filter) {
		// Zero tolerance hands the whole walk to wrap.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		for(;;) {
			double bound = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, bound lies tolerance/1000 below the target.
				bound = target - InterpolationSearch.tolerance * 0.001;
				// Advance to the last sample below the target.
				end = start;
				while(end < count - 1 && SampleTable.points[end + 1] < target) end++;
				value = target;
			}
			else {
				// The window covers tolerance samples from start. Tolerance 4 and start 0 give end
				// 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < count) bound = SampleTable.points[end];
			}
			
			boolean matched;
			// A window that runs past the last sample emits nothing.
			if(end >= count) matched = false;
			else {
				// Pick the value according to the search mode.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					// Modes other than START and END take the midpoint of bound and value.
					if(InterpolationSearch.mode != Mode.START) value = 0.5 * (bound + value);
					else value = bound;
				}
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if(InterpolationSearch.phase == Phase.ACTIVE || matched) InterpolationSearch.wrap(sampler, value, start, end);
				else InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}
			
			// An emitted range moves start past its end; otherwise start moves one sample on.
			if(InterpolationSearch.phase == Phase.ACTIVE || matched) start = end + 1;
			else start++;
			if(start > count - 1) return;
		}
	}
}
