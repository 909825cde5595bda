/*
 * Extends a base packet with three short extents and a closed flag, which are read and written
 * right after the base fields in one fixed order. Its interpolation walks the shared
 * SampleTable.points array from index zero, picking each span and value from static
 * InterpolationSearch state, and passes each span to InterpolationSearch.wrap.
 */
package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;

import app.curve3.NodeVisitor;

import app4.SampleTable;
import app.curve16.Packet;

import app.geom.CurveFlattener;

import app6.Visitable;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurvePacket extends Packet
{
	private static String[] labels;

	public CurvePacket()
	{
		super();
		initialized = true;
	}

	public CurvePacket(int ident, short sizeX, short sizeY, short sizeZ, boolean closed)
	{
		super(ident);

		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		this.closed = closed;

		initialized = true;
	}

	@Override
	public void readFrom(DataStream stream) throws IOException
	{
		super.readFrom(stream);

		// Fields are read in the same order writeTo emits them: X, Y, Z, then the flag.
		sizeX = stream.readShort();
		sizeY = stream.readShort();
		sizeZ = stream.readShort();
		closed = stream.readBoolean();
	}

	@Override
	public void writeTo(DataStream stream) throws IOException
	{
		super.writeTo(stream);

		stream.writeShort(sizeX);
		stream.writeShort(sizeY);
		stream.writeShort(sizeZ);
		stream.writeBoolean(closed);
	}

	@Override
	public void bind(Visitable v)
	{
		// The cast throws ClassCastException for any Visitable that is not a NodeVisitor.
		super.bind((NodeVisitor) v);
	}

	@Override
	public void interpolate(CurveSampler sampler, CurveFlattener target)
	{
		// A zero tolerance skips stepping and wraps the whole packet in one call.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double threshold = SampleTable.points[0];

		Profiler.mark();

		while (true)
		{
			double next = 0.0;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside the active phase, next sits tolerance/1000 below the threshold, e.g.
				// threshold 2.0 with tolerance 5 gives 1.995.
				next = threshold - InterpolationSearch.tolerance * 0.001;

				// skip the samples that still lie below the threshold
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < threshold)
				{
					end = end + 1;
				}

				value = threshold;
			}
			else
			{
				// The span ends at an inclusive index round(tolerance) - 1 past start, e.g.
				// tolerance 3 from start 4 ends at 6.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];

				if (end < count)
					next = SampleTable.points[end];
			}

			boolean inside = false;

			// A span ending past the table wraps nothing, but start still advances below.
			if (end < count)
			{
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					// START takes next, and any mode other than START or CURRENT takes the
					// midpoint of next and value.
					if (InterpolationSearch.mode == Mode.START)
						value = next;
					else
						value = 0.5 * (next + value);
				}

				inside = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;

				if (InterpolationSearch.phase == Phase.ACTIVE || inside)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			// A wrapped span moves start past its end, otherwise start moves one sample, until it
			// passes the last index.
			if (InterpolationSearch.phase == Phase.ACTIVE || inside)
				start = end + 1;
			else
				start = start + 1;

			if (start > count - 1)
				return;
		}
	}
}
