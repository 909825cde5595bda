/*
 * Writes arrays of FlatItem as a short count followed by each item in order, and reads them back
 * the same way; decode and encode route the generic codec calls to these two methods. process
 * scans SampleTable points from index 0, choosing a segment end and a value at each step from
 * InterpolationSearch's static phase, mode and tolerance. Each step's result goes to one of the
 * InterpolationSearch.wrap overloads.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import io.netty.buffer.ByteBuf;

import app.search2.ItemCodec;

import app4.SampleTable;

import app.curve16.FlatItem;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class ItemArrayCodec extends ItemCodec {
	public ItemArrayCodec() {
		super("Item Array");
	}

	public FlatItem[] readItems(ByteBuf buf) throws Exception {
		// The count comes first, so a negative value here makes the array allocation throw.
		short count = Keys.SHORT.readShort(buf);
		FlatItem[] items = new FlatItem[count];
		for (int i = 0; i < count; i++) {
			items[i] = Keys.FLAT_ITEM.decode(buf);
		}
		return items;
	}

	public void writeItems(ByteBuf buf, FlatItem[] items) throws Exception {
		// The order must match readItems: the count first, then the items.
		Keys.SHORT.writeShort(buf, (short) items.length);
		for (FlatItem item : items) {
			Keys.FLAT_ITEM.encode(buf, item);
		}
	}

	@Override
	public Object decode(ByteBuf buf) throws Exception {
		return readItems(buf);
	}

	@Override
	public void encode(ByteBuf buf, Object value) throws Exception {
		writeItems(buf, (FlatItem[]) value);
	}

	@Override
	public void process(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips the scan and hands the whole call to wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double previous = 0.0;
			int index;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				previous = first - InterpolationSearch.tolerance * 0.001;
				// advance while the next sample still lies before the first one
				index = start;
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
			} else {
				// With start 3 and a floor of 2, index is 2 + 3 - 1 = 4.
				index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (index < count) {
					previous = SampleTable.points[index];
				}
			}
			int end = index;
			boolean matched;
			if (end >= count) {
				matched = false;
			} else {
				// blend the current value with the previous one depending on the mode
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = previous;
					} else {
						// Any mode other than CURRENT or START averages the two values, so
						// previous 1.0 and value 3.0 give 2.0.
						value = 0.5 * (previous + value);
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			int next;
			// After a segment has been passed on, the scan resumes just past its end; otherwise it
			// moves on by one sample.
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				next = end + 1;
			} else {
				next = start + 1;
			}
			start = next;
			// The loop ends once the next start would pass the last index.
			if (next > count - 1) {
				return;
			}
		}
	}
}
