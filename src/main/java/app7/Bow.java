/*
 * Bow is an enchantment with per-level cost formulas, a maximum level of 3 and a falloff helper.
 * applyKnockback walks SampleTable.points in runs whose length depends on
 * InterpolationSearch.phase and tolerance, picks one sample value per run by
 * InterpolationSearch.mode, and hands each run to InterpolationSearch.wrap.
 */
package app7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve2.EntityKind;

import app.curve6.PathType;

import app.ai.goal.GameContext;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Enchantment;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Bow extends Enchantment {

	private static String[] labels;

	/**
	 * Constructs a new {@code Bow}.
	 *
	 * @param context       - the context
	 * @param acceptedTypes - the accepted types
	 */
	public Bow(GameContext context, PathType... acceptedTypes) {
		super(context, EntityKind.WEAPON, acceptedTypes);
	}

	@Override
	public int getMinCost(int level) {
		// Cost rises by 9 per level: level 1 gives 5, level 3 gives 23.
		return 5 + (level - 1) * 9;
	}

	@Override
	public int getMaxCost(int level) {
		// The window is always 15 wide, so level 1 spans 5 to 20.
		return 15 + getMinCost(level);
	}

	@Override
	public int getMaxLevel() {
		return 3;
	}

	public static float computeFalloff(int falloffLevel) {
		// Level 0 gives 0, level 1 gives 0.5 and level 3 gives 0.75.
		return 1.0F - 1.0F / (falloffLevel + 1);
	}

	@Override
	public void applyKnockback(CurveSampler sampler, CurveFlattener flattener) {

		boolean forceEmit = (InterpolationSearch.tolerance != 0.0);
		// With zero tolerance the whole sampler is passed to wrap in one call.
		if (!(forceEmit))
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int snapStart     = 0;
		int sampleCount   = CurveSampler.count();
		double firstSample = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double edgeSample = 0.0;
			double currentSample;
			int snapEnd;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				edgeSample = firstSample - InterpolationSearch.tolerance * 0.001;
				// advance while the following sample stays below the first one
				for (snapEnd = snapStart; snapEnd < sampleCount - 1 && SampleTable.points[snapEnd + 1] < firstSample; snapEnd++);
				currentSample = firstSample;
			} else {
				// The run length is the rounded tolerance: tolerance 3 from start 4 ends at 6.
				snapEnd = MathUtil.round(InterpolationSearch.tolerance) + snapStart - 1;
				currentSample = SampleTable.points[snapStart];
				if (snapEnd < sampleCount) {
					edgeSample = SampleTable.points[snapEnd];
				}
			}

			boolean ranged;
			// A run ending past the table produces no wrap call, but the loop still advances.
			if (snapEnd >= sampleCount) {
				ranged = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						currentSample = edgeSample;
					} else {
						// Any mode other than CURRENT or START uses the midpoint of the run's two
						// edge samples.
						currentSample = 0.5 * (edgeSample + currentSample);
					}
				}

				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[snapStart] < firstSample;

				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(sampler, currentSample, snapStart, snapEnd);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), currentSample, 0.0);
				}
			}

			int next;
			// Runs handed over as ranges are skipped whole; otherwise the start moves by one
			// sample.
			if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
				next = snapEnd + 1;
			} else {
				next = snapStart + 1;
			}

			snapStart = next;

			// stop once past the last sample
			if (next > sampleCount - 1) return;
		}
	}
}
