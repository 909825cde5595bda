/*
 * Buffers an outgoing message that opens with a four-byte length placeholder and one byte from the
 * source's encoded length. On close, the length (excluding those four bytes) is written big-endian
 * and the source sends the buffer to the sink. writeSegment walks the sample table in runs, picks
 * a value per run by mode and phase, and passes each run to InterpolationSearch.wrap.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ByteSource;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

public class ResultOutputStream extends ByteArrayOutputStream
{
	public final ByteSource source;
	private final Bounds2 sink;
	
	public ResultOutputStream(ByteSource source, Bounds2 sink)
	{
		super(8096);
		this.source = source;
		
		// placeholder for the length prefix, filled in by close()
		write(0);
		write(0);
		write(0);
		write(0);
		
		// write keeps only the low eight bits of this value.
		write(ByteSource.encodeLength(source).intValue());
		this.sink = sink;
	}
	
	@Override
	public void close() throws IOException
	{
		// The wrapper shares buf, so the absolute putInt overwrites the placeholder in place.
		ByteBuffer buffer = ByteBuffer.wrap(buf, 0, count);
		// the length prefix does not count its own four bytes
		buffer.putInt(0, count - 4);
		source.send(sink, buffer);
	}
	
	public void writeSegment(CurveSampler sampler, CurveFlattener flattener)
	{
		double tolerance;
		int lo, hi, count;
		double before, after;
		boolean advance;
		
		// A zero tolerance skips the scan and hands this stream and the sampler to wrap directly.
		if(InterpolationSearch.tolerance != 0.0)
		{
			lo = 0;
			count = CurveSampler.count();
			after = SampleTable.points[0];
			Profiler.mark();
			
			do
			{
				tolerance = 0.0;
				
				if(InterpolationSearch.phase != Phase.ACTIVE)
				{
					tolerance = after - InterpolationSearch.tolerance * 0.001;

					// hi stops before the first following point that is not below after, or at
					// count - 1.
					for(hi = lo;
						hi < count - 1 && SampleTable.points[hi + 1] < after;
						++hi);//NOP

					before = after;
				}
				else
				{
					// The run spans tolerance samples truncated to int, so tolerance 3.0 with lo 4
					// gives hi 6.
					hi = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;
					before = SampleTable.points[lo];
					
					if(hi < count)
					{
						tolerance = SampleTable.points[hi];
					}
				}
				
				advance = false;
				
				if(hi < count)
				{
					// START keeps the start value, END takes the end value, any other mode the midpoint
					if(InterpolationSearch.mode != Mode.CURRENT)
					{
						if(InterpolationSearch.mode == Mode.START)
						{
							before = tolerance;
						}
						else
						{
							before = 0.5 * (tolerance + before);
						}
					}
					
					advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < after;
					
					if(InterpolationSearch.phase == Phase.ACTIVE || advance)
					{
						InterpolationSearch.wrap(sampler, before, lo, hi);
					}
					else
					{
						InterpolationSearch.wrap(CurveSampler.current(), before, 0.0);
					}
				}
				
				// An active or advancing run skips past hi. Otherwise lo steps by one, so the loop
				// ends once lo passes count - 1.
				if(InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					lo = hi + 1;
				}
				else
				{
					++lo;
				}
			}
			while(lo <= count - 1);
		}
		else
		{
			InterpolationSearch.wrap(this, sampler);
		}
	}
}
