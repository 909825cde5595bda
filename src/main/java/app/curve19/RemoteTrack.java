/*
 * A cache node that keeps a URI and length as text, parses them on request, and holds one output
 * built from its context at construction. Rendering walks the shared sample table, picking for
 * each start index a scan value and an end index from the static search state (tolerance, phase,
 * mode). It then passes that window to InterpolationSearch, so this state must be set before
 * render runs.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve5.CacheNode;

import app.render.ChunkWriter2;

import app.curve14.CacheValue;

import app.ai.goal.BufferedSeriesWriter;

import app4.SampleTable;
import app4.Address;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RemoteTrack extends CacheNode
{

	public final ChunkWriter2 context;

	private final CacheValue output;

	private final String uriText;

	private final String lengthText;

	public RemoteTrack(ChunkWriter2 context, String uriText,
		String lengthText)
	{
		super();
		this.context = context;
		this.uriText = uriText;
		this.lengthText = lengthText;
	{
		{
			// The field is final and built only here, so getOutput returns this same instance for
			// the life of the node.
			this.output = CacheFactory.create(
				new BufferedSeriesWriter(this, this.context
					.getClock(1), this.context));
		}
	}
	}

	@Override
	public Address getUri()
	{
		Address address;
			// A null text gives a null address rather than being parsed.
			if (this.uriText == null) {
				address = null;
			} else {
				address = Address.parse(this.uriText);
			}
		return address;
	}

	@Override
	public long getLength()
	{
		
		long length;
		try
		{
			
			{
			
				// A missing length and an unparseable one both report -1.
				if (this.lengthText == null)
				{
					length = -1;
						return length;
				}else{
					length = Long.parseLong(this.lengthText);
				}
			}
			

			return length;
		} catch (NumberFormatException e)
		{
			return -1;
		}
	}

	@Override
	public CacheValue getOutput()
	{
		return this.output;
	}

	@Override
	public void render(CurveSampler ref, CurveFlattener wrapper)
	{
		
			// A zero tolerance hands the whole node to the search in one call and skips the
			// windowed walk.
			if (InterpolationSearch.tolerance == 0.0)
			{
				InterpolationSearch.wrap( this, ref);
				return;
			}

			int best05Index = 0;
			int afterLast = CurveSampler.count();
			double _0PCT = SampleTable.points[0];

			Profiler.mark();

			while (true)
			{
				double bestScanValue = 0.0;
				int scanIndex;
				double secondBestScanValue;
				int secondBestIndex;

				if (InterpolationSearch.phase != Phase.ACTIVE)
				{
					// Outside the active phase the window is anchored at the first table point,
					// with the best value a thousandth of the tolerance below it.
					bestScanValue = _0PCT - InterpolationSearch.tolerance * 0.001;

					// skip the samples that still lie below the first point
					scanIndex = best05Index;
					while (scanIndex < afterLast - 1 && SampleTable.points[scanIndex + 1] < _0PCT)
						scanIndex++;

					secondBestScanValue = _0PCT;
					secondBestIndex = scanIndex;
				}
				else
				{
					// The window spans tolerance samples from the start: tolerance 3 and start 2
					// give end index 4.
					scanIndex = MathUtil.toInt(InterpolationSearch.tolerance) + best05Index - 1;
					secondBestScanValue = SampleTable.points[best05Index];
					secondBestIndex = scanIndex;

					if (scanIndex < afterLast)
						bestScanValue = SampleTable.points[scanIndex];
				}

				if (secondBestIndex >= afterLast)
					return;

				// CURRENT keeps the value chosen above, START takes the best value, and other
				// modes take the midpoint, so 4.0 and 2.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode == Mode.START)
						secondBestScanValue = bestScanValue;
					else
						secondBestScanValue = 0.5 * (bestScanValue + secondBestScanValue);
				}

				boolean pendingBelow = InterpolationSearch.phase == Phase.PENDING
					&& SampleTable.points[best05Index] < _0PCT;

				if (InterpolationSearch.phase == Phase.ACTIVE || pendingBelow)
				{
					InterpolationSearch.wrap(ref, secondBestScanValue, best05Index, secondBestIndex);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), secondBestScanValue, 0.0);
				}

				// the phase is read again, since wrapping may have changed it
				int next;
				// After a windowed call the walk resumes past the window's end; otherwise it moves
				// one sample on.
				if (InterpolationSearch.phase == Phase.ACTIVE || pendingBelow)
					next = secondBestIndex + 1;
				else
					next = best05Index + 1;

				if (next > afterLast - 1)
					return;
				best05Index = next;
			}
		
	}

}
