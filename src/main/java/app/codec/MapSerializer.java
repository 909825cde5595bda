package app.codec;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.util.Iterator;
import java.util.Map;

import app.audio.resample.SymbolCodec;

import app.geometry.EntryTable;

import sampling.Session8;

import app.ai.goal.ByteSink;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.curve20.ThrowingConsumer;

public class MapSerializer implements ThrowingConsumer {
	public final ByteSink								target;

	private static String[] labels;

	public MapSerializer(final ByteSink target) {
		this.target = target;
	}

	@Override
	public void accept(final Session8 input) throws Exception {
		// each table is written as its size followed by key/value pairs
		input.put(Keys.LENGTH, EntryTable.firstTable.size());
		// Tables are written first, second, then third, and this order is part of the stream
		// layout. Every value must be an Integer[] or the cast throws.
		Iterator iterator = EntryTable.firstTable.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			input.put(Keys.KEY, entry.getKey());
			input.put(Keys.ITEMS,
					SymbolCodec.toIntArray((Integer[]) entry.getValue()));
		}
		input.put(Keys.LENGTH, EntryTable.secondTable.size());
		iterator = EntryTable.secondTable.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			input.put(Keys.KEY, entry.getKey());
			input.put(Keys.ITEMS,
					SymbolCodec.toIntArray((Integer[]) entry.getValue()));
		}
		input.put(Keys.LENGTH, EntryTable.thirdTable.size());
		Iterator thirdIterator = EntryTable.thirdTable.entrySet().iterator();
		while (thirdIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) thirdIterator.next();
			input.put(Keys.KEY, entry.getKey());
			input.put(Keys.ITEMS,
					SymbolCodec.toIntArray((Integer[]) entry.getValue()));
		}
	}

	public void sortValues(final CurveSampler path,
			final CurveFlattener flattener) {
		// A tolerance of exactly zero hands the whole path to passThrough and skips the windowing
		// below.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// At least one sample is required; an empty points array throws here.
		double first = SampleTable.points[0];
		Profiler.mark();

		for (;;) {
			double next = 0.0;
			int end;
			double value;
			int index;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance over the samples that lie below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value = first;
				index = end;
			} else {
				// ACTIVE takes a window of round(tolerance) samples. For example, tolerance 3.4
				// with start 0 gives end 2, next = points[2], and the following window starts at
				// 3.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				index = end;
				// Past the end, next stays 0.0, and index >= count then skips emission.
				if (end < count)
					next = SampleTable.points[end];
			}

			// from here on "end" only flags whether the span is emitted
			if (index >= count) {
				end = 0;
			} else {
				// PREVIOUS keeps the window's first value and NEXT takes next. Any other mode
				// takes the midpoint, so 2.0 and 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (next + value);
					else
						value = next;
				}
				// Only PASSIVE with a sample below first sets the flag.
				if (InterpolationSearch.phase != Phase.PENDING
						|| !(SampleTable.points[start] < first))
					end = 0;
				else
					end = 1;
				if (InterpolationSearch.phase == Phase.ACTIVE || end != 0)
					InterpolationSearch.wrap(path, value, start, index);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			if (InterpolationSearch.phase == Phase.ACTIVE || end != 0)
				start = index + 1;
			else
				start++;
			if (start > count - 1)
				return;
		}
	}
}
