/*
 * Runs an in-place transform over the columns of a shared two-dimensional table, and walks a
 * sample table to hand ranges or single points to InterpolationSearch. run loads groups of four
 * columns into a flat buffer, one column per half(source)-long quarter, applies the dataset's
 * forward or inverse transform to each quarter, and writes the results back to the same columns.
 * Workers sharing hop with strides 0 through hop-1 visit disjoint column groups. process depends
 * on static InterpolationSearch state (tolerance, phase, mode) and on SampleTable.points being set
 * before it is called.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Dataset;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BlockWorker implements Runnable
{
	public final Dataset source;
	public final int blockSize;
	public final int startIndex;
	public final int stride;
	public final int hop;
	/**
	 * Indexed [row][column]; rows 0 to half-1 are read and overwritten in place, so workers
	 * touching the same columns must not run at once.
	 */
	public final double[][] table;
	public final boolean reverse;
	
	public BlockWorker(Dataset source, int blockSize, int startIndex, int stride, int hop, double[][] table, boolean reverse)
	{
		this.source = source;
		this.blockSize = blockSize;
		this.startIndex = startIndex;
		this.stride = stride;
		this.hop = hop;
		this.table = table;
		this.reverse = reverse;
	}
	
	@Override
	public void run()
	{
		// When size exceeds 2, blockSize must hold four stacked columns of half(source) entries,
		// i.e. at least 4 * half.
		double[] buffer = new double[this.blockSize];
		
		if (Dataset.size(this.source) > 2)
		{
			// A startIndex of -1 selects the forward transform; any other value selects the
			// inverse.
			if (this.startIndex == -1)
			{
				// With stride 1 and hop 2, base runs 4, 12, 20, covering column groups 1, 3, 5,
				// while a stride-0 worker takes groups 0, 2, 4.
				for (int base = 4 * this.stride; base < Dataset.size(this.source); base += 4 * this.hop)
				{
					// Load four columns into the buffer
					for (int idx = 0; idx < Dataset.half(this.source); idx++)
					{
						// Column base fills slots 0 to half-1, base+1 fills half to 2*half-1, and
						// base+2 and base+3 fill the next two quarters.
						int offset = Dataset.half(this.source) + idx;
						buffer[idx] = this.table[idx][base];
						buffer[offset] = this.table[idx][base + 1];
						buffer[offset + Dataset.half(this.source)] = this.table[idx][base + 2];
						buffer[offset + 2 * Dataset.half(this.source)] = this.table[idx][base + 3];
					}
					
					// Each call transforms only the half-length quarter starting at the given
					// offset.
					Dataset.getTransform(this.source).forward(buffer, 0, this.reverse);
					Dataset.getTransform(this.source).forward(buffer, Dataset.half(this.source), this.reverse);
					Dataset.getTransform(this.source).forward(buffer, 2 * Dataset.half(this.source), this.reverse);
					Dataset.getTransform(this.source).forward(buffer, 3 * Dataset.half(this.source), this.reverse);
					
					// Store the four columns back
					for (int idx = 0; idx < Dataset.half(this.source); idx++)
					{
						int offset = Dataset.half(this.source) + idx;
						this.table[idx][base] = buffer[idx];
						this.table[idx][base + 1] = buffer[offset];
						this.table[idx][base + 2] = buffer[offset + Dataset.half(this.source)];
						this.table[idx][base + 3] = buffer[offset + 2 * Dataset.half(this.source)];
					}
				}
			}
			else
			{
				for (int base = 4 * this.stride; base < Dataset.size(this.source); base += 4 * this.hop)
				{
					// Load four columns into the buffer
					for (int idx = 0; idx < Dataset.half(this.source); idx++)
					{
						int offset = Dataset.half(this.source) + idx;
						buffer[idx] = this.table[idx][base];
						buffer[offset] = this.table[idx][base + 1];
						buffer[offset + Dataset.half(this.source)] = this.table[idx][base + 2];
						buffer[offset + 2 * Dataset.half(this.source)] = this.table[idx][base + 3];
					}
					
					Dataset.getTransform(this.source).inverse(buffer, 0, this.reverse);
					Dataset.getTransform(this.source).inverse(buffer, Dataset.half(this.source), this.reverse);
					Dataset.getTransform(this.source).inverse(buffer, 2 * Dataset.half(this.source), this.reverse);
					Dataset.getTransform(this.source).inverse(buffer, 3 * Dataset.half(this.source), this.reverse);
					
					// Store the four columns back
					for (int idx = 0; idx < Dataset.half(this.source); idx++)
					{
						int offset = Dataset.half(this.source) + idx;
						this.table[idx][base] = buffer[idx];
						this.table[idx][base + 1] = buffer[offset];
						this.table[idx][base + 2] = buffer[offset + Dataset.half(this.source)];
						this.table[idx][base + 3] = buffer[offset + 2 * Dataset.half(this.source)];
					}
				}
			}
		}
		else if (Dataset.size(this.source) == 2)
		{
			// Only two columns: a single pair at 2 * stride
			for (int idx = 0; idx < Dataset.half(this.source); idx++)
			{
				// Column 2*stride and its neighbour fill the first two quarters of the buffer.
				buffer[idx] = this.table[idx][2 * this.stride];
				buffer[idx + Dataset.half(this.source)] = this.table[idx][2 * this.stride + 1];
			}
			
			if (this.startIndex == -1)
			{
				Dataset.getTransform(this.source).forward(buffer, 0, this.reverse);
				Dataset.getTransform(this.source).forward(buffer, Dataset.half(this.source), this.reverse);
			}
			else
			{
				Dataset.getTransform(this.source).inverse(buffer, 0, this.reverse);
				Dataset.getTransform(this.source).inverse(buffer, Dataset.half(this.source), this.reverse);
			}
			
			for (int idx = 0; idx < Dataset.half(this.source); idx++)
			{
				this.table[idx][2 * this.stride] = buffer[idx];
				this.table[idx][2 * this.stride + 1] = buffer[idx + Dataset.half(this.source)];
			}
		}
	}
	
	public void process(CurveSampler sampler, CurveFlattener target)
	{
		// A zero tolerance hands the whole job to the wrap overload taking this worker and the
		// sampler, skipping the walk below.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		int count = CurveSampler.count();
		// now stays at the first sample for the whole walk.
		double now = SampleTable.points[0];
		Profiler.mark();
		
		while (true)
		{
			double previous = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside ACTIVE, previous sits tolerance thousandths below now, e.g. tolerance 2
				// gives now - 0.002, and end then advances over samples still below now.
				previous = now - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < now)
				{
					end++;
				}
				value = now;
			}
			else
			{
				// ACTIVE covers toInt(tolerance) samples: tolerance 3 at start 0 gives end 2,
				// value points[0] and previous points[2].
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
				{
					previous = SampleTable.points[end];
				}
			}
			
			boolean advance = false;
			if (end < count)
			{
				// CURRENT keeps value, START uses previous, and any other mode averages them:
				// previous 1.0 and value 3.0 give 2.0.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						value = 0.5 * (previous + value);
					}
					else
					{
						value = previous;
					}
				}
				// Only a PENDING phase whose start sample lies before now passes the range;
				// otherwise the current sampler gets the single value at 0.0.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < now;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrap(sampler, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			// Move past the handled range, or one sample on
			start = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? end + 1 : start + 1;
			// The walk ends once start passes the last index; when end reaches count no call is
			// made, but start still moves on.
			if (start > count - 1)
			{
				return;
			}
		}
	}
	private static String[] names = null;
}
