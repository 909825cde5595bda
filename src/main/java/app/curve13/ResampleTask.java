/*
 * Transforms a float table in place through a channel, and separately walks a sample table to
 * issue interpolation calls. run() packs four adjacent columns (or one pair when the context
 * reports exactly two samples) into one scratch buffer as consecutive blocks of channelCount
 * values. It hands each block to the channel's fetch or push, chosen by seekOffset, then copies
 * the buffer back into the same cells. process() steps an index through SampleTable.points,
 * derives a lower/upper pair for each step from the search state, and forwards it to
 * InterpolationSearch.wrap.
 */
package app.curve13;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.search.Channel2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Runs the context's transform over the columns of {@link #table}, four
 * columns at a time, starting at column {@code 4 * hopSize} and stepping
 * by {@code 4 * stride}. A table with exactly two columns is handled as
 * one pair.
 */
public class ResampleTask implements Runnable {
	public final Channel2 context;
	
	/**
	 * Length of the scratch buffer run() allocates; it is set from the constructor's bufferCount
	 * argument and must be at least 4 * channelCount for the four-block layout.
	 */
	public final int bufferSize;
	
	/**
	 * Holds the constructor's bufferSize argument; run() only compares it with -1, which selects
	 * fetch, while any other value selects push.
	 */
	public final int seekOffset;
	public final int stride;
	public final int hopSize;
	
	public final boolean cyclic;
	public final float[][] table;
	
	public ResampleTask(
			Channel2 channel,
			int bufferCount,
			int bufferSize,
			int hopSize,
			int hopStrip,
			float[][] table,
			boolean bilinear
	) {
		this.context = channel;
		
		this.bufferSize = bufferCount;
		
		this.seekOffset = bufferSize;
		this.stride = hopStrip;
		this.hopSize = hopSize;
		
		this.table = table;
		this.cyclic = bilinear;
	}
	
	@Override public void run() {
		// Allocated on each run, so separate tasks never share scratch space.
		final float[] multiBuffer = new float[this.bufferSize];
		
		if (Channel2.sampleCount(this.context) > 2) {
			if (this.seekOffset == -1) {
				for (int column = 4 * this.hopSize; column < Channel2.sampleCount(this.context); column += 4 * this.stride) {
					// four columns of each row, laid out as four blocks of channelCount values
					for (int row = 0; row < Channel2.channelCount(this.context); row++) {
						// With channelCount 3 and row 1, e is 4, so that row's four values land at
						// indices 1, 4, 7 and 10, one per block; each row must reach at least
						// column + 3.
						int e = Channel2.channelCount(this.context) + row;
						multiBuffer[row] = this.table[row][column];
						multiBuffer[e] = this.table[row][column + 1];
						multiBuffer[e + Channel2.channelCount(this.context)] = this.table[row][column + 2];
						multiBuffer[e + 2 * Channel2.channelCount(this.context)] = this.table[row][column + 3];
					}
					
					// Each call gets its block's start offset, so the four columns are transformed
					// as separate channelCount-length vectors.
					Channel2.channelOf(this.context).fetch(multiBuffer, 0, this.cyclic);
					Channel2.channelOf(this.context).fetch(multiBuffer, Channel2.channelCount(this.context), this.cyclic);
					Channel2.channelOf(this.context).fetch(multiBuffer, 2 * Channel2.channelCount(this.context), this.cyclic);
					Channel2.channelOf(this.context).fetch(multiBuffer, 3 * Channel2.channelCount(this.context), this.cyclic);
					
					// Write-back mirrors the packing exactly, so only these four columns of each
					// row change.
					for (int row = 0; row < Channel2.channelCount(this.context); row++) {
						int e = Channel2.channelCount(this.context) + row;
						this.table[row][column] = multiBuffer[row];
						this.table[row][column + 1] = multiBuffer[e];
						this.table[row][column + 2] = multiBuffer[e + Channel2.channelCount(this.context)];
						this.table[row][column + 3] = multiBuffer[e + 2 * Channel2.channelCount(this.context)];
					}
				}
			}
			else {
				for (int column = 4 * this.hopSize; column < Channel2.sampleCount(this.context); column += 4 * this.stride) {
					for (int row = 0; row < Channel2.channelCount(this.context); row++) {
						int e = Channel2.channelCount(this.context) + row;
						multiBuffer[row] = this.table[row][column];
						multiBuffer[e] = this.table[row][column + 1];
						multiBuffer[e + Channel2.channelCount(this.context)] = this.table[row][column + 2];
						multiBuffer[e + 2 * Channel2.channelCount(this.context)] = this.table[row][column + 3];
					}
					
					Channel2.channelOf(this.context).push(multiBuffer, 0, this.cyclic);
					Channel2.channelOf(this.context).push(multiBuffer, Channel2.channelCount(this.context), this.cyclic);
					Channel2.channelOf(this.context).push(multiBuffer, 2 * Channel2.channelCount(this.context), this.cyclic);
					Channel2.channelOf(this.context).push(multiBuffer, 3 * Channel2.channelCount(this.context), this.cyclic);
					
					for (int row = 0; row < Channel2.channelCount(this.context); row++) {
						int e = Channel2.channelCount(this.context) + row;
						this.table[row][column] = multiBuffer[row];
						this.table[row][column + 1] = multiBuffer[e];
						this.table[row][column + 2] = multiBuffer[e + Channel2.channelCount(this.context)];
						this.table[row][column + 3] = multiBuffer[e + 2 * Channel2.channelCount(this.context)];
					}
				}
			}
		}
		else if (Channel2.sampleCount(this.context) == 2) {
			// The pair is selected by hopSize, using columns 2 * hopSize and 2 * hopSize + 1.
			for (int row = 0; row < Channel2.channelCount(this.context); row++) {
				multiBuffer[row] = this.table[row][2 * this.hopSize];
				multiBuffer[row + Channel2.channelCount(this.context)] = this.table[row][2 * this.hopSize + 1];
			}
			
			if (this.seekOffset == -1) {
				Channel2.channelOf(this.context).fetch(multiBuffer, 0, this.cyclic);
				Channel2.channelOf(this.context).fetch(multiBuffer, Channel2.channelCount(this.context), this.cyclic);
			}
			else {
				Channel2.channelOf(this.context).push(multiBuffer, 0, this.cyclic);
				Channel2.channelOf(this.context).push(multiBuffer, Channel2.channelCount(this.context), this.cyclic);
			}
			
			for (int row = 0; row < Channel2.channelCount(this.context); row++) {
				this.table[row][2 * this.hopSize] = multiBuffer[row];
				this.table[row][2 * this.hopSize + 1] = multiBuffer[row + Channel2.channelCount(this.context)];
			}
		}
	}

