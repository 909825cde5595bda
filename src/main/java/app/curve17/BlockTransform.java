/*
 * Runs a one-dimensional operation of an ArrayLayout over the columns of a shared table, and
 * separately walks a sample ramp in segments for an InterpolationSearch. Each run call packs this
 * worker's column group into a scratch buffer as consecutive stride-length blocks. It passes each
 * block to the view's write or read, then copies the buffer back into the same columns. The
 * interpolate method does not use run and is steered by static state in InterpolationSearch and
 * SampleTable.
 */
package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.geometry.ArrayLayout;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Worker that applies the one-dimensional transform of its source to the
 * columns of a table, one group of columns per worker.
 */
public class BlockTransform implements Runnable
{
	private static String[] names;
	
	/**
	 * Scratch buffer length; it must hold four stride-length blocks when there are more than two
	 * columns, or two otherwise.
	 */
	public final int outputLength;
	/**
	 * Only compared with -1: that value selects the view's read calls, any other selects write
	 * with clamp.
	 */
	public final int bound;
	/**
	 * Worker index: its first group starts at column 4 * channels, or it takes the pair 2 *
	 * channels with two columns.
	 */
	public final int channels;
	/**
	 * Distance between a worker's groups, counted in groups of four; with stepSize 3 the worker
	 * with channels 1 takes columns 4, 16, 28 and on.
	 */
	public final int stepSize;
	/**
	 * Indexed [row][column]; each row needs column + 4 entries for every group a worker handles.
	 */
	public final double[][] table;
	public final boolean clamp;
	public final ArrayLayout source;
	
	public BlockTransform(
		final ArrayLayout source,
		final int outputLength,
		final int bound,
		final int channels,
		final int stepSize,
		final double[][] table,
		final boolean clamp)
	{
		this.source = source;
		this.outputLength = outputLength;
		this.bound = bound;
		this.channels = channels;
		this.stepSize = stepSize;
		this.table = table;
		this.clamp = clamp;
	}
	
	@Override
	public void run()
	{
		final double[] buffer = new double[this.outputLength];
		
		// With fewer than two dimensions the table is left unchanged.
		if (ArrayLayout.dimensions(this.source) > 2)
		{
			// Groups of four columns, interleaved across all workers.
			if (this.bound != -1)
			{
				for (int column = 4 * this.channels; column < ArrayLayout.dimensions(this.source); column += 4 * this.stepSize)
				{
					for (int row = 0; row < ArrayLayout.stride(this.source); row++)
					{
						// Places the four columns at row, stride + row, 2 * stride + row and 3 *
						// stride + row; with stride 5, row 2 goes to 2, 7, 12 and 17.
						final int offset = ArrayLayout.stride(this.source) + row;
						buffer[row] = this.table[row][column];
						buffer[offset] = this.table[row][column + 1];
						buffer[offset + ArrayLayout.stride(this.source)] = this.table[row][column + 2];
						buffer[offset + 2 * ArrayLayout.stride(this.source)] = this.table[row][column + 3];
					}
					
					ArrayLayout.view(this.source).write(buffer, 0, this.clamp);
					ArrayLayout.view(this.source).write(buffer, ArrayLayout.stride(this.source), this.clamp);
					ArrayLayout.view(this.source).write(buffer, 2 * ArrayLayout.stride(this.source), this.clamp);
					ArrayLayout.view(this.source).write(buffer, 3 * ArrayLayout.stride(this.source), this.clamp);
					
					// Unpacking mirrors the packing offsets, so each column gets back its own
					// block.
					for (int row = 0; row < ArrayLayout.stride(this.source); row++)
					{
						final int offset = ArrayLayout.stride(this.source) + row;
						this.table[row][column] = buffer[row];
						this.table[row][column + 1] = buffer[offset];
						this.table[row][column + 2] = buffer[offset + ArrayLayout.stride(this.source)];
						this.table[row][column + 3] = buffer[offset + 2 * ArrayLayout.stride(this.source)];
					}
				}
			}
			else
			{
				// Same packing and unpacking as above; only the view call differs.
				for (int column = 4 * this.channels; column < ArrayLayout.dimensions(this.source); column += 4 * this.stepSize)
				{
					for (int row = 0; row < ArrayLayout.stride(this.source); row++)
					{
						final int offset = ArrayLayout.stride(this.source) + row;
						buffer[row] = this.table[row][column];
						buffer[offset] = this.table[row][column + 1];
						buffer[offset + ArrayLayout.stride(this.source)] = this.table[row][column + 2];
						buffer[offset + 2 * ArrayLayout.stride(this.source)] = this.table[row][column + 3];
					}
					
					ArrayLayout.view(this.source).read(buffer, 0);
					ArrayLayout.view(this.source).read(buffer, ArrayLayout.stride(this.source));
					ArrayLayout.view(this.source).read(buffer, 2 * ArrayLayout.stride(this.source));
					ArrayLayout.view(this.source).read(buffer, 3 * ArrayLayout.stride(this.source));
					
					for (int row = 0; row < ArrayLayout.stride(this.source); row++)
					{
						final int offset = ArrayLayout.stride(this.source) + row;
						this.table[row][column] = buffer[row];
						this.table[row][column + 1] = buffer[offset];
						this.table[row][column + 2] = buffer[offset + ArrayLayout.stride(this.source)];
						this.table[row][column + 3] = buffer[offset + 2 * ArrayLayout.stride(this.source)];
					}
				}
			}
		}
		else if (ArrayLayout.dimensions(this.source) == 2)
		{
			// With two columns each worker handles one pair.
			for (int row = 0; row < ArrayLayout.stride(this.source); row++)
			{
				buffer[row] = this.table[row][2 * this.channels];
				buffer[row + ArrayLayout.stride(this.source)] = this.table[row][2 * this.channels + 1];
			}
			
			if (this.bound != -1)
			{
				ArrayLayout.view(this.source).write(buffer, 0, this.clamp);
				ArrayLayout.view(this.source).write(buffer, ArrayLayout.stride(this.source), this.clamp);
			}
			else
			{
				ArrayLayout.view(this.source).read(buffer, 0);
				ArrayLayout.view(this.source).read(buffer, ArrayLayout.stride(this.source));
			}
			
			for (int row = 0; row < ArrayLayout.stride(this.source); row++)
			{
				this.table[row][2 * this.channels] = buffer[row];
				this.table[row][2 * this.channels + 1] = buffer[row + ArrayLayout.stride(this.source)];
			}
		}
	}
	
