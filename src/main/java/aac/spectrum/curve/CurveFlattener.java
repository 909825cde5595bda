package aac.spectrum.curve;

import lib.core.common.Profiler;
import lib.core.common.option.Mode;
import lib.core.common.option.Phase;
import lib.core.common.math.MathUtil;

import ai.memory.goal.PlacementKind;

import app.audio.resample2.ConfigBuilder;

import app.curve15.BoxDefinition;

import app.search2.EntityType;

import app4.BaseFeature;
import app4.ColorParams;
import app4.SampleTable;
import app.curve16.ColorKind;
import app.curve16.SlotKind;
import app4.style.StyleDefinition;

import aac.context.SampleContext;

import app.curve18.CurveSampler;

import search.SearchLoop;

import app.curve20.ShapeKind;

public class CurveFlattener extends BaseFeature {
	public CurveFlattener() {
		super(new ConfigBuilder().set(StyleDefinition.BASE, StyleDefinition.OVERLAY)
			.shape(ShapeKind.PLAIN).placement(PlacementKind.SURFACE).minValue(0.1f).midValue(0.2f)
			.maxValue(0.5f).spread(0.5f)
			.color(new ColorParams().hue(0x3f76e4).saturation(0x50533).brightness(0xa080a0).kind(ColorKind.DEFAULT).build())
			.label((String) null));
		bind(SlotKind.PRIMARY, new BoxDefinition(EntityType.STANDARD, 10, 4, 4));
	}

	@Override
	public int getDefaultMode() {
		return 0;
	}

	/**
	 * Walks the samples in groups and writes one level per group into the sampler.
	 */
	@Override
	public void subdivide(CurveSampler chromatic, SampleContext table) {
		// A zero tolerance hands the whole sampler to SearchLoop.wrap and skips grouping.
		if (SearchLoop.tolerance == 0.0) {
			SearchLoop.wrap(this, chromatic);
			return;
		}
		int start = 0;
		int end = chromatic.count();
		// Read once, so every value-based group compares against sample 0, not against its own
		// start sample.
		double first = SampleTable.VALUES[0];
		Profiler.begin();
		while (true) {
			double lower = 0.0;
			double level;
			int sampleIndex;
			if (SearchLoop.phase != Phase.BY_COUNT) {
				// extend the group while the following samples stay below the first value
				lower = first - SearchLoop.tolerance * 0.001;
				sampleIndex = start;
				while (sampleIndex < end - 1 && SampleTable.VALUES[sampleIndex + 1] < first) {
					sampleIndex++;
				}
				level = first;
			} else {
				// fixed-size group of "tolerance" samples
				sampleIndex = MathUtil.roundToInt(SearchLoop.tolerance) + start - 1;
				level = SampleTable.VALUES[start];
				if (sampleIndex < end) {
					lower = SampleTable.VALUES[sampleIndex];
				}
			}
			boolean advance;
			// A group that would run past the last sample writes nothing.
			if (sampleIndex >= end) {
				advance = false;
			} else {
				// FIRST keeps the leading level, LAST takes lower, and any other mode takes the
				// midpoint: level 2.0 and lower 1.0 give 1.5.
				if (SearchLoop.mode != Mode.FIRST) {
					if (SearchLoop.mode != Mode.LAST) {
						level = 0.5 * (lower + level);
					} else {
						level = lower;
					}
				}
				advance = SearchLoop.phase == Phase.BY_VALUE && SampleTable.VALUES[start] < first;
				if (SearchLoop.phase == Phase.BY_COUNT || advance) {
					SearchLoop.fillRange(chromatic, level, start, sampleIndex);
				} else {
					SearchLoop.fillAll(chromatic.getBase(), level, 0.0);
				}
			}
			// In BY_COUNT an overrunning group moves start past the end, so the check below ends
			// the walk.
			if (SearchLoop.phase == Phase.BY_COUNT || advance) {
				start = sampleIndex + 1;
			}
			if (start > end - 1) {
				return;
			}
		}
	}

}
