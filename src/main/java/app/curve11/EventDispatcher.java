package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.Consumer;

import app.search.Listener;

import app.sampling.ItemGroup;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.Item;

/** Forwards an item group's release notifications to a callback */
public class EventDispatcher implements Listener {

	public final ItemGroup source;
	public final Consumer listener;

	public EventDispatcher(ItemGroup sourceGroup, Consumer notificationSink) {
		super();
		source= sourceGroup;
		listener= notificationSink;
	}
	
	@Override public void onPress(Item item) {
	}
	@Override public void onRelease(Item item) {
		listener.accept(item);
	}

	public void simplifyPath(CurveSampler path, CurveFlattener target) {
		// Zero tolerance hands the whole path over in one call; the window below would otherwise
		// be round(0) samples, ending before start.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int start= 0, count= CurveSampler.count();
		// Requires the sample table to hold at least one entry; every run is compared against this
		// first sample.
		double first= SampleTable.points[0];

		Profiler.mark();
		while (true) {
			double lower= 0.0, value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower= first - InterpolationSearch.tolerance * 0.001;
				end= start;
				// extend the run while the following samples stay below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value= first;
			} else {
				// A window of round(tolerance) samples, e.g. tolerance 3.0 from start 4 gives end
				// 6.
				end= MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value= SampleTable.points[start];
				if (end < count)
					lower= SampleTable.points[end];
			}
			int next;
			if (end >= count) {
				next= InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
			} else {
				// pick the run's first value, its last value or the midpoint of both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value= 0.5 * (lower + value);
					else
						value= lower;
				}
				boolean belowFirst= InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst)
					InterpolationSearch.wrap(path, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				// the start moves on past the run once it has been handed over as a range, otherwise one sample on
				next= InterpolationSearch.phase == Phase.ACTIVE || belowFirst ? end + 1 : start + 1;
			}
			start= next;
			// The loop ends only once the start has moved past the last sample.
			if (next > count - 1)
				return;
		}
	}
}
