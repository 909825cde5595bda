/*
 * A filter over Creature inputs that sets a per-channel flag and clears one memory entry on each
 * state update, and walks the shared sample table in rounds when processing a buffer. Each round
 * picks a range end and a value according to the shared search phase and mode, then passes them to
 * InterpolationSearch.wrap.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

public class SampleRateConverter extends BaseFilter<Creature> {

	/**
	 * Channel index passed to setFlag on every state update.
	 */
	private final int channelIndex;

	public SampleRateConverter(Keys<?> key, int channelIndex) {
		super(ImmutableMap.of(Keys.KEY_A, Defaults.DEFAULT_A,
				Keys.KEY_B, Defaults.DEFAULT_B, key, Defaults.DEFAULT_C));
		this.channelIndex = channelIndex;
	}

	@Override
	public void updateState(Context2 context, Creature input, long time) {
		input.getMemory().setFlag(Keys.KEY_B, true, channelIndex);
		input.getMemory().clearMemory(Keys.KEY_A);
	}

	@Override
	public void processBuffer(CurveSampler sampler, CurveFlattener sink) {
		// With zero tolerance the whole buffer goes to wrap in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		for (;;) {
			double lower = 0.0;
			int cursor;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Offset of one thousandth of the tolerance: first 2.0 and tolerance 5 give 1.995.
				lower = first - InterpolationSearch.tolerance * 0.001;
				cursor = start;

				// Find the last point that still lies below the first one
				while (cursor < count - 1 && SampleTable.points[cursor + 1] < first) {
					cursor++;
				}
				value = first;
				last = cursor;
			} else {
				// Range covers round(tolerance) points: tolerance 3.4 and start 4 give cursor 6,
				// so points 4 to 6.
				cursor = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				last = cursor;
				if (cursor < count) {
					lower = SampleTable.points[cursor];
				}
			}

			// Whether the next round starts past the current range
			boolean advance;
			// A range ending past the table wraps nothing this round.
			if (last >= count) {
				advance = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint of the two values: lower 1.0 and value 2.0 give 1.5.
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// A wrapped range is skipped whole; otherwise the next round starts one point later.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = last + 1;
			} else {
				start++;
			}

			if (start > count - 1) {
				return;
			}
		}
	}
}
