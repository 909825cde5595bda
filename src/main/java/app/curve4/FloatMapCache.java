package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.longs.Long2FloatLinkedOpenHashMap;

import app4.SampleTable;
import app4.BaseFeature;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FloatMapCache extends Long2FloatLinkedOpenHashMap {

	private static String[] labels;

	public final BaseFeature owner;

	public FloatMapCache(BaseFeature owner, int initialMapSize, float loadFactor) {

		super(initialMapSize, loadFactor);
		this.owner = owner;
	}

	public void rehash(int newN) {
		// the table keeps its initial size and is never rehashed
	}

	public void searchRange(final CurveSampler sampler, CurveFlattener flattener) {

		// without a tolerance the whole sampler is handed over at once
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int j = 0;
		int count = CurveSampler.count();
		// Reading index 0 requires SampleTable.points to hold at least one entry.
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {

			double xl = 0.0;
			double x;
			int j_end;
			boolean advance;

			if (InterpolationSearch.phase != Phase.ACTIVE) {

				// The lower bound sits tolerance thousandths below the first sample, so tolerance
				// 5 puts it 0.005 below.
				xl = first - (InterpolationSearch.tolerance * 0.001);

				// search forward while the next sample stays below the first one
				j_end = j;
				// Stopping at count - 1 keeps the look-ahead index inside the table.
				while (j_end < count - 1 && SampleTable.points[j_end + 1] < first) {
					j_end++;
				}

				x = first;

			} else {

				// The window spans floor(tolerance) samples starting at j. For example, tolerance
				// 3.7 with j 4 gives j_end 6, covering samples 4 to 6.
				j_end = MathUtil.floor(InterpolationSearch.tolerance) + j - 1;
				x = SampleTable.points[j];

				if (j_end < count) {
					xl = SampleTable.points[j_end];
				}
			}

			// A window running past the last sample neither fills nor emits.
			if (j_end >= count) {

				advance = false;

			} else {

				// pick the value handed on according to the mode
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						x = 0.5 * (xl + x);
					} else {
						x = xl;
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[j] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, x, j, j_end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), x, 0.0);
				}
			}

			// the phase is read again here; move past the range when active or advancing, otherwise
			// one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				j = j_end + 1;
			} else {
				j++;
			}

			if (j > count - 1) {
				return;
			}
		}
	}
}