	/**
	 * Walks the slope ramp in segments and hands each segment to the
	 * {@link InterpolationSearch}.
	 * 
	 * @param sampler the sampler that receives the segments
	 * @param outFlatDatum flattener of the caller
	 */
	public void interpolate(final CurveSampler sampler, final CurveFlattener outFlatDatum)
	{
		// A zero tolerance hands the work to the wrap overload taking this worker and the sampler,
		// with no segment walk.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		final int count = CurveSampler.count();
		final double threshold = SampleTable.points[0];
		Profiler.mark();
		
		while (true)
		{
			double next = 0.0;
			double current;
			int end;
			
			// Outside the active phase a segment runs from start over each following point below
			// the threshold, and next sits just under it: threshold 2.0 and tolerance 5 give
			// 1.995.
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				next = threshold - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < threshold)
				{
					end++;
				}
				current = threshold;
			}
			else
			{
				// Here a segment spans the tolerance converted by MathUtil.toInt; if that gives 4,
				// start 0 yields end 3, then 4 to 7.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				current = SampleTable.points[start];
				// When end is out of range next stays 0.0 and no wrap is made.
				if (end < count)
				{
					next = SampleTable.points[end];
				}
			}
			
			boolean rising = false;
			if (end < count)
			{
				// The sample value is the segment start, its end or their mean.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						current = 0.5 * (next + current);
					}
					else
					{
						current = next;
					}
				}
				
				// A pending phase counts as rising while the segment's first point lies below the
				// threshold.
				rising = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || rising)
				{
					InterpolationSearch.wrap(sampler, current, start, end);
				}
				else
				{
					// Other segments go to the sampler's current object with 0.0 in place of the
					// index range.
					InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
				}
			}
			
			final int nextStart;
			// Start advances past end for stepped or rising segments, otherwise one sample on; the
			// loop ends once it passes the last ramp index.
			if (InterpolationSearch.phase == Phase.ACTIVE || rising)
			{
				nextStart = end + 1;
			}
			else
			{
				nextStart = start + 1;
			}
			
			start = nextStart;
			// A segment past the ramp is not handed on: with count 10 and segment length 4, start
			// 8 gives end 11, nothing is wrapped and start 12 ends the loop.
			if (nextStart > count - 1)
			{
				return;
			}
		}
	}
}