	public void process(CurveSampler path, CurveFlattener target) {
		// A zero tolerance hands the whole walk to InterpolationSearch and skips the loop below.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		
		int i = 0;
		
		int len = CurveSampler.count();
		
		// tVal stays fixed at the first point for the entire walk.
		double tVal = SampleTable.points[0];
		
		Profiler.mark();
		
		while (true) {
			double lower = 0.0, upper;
			int j, end;
			
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// lower sits tolerance / 1000 below tVal; tolerance 5 and tVal 2.0 give 1.995.
				lower = tVal - InterpolationSearch.tolerance * .001d;
				j = i;
				
				// move to the last sample that still lies below tVal
				while (j < len - 1 && SampleTable.points[j + 1] < tVal) {
					j++;
				}
				upper = tVal;
				end = j;
			}
			else {
				// The window spans round(tolerance) samples starting at i; tolerance 3 and i 0
				// give j 2, upper points[0] and lower points[2], while lower stays 0.0 if j runs
				// past the table.
				j = MathUtil.round(InterpolationSearch.tolerance) + i - 1;
				
				upper = SampleTable.points[i];
				end = j;
				
				if (j < len) {
					lower = SampleTable.points[j];
				}
			}
			
			boolean advance = false;
			
			// A window ending past the table issues no call, but the index still advances below.
			if (end < len) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					// CURRENT keeps upper, START collapses it to lower, and any other mode takes
					// the midpoint, so lower 1.0 and upper 2.0 give 1.5.
					if (InterpolationSearch.mode == Mode.START)
						upper = lower;
					else
						upper = 0.5 * (lower + upper);
				}
				
				// Advancing happens only in PENDING while the current sample is still below tVal;
				// it makes the next step jump past the window like ACTIVE does.
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[i] < tVal;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(path, upper, i, end);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
				}
			}
			
			// moves one sample on unless active or advancing
			int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : i + 1;
			
			// The walk ends once the index passes the last sample; in the non-active branch j
			// never falls below i, so each step moves forward.
			i = next;
			if (next > len - 1) {
				return;
			}
		}
	}

}
