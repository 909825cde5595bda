package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import it.unimi.dsi.fastutil.ints.Int2ObjectAVLTreeMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectSortedMap;

import java.util.List;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.Keyframe;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class KeyframeTrack {

	private static String[] stringTable;

	private final List<Keyframe> keyframes = Lists.newArrayList();
	private int currentIndex;

	/**
	 * Adds a keyframe to the track.
	 *
	 * @param   time            The keyframe time.
	 * @param   value           The keyframe value.
	 */
	public KeyframeTrack addKeyframe(final int time, final float value) {
		this.keyframes.add(new Keyframe(time, value));
		this.sortKeyframes();
		return this;
	}

	/**
	 * Sorts keyframes by time; a later keyframe replaces an earlier one with the same time.
	 *
	 */
	private void sortKeyframes() {
		final Int2ObjectSortedMap map = new Int2ObjectAVLTreeMap();
		keyframes.forEach(kf -> map.put(kf.getTime(), kf));
		keyframes.clear();
		keyframes.addAll(map.values());
		// Reset the cursor, since sorting and dropping duplicate times can shift indices or shrink
		// the list below the old cursor.
		this.currentIndex = 0;
	}

	/**
	 * Samples track.
	 *
	 * @param   time    The sample time.
	 */
	public float valueAt(final int time) {

		// An empty track always samples as 0.
		float value = 0;

		// sample if track has keyframes
		if (keyframes.size() > 0) {

			final Keyframe current = this.keyframes.get(this.currentIndex);
			final Keyframe last = this.keyframes.get(this.keyframes.size() - 1);

			// restart from the first keyframe if time lies before the current one
			final boolean forward = time < current.getTime();
			// When time precedes the first keyframe the loop assigns nothing, so the last
			// keyframe's value is returned.
			int index = forward ? 0 : this.currentIndex;
			value = forward ? last.getValue() : current.getValue();

			// advance over keyframes not later than time
			while (index < this.keyframes.size()) {
				final Keyframe keyframe = this.keyframes.get(index);
				if (keyframe.getTime() <= time) {
					this.currentIndex = index;
					value = keyframe.getValue();
				} else {
					// Keyframes are sorted by time, so no later one can qualify.
					break;
				}
				index++;
			}
		}

		return value;
	}

	/**
	 * Emits the sampled segments of the track.
	 *
	 * @param   sampler       The curve sampler.
	 * @param   flattener  The curve flattener.
	 */
	public void sampleCurve(final CurveSampler sampler, final CurveFlattener flattener) {

		// no step: delegate the whole track
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int from = 0;
		final int count = CurveSampler.count();
		final double start = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0;
			int to;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Step is scaled by 0.001, e.g. step 500 gives start minus 0.5.
				next = start - InterpolationSearch.tolerance * 0.001;
				to = from;
				while (to < count - 1 && SampleTable.points[to + 1] < start) {
					to++;
				}
				value = start;
			} else {
				// In COUNT phase a segment spans floor(step) samples, e.g. step 3.7 from sample 4
				// covers 4 to 6.
				to = MathUtil.floor(InterpolationSearch.tolerance) + from - 1;
				value = SampleTable.points[from];
				// Past the table end, nothing is emitted and the from check below ends the loop.
				if (to < count) {
					next = SampleTable.points[to];
				}
			}

			boolean advance = false;
			if (to < count) {
				// pick the segment value
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint of the segment ends, e.g. 2 and 4 give 3.
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < start;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, from, to);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// move past the segment, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				from = to + 1;
			} else {
				from++;
			}
			if (from > count - 1) {
				return;
			}
		}
	}
}
