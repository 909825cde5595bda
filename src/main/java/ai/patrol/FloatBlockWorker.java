/*
 * Transforms a shared two-dimensional float array in place, one column at a time, and separately
 * steps through curve sample points. run() copies groups of four columns into consecutive blocks
 * of one scratch buffer. It has the source's transformer process each block, then writes the
 * results back to the same columns. A source of exactly two columns is handled as a single pair. A
 * startIndex of -1 selects the forward transform and any other value the inverse. fill() walks
 * SampleTable.points and, for each step, hands either a single position or an index range to
 * InterpolationSearch.wrap, chosen by the current phase and mode.
 */
package ai.patrol;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.codec.DataSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FloatBlockWorker implements Runnable {
	
	private static String[] debugLabels;	
	/**
	 * Sizes the scratch buffer; the four-column path writes up to index 4*rows-1, so this must be
	 * at least four times DataSource.rows(data).
	 */
	public final int sampleCount;
	public final int startIndex;
	public final int stride;
	public final int blockStride;
	public final float[][] samples;
    public final boolean interpolate;
    public final DataSource data;
	    
	public FloatBlockWorker (DataSource rtfSource, int sourceCount, int startIndex, int fields, int sampledRows, float[][] samples, boolean isInterpolated) {
		this.data = rtfSource;
		this.sampleCount = sourceCount;
		this.startIndex = startIndex;
		this.stride = fields;
		this.blockStride = sampledRows;
		this.samples = samples;
		this.interpolate = isInterpolated;
	}

	@Override
	public void run() {
		// Allocated per run, so concurrent workers never share scratch space.
		float[] output = new float [sampleCount];
		if (DataSource.size(data) > 2) {
			if (startIndex != -1) {
				// Groups start at 4*stride and skip 4*blockStride columns; with stride 1 and
				// blockStride 2 this worker touches columns 4–7, 12–15, 20–23 and so on.
				for (int column = 4 * stride; column < DataSource.size(data); column += 4 * blockStride) {
					// gather four columns into four consecutive row blocks
					for (int row = 0; row < DataSource.rows(data); row++) {
						// With 8 rows, column c lands in output[0..7], c+1 in [8..15], c+2 in
						// [16..23] and c+3 in [24..31].
						int offset = DataSource.rows(data) + row;
						output[row] = samples[row][column];
						output[offset] = samples[row][column + 1];
						output[offset + DataSource.rows(data)] = samples[row][column + 2];
						output[offset + 2 * DataSource.rows(data)] = samples[row][column + 3];
					}
					// Each call processes the block starting at its offset, so the four columns
					// are transformed independently.
					DataSource.transformer(data).inverse(output, 0, interpolate);
					DataSource.transformer(data).inverse(output, DataSource.rows(data), interpolate);
					DataSource.transformer(data).inverse(output, 2 * DataSource.rows(data), interpolate);
					DataSource.transformer(data).inverse(output, 3 * DataSource.rows(data), interpolate);
					// scatter the row blocks back into their columns
					for (int row = 0; row < DataSource.rows(data); row++) {
						// Uses the same offsets as the gather, so each value returns to the column
						// it came from.
						int offset = DataSource.rows(data) + row;
						samples[row][column] = output[row];
						samples[row][column + 1] = output[offset];
						samples[row][column + 2] = output[offset + DataSource.rows(data)];
						samples[row][column + 3] = output[offset + 2 * DataSource.rows(data)];
					}
				}
			} else {
				// Identical to the inverse branch except that the forward transform is applied.
				for (int column = 4 * stride; column < DataSource.size(data); column += 4 * blockStride) {
					// gather four columns into four consecutive row blocks
					for (int row = 0; row < DataSource.rows(data); row++) {
						int offset = DataSource.rows(data) + row;
						output[row] = samples[row][column];
						output[offset] = samples[row][column + 1];
						output[offset + DataSource.rows(data)] = samples[row][column + 2];
						output[offset + 2 * DataSource.rows(data)] = samples[row][column + 3];
					}
					DataSource.transformer(data).forward(output, 0, interpolate);
					DataSource.transformer(data).forward(output, DataSource.rows(data), interpolate);
					DataSource.transformer(data).forward(output, 2 * DataSource.rows(data), interpolate);
					DataSource.transformer(data).forward(output, 3 * DataSource.rows(data), interpolate);
					// scatter the row blocks back into their columns
					for (int row = 0; row < DataSource.rows(data); row++) {
						int offset = DataSource.rows(data) + row;
						samples[row][column] = output[row];
						samples[row][column + 1] = output[offset];
						samples[row][column + 2] = output[offset + DataSource.rows(data)];
						samples[row][column + 3] = output[offset + 2 * DataSource.rows(data)];
					}
				}
			}
		} else if (DataSource.size(data) == 2) {
			// two columns: gather them into two row blocks
			for (int row = 0; row < DataSource.rows(data); row++) {
				output[row] = samples[row][2 * stride];
				output[row + DataSource.rows(data)] = samples[row][2 * stride + 1];
			}
			if (startIndex == -1) {
				DataSource.transformer(data).forward(output, 0, interpolate);
				DataSource.transformer(data).forward(output, DataSource.rows(data), interpolate);
			} else {
				DataSource.transformer(data).inverse(output, 0, interpolate);
				DataSource.transformer(data).inverse(output, DataSource.rows(data), interpolate);
			}
			for (int row = 0; row < DataSource.rows(data); row++) {
				samples[row][2 * stride] = output[row];
				samples[row][2 * stride + 1] = output[row + DataSource.rows(data)];
			}
		}
	}

	public void fill(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance bypasses the stepping loop and passes this worker to wrap instead.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		// The reference value stays fixed at the first point for the whole walk.
		double start = SampleTable.points[0];
		Profiler.mark();
		do {
			double next = 0.0;
			int end;
			double position;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase, end advances to the last index whose following point
				// still lies below start.
				next = start - InterpolationSearch.tolerance * 0.001;
				// advance while the following point still lies before the start value
				end = index;
				while (end < count - 1 && SampleTable.points[end + 1] < start) {
					end++;
				}
				position = start;
			} else {
				// In the active phase the span covers floor(tolerance) points; tolerance 3.7 at
				// index 2 gives end 4, position points[2] and next points[4].
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				position = SampleTable.points[index];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}
			boolean matched = false;
			// A span running past the last point samples nothing on this step.
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Takes the midpoint, so a position of 1.0 and a next of 3.0 give 2.0.
						position = 0.5 * (next + position);
					} else {
						position = next;
					}
				}
				// Only true in the pending phase for points lying below the first point.
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, position, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
				}
			}
			// index moves past the span only when it was sampled as a range, otherwise one
			// sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				// In the active phase an end of count or more pushes index past count-1, ending
				// the loop.
				index = end + 1;
			} else {
				index++;
			}
		} while (index <= count - 1);
	}

}
