/*
 * Tracks occupied integer slots in a BitSet and hands out first-fit free blocks, marking each
 * block used as it is returned. layoutLine walks SampleTable.points in groups, chosen by
 * InterpolationSearch's phase, mode and tolerance, and passes each group's value to
 * InterpolationSearch.wrap.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.BitSet;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RangeAllocator {
	private final BitSet usedRanges;

	public RangeAllocator() {
		this.usedRanges = new BitSet();
	}

	/**
	 * Marks slots start to start+length-1; BitSet throws IndexOutOfBoundsException for a negative
	 * start or length.
	 */
	public void markRange(int start, int length) {
		usedRanges.set(start, start + length); // Exclusive end
	}

	public void clearRange(int start, int length) {
		usedRanges.clear(start, start + length); // Exclusive end
	}

	/**
	 * First-fit search from slot zero. Example: with slots 0-2 and 5 used, length 2 returns 3, but
	 * length 3 skips the two-slot gap and returns 6.
	 */
	public int allocate(int length) {
		int start = 0;

		// Find contiguous block
		while (true) {
			start = usedRanges.nextClearBit(start); // Find the next free bit
			// A result of -1 means every slot from start onward is free, so any length fits.
			int end = usedRanges.nextSetBit(start); // Find next used bit

			if (end == -1 || (end - start) >= length) {
				break;
			}

			start = end;
		}

		// Now mark the allocated range as used
		markRange(start, length);

		return start;
	}

	public void layoutLine(CurveSampler sampler, CurveFlattener cf) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double thres = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double lower = 0.0;
			int end;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = thres - InterpolationSearch.tolerance * 0.001;
				// Extend the group while the following samples stay below the threshold
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < thres) {
					end++;
				}
				value = thres;
			} else {
				// Groups of floor(tolerance) samples
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}

			boolean matched = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = lower;
					} else {
						value = 0.5 * (lower + value);
					}
				}

				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < thres;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Move past the group, or one sample on
			int next = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? end + 1 : start + 1;
			// Stops once next passes the last sample index.
			if (next > count - 1) {
				return;
			}
			start = next;
		}
	}
} // end RangeAllocator
