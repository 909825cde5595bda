/*
 * Configures a curve feature and flattens the sampler's points into levels. The constructor fixes
 * the feature's config and binds its primary slot. subdivide reads the shared InterpolationSearch
 * settings (tolerance, phase, mode) and SampleTable.points, and walks the samples from index zero.
 * For each start it picks a group end, derives a level from the group's values and passes that
 * level to InterpolationSearch.wrap, either for the whole group or for the sampler's current
 * entry.
 */
package aac.spectrum.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import ai.memory.goal.PlacementKind;

import app.audio.resample2.ConfigBuilder;

import app.curve15.BoxDefinition;

import app.search2.EntityType;

import app4.BaseFeature;
import app4.ColorParams;
import app4.SampleTable;
import app.curve16.ColorKind;
import app.curve16.SlotKind;
import app.render2.BiomeProvider;

import app.math.InterpolationSearch;

import app.curve18.CurveSampler;


import app.curve20.ShapeKind;

public class CurveFlattener extends BaseFeature {
	public CurveFlattener() {
		super(new ConfigBuilder().set(BiomeProvider.BASE, BiomeProvider.OVERLAY)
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
	public void subdivide(CurveSampler chromatic, app.geom.CurveFlattener table) {
		// With a tolerance of exactly zero the walk below is skipped and the whole sampler goes to
		// wrap in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, chromatic);
			return;
		}
		int start = 0;
		int end = chromatic.count();
		// The first point stays the reference for the whole walk, so non-active groups are
		// measured against it rather than against each group's own start.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			double level;
			int sampleIndex;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// extend the group while the following samples stay below the first value
				lower = first - InterpolationSearch.tolerance * 0.001;
				sampleIndex = start;
				while (sampleIndex < end - 1 && SampleTable.points[sampleIndex + 1] < first) {
					sampleIndex++;
				}
				level = first;
			} else {
				// fixed-size group of "tolerance" samples
				sampleIndex = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				level = SampleTable.points[start];
				if (sampleIndex < end) {
					lower = SampleTable.points[sampleIndex];
				}
			}
			boolean advance;
			// A group reaching past the last sample writes nothing; in the active phase start then
			// jumps past end and the walk stops.
			if (sampleIndex >= end) {
				advance = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START use the midpoint, so lower 2 and
						// level 4 give 3.
						level = 0.5 * (lower + level);
					} else {
						level = lower;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(chromatic, level, start, sampleIndex);
				} else {
					// Here only the sampler's current entry gets the level, with 0.0 as the last
					// argument, and start then moves on by one.
					InterpolationSearch.wrap(chromatic.current(), level, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = sampleIndex + 1;
			} else {
				start++;
			}
			if (start > end - 1) {
				return;
			}
		}
	}

}
