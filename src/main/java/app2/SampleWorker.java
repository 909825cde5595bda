/*
 * Filters rows of a shared three-dimensional sample array in place, indexed by row, column and
 * channel, and walks the points of SampleTable to emit curve times. run handles the rows from
 * rowStart in steps of rowStep. For each row it pushes each column's vector to the context's
 * sampler, copies channels into blocks of a scratch buffer, passes each block to the context's
 * buffer and copies the values back. mode chooses apply with the direction flag, or read when mode
 * is -1. sampleSegment picks single times or ranges from the static state of InterpolationSearch.
 */
package app2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.SampleSource;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleWorker implements Runnable { 

	/**
	 * Scratch length: the four-channel path writes up to index 4 * columnCount - 1 and the
	 * two-channel path up to 2 * columnCount - 1, so it must cover these.
	 */
	public final int bufferLength;
	public final int mode;
	/**
	 * rowStart and rowStep interleave rows: with rowStart 1 and rowStep 4 this worker handles rows
	 * 1, 5, 9 and so on, so workers sharing a step with distinct starts below it touch disjoint
	 * rows.
	 */
	public final int rowStart;
	public final int rowStep;
	public final float[][][] samples;
	public final boolean forward;
	public final SampleSource context;

	public SampleWorker(SampleSource context, int bufferLength, int mode, int rowStart, int rowStep, float[][][] samples, boolean forward) { 
		this.context = context;
		this.bufferLength = bufferLength;
		this.mode = mode;
		this.rowStart = rowStart;
		this.rowStep = rowStep;
		this.samples = samples;
		this.forward = forward;
	}

	@Override
	public void run() { 
		// The buffer is local to each run call, so every worker has its own scratch space.
		float[] buffer = new float[bufferLength];
		if(mode != -1) {
			for(int row = rowStart; row < SampleSource.rowCount(context); row += rowStep) {
				for(int col = 0; col < SampleSource.columnCount(context); col++) {
					// Each column's full channel vector goes to the sampler before any block of
					// this row is filtered.
					SampleSource.getSampler(context).push(samples[row][col], forward);
				}
				// Channels are filtered four at a time, or as a single pair when there are exactly two.
				if(SampleSource.channelCount(context) > 2) {
					// Each pass reads channels channel to channel + 3, and buffer block k,
					// starting at k * columnCount, holds channel + k for every column; with 3
					// columns, channel + 2 of column 1 lands at index 7.
					for(int channel = 0; channel < SampleSource.channelCount(context); channel += 4) {
						for(int col = 0; col < SampleSource.columnCount(context); col++) {
							int offset = SampleSource.columnCount(context) + col;
							buffer[col] = samples[row][col][channel];
							buffer[offset] = samples[row][col][channel + 1];
							buffer[offset + SampleSource.columnCount(context)] = samples[row][col][channel + 2];
							buffer[offset + 2 * SampleSource.columnCount(context)] = samples[row][col][channel + 3];
						}
						// Each block is filtered at its own offset, and the copy-back below takes
						// its values from the buffer after these calls.
						SampleSource.getBuffer(context).apply(buffer, 0, forward);
						SampleSource.getBuffer(context).apply(buffer, SampleSource.columnCount(context), forward);
						SampleSource.getBuffer(context).apply(buffer, 2 * SampleSource.columnCount(context), forward);
						SampleSource.getBuffer(context).apply(buffer, 3 * SampleSource.columnCount(context), forward);
						for(int col = 0; col < SampleSource.columnCount(context); col++) {
							int offset = SampleSource.columnCount(context) + col;
							samples[row][col][channel] = buffer[col];
							samples[row][col][channel + 1] = buffer[offset];
							samples[row][col][channel + 2] = buffer[offset + SampleSource.columnCount(context)];
							samples[row][col][channel + 3] = buffer[offset + 2 * SampleSource.columnCount(context)];
						}
					}
				} else if(SampleSource.channelCount(context) == 2) {
					// With exactly two channels only two blocks are used; with one or no channel
					// the row gets only the sampler push.
					for(int col = 0; col < SampleSource.columnCount(context); col++) {
						buffer[col] = samples[row][col][0];
						buffer[SampleSource.columnCount(context) + col] = samples[row][col][1];
					}
					SampleSource.getBuffer(context).apply(buffer, 0, forward);
					SampleSource.getBuffer(context).apply(buffer, SampleSource.columnCount(context), forward);
					for(int col = 0; col < SampleSource.columnCount(context); col++) {
						samples[row][col][0] = buffer[col];
						samples[row][col][1] = buffer[SampleSource.columnCount(context) + col];
					}
				}
			}
		} else {
			// Same row walk as above, but the sampler push takes no direction flag and each block
			// goes through read instead of apply.
			for(int row = rowStart; row < SampleSource.rowCount(context); row += rowStep) {
				for(int col = 0; col < SampleSource.columnCount(context); col++) {
					SampleSource.getSampler(context).push(samples[row][col]);
				}
				if(SampleSource.channelCount(context) > 2) {
					for(int channel = 0; channel < SampleSource.channelCount(context); channel += 4) {
						for(int col = 0; col < SampleSource.columnCount(context); col++) {
							int offset = SampleSource.columnCount(context) + col;
							buffer[col] = samples[row][col][channel];
							buffer[offset] = samples[row][col][channel + 1];
							buffer[offset + SampleSource.columnCount(context)] = samples[row][col][channel + 2];
							buffer[offset + 2 * SampleSource.columnCount(context)] = samples[row][col][channel + 3];
						}
						SampleSource.getBuffer(context).read(buffer, 0);
						SampleSource.getBuffer(context).read(buffer, SampleSource.columnCount(context));
						SampleSource.getBuffer(context).read(buffer, 2 * SampleSource.columnCount(context));
						SampleSource.getBuffer(context).read(buffer, 3 * SampleSource.columnCount(context));
						for(int col = 0; col < SampleSource.columnCount(context); col++) {
							int offset = SampleSource.columnCount(context) + col;
							samples[row][col][channel] = buffer[col];
							samples[row][col][channel + 1] = buffer[offset];
							samples[row][col][channel + 2] = buffer[offset + SampleSource.columnCount(context)];
							samples[row][col][channel + 3] = buffer[offset + 2 * SampleSource.columnCount(context)];
						}
					}
				} else if(SampleSource.channelCount(context) == 2) {
					for(int col = 0; col < SampleSource.columnCount(context); col++) {
						buffer[col] = samples[row][col][0];
						buffer[SampleSource.columnCount(context) + col] = samples[row][col][1];
					}
					SampleSource.getBuffer(context).read(buffer, 0);
					SampleSource.getBuffer(context).read(buffer, SampleSource.columnCount(context));
					for(int col = 0; col < SampleSource.columnCount(context); col++) {
						samples[row][col][0] = buffer[col];
						samples[row][col][1] = buffer[SampleSource.columnCount(context) + col];
					}
				}
			}
		}
	}

	public void sampleSegment(CurveSampler segment, CurveFlattener flattener) { 
		// A zero tolerance hands the whole segment to InterpolationSearch at once and skips the
		// walk.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, segment);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double origin = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double next = 0.0;
			int end;
			double time;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase the window runs from start while the following points
				// stay below origin, never past count - 1. next sits tolerance thousandths before
				// origin, so tolerance 2 gives origin - 0.002.
				next = origin - InterpolationSearch.tolerance * 0.001;
				end = start;
				while(end < count - 1 && SampleTable.points[end + 1] < origin) {
					end++;
				}
				time = origin;
			} else {
				// In the active phase the window is floor(tolerance) points long: tolerance 3.7
				// from start 0 gives end 2 and time points[0]. next is read only when end lies
				// inside the table.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				time = SampleTable.points[start];
				if(end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean advance = false;
			if(end < count) {
				// CURRENT keeps time, START takes next, and any other mode takes the midpoint, so
				// times 1.0 and 2.0 give 1.5.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode == Mode.START) {
						time = next;
					} else {
						time = 0.5 * (next + time);
					}
				}
				// advance holds only in the pending phase when the start point lies below origin.
				// Then the range goes to the segment, otherwise a single time goes to the current
				// sampler.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(segment, time, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), time, 0.0);
				}
			}

			// The start index moves past a range emitted for this segment, otherwise one sample on.
			if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				start++;
			}
			// The walk ends once start passes the last point. With count 1 outside the active
			// phase, one time is emitted and the loop returns.
			if(start > count - 1) {
				return;
			}
		}
	}
}
