/*
 * Decides whether an entity's owner is within range of its target, and drives a segment walk over
 * a shared sample table. The filter needs both the position and the target attributes, and the
 * Settings object makes the range decision. The factory builds a new filter from a source's
 * settings each time it is called. In process, static state in InterpolationSearch (tolerance,
 * phase, mode) chooses the segment bounds and value passed to each search call.
 */
package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import app.pathing.PackedVec3i;

import app.search2.EntityType;

import app.curve3.Settings;

import app.curve11.Effect;

import app.ai.goal.Mode;

import ai.patrol.GraphCache;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Pipeline;

import app7.Registry3;
import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.SpawnPhase;
import app.math.InterpolationSearch;
import app.math.model.Source2;

import app.render4.SplineRenderer;

import app.curve20.Entity7;

public class RangeFilter implements Effect {

	private final Settings settings;

	private RangeFilter(Settings settings) {
		this.settings = settings;
	}

	@Override
	public SplineRenderer getRenderer() {
		return SpawnPhase.DEFAULT_RENDERER;
	}

	@Override
	public Set<EntityType<?>> getRequiredTypes() {
		return (Set) ImmutableSet.of(Mode.POSITION, Mode.TARGET);
	}

	/**
	 * Returns false when either attribute is missing; otherwise the packed position is converted
	 * to a Vec3 for the range check.
	 */
	public boolean test(GraphCache registry) {
		Entity7 entity = registry.getAttribute(Mode.TARGET);
		PackedVec3i vec3i = registry.getAttribute(Mode.POSITION);
		return !(vec3i == null || entity == null) && settings.isInRange(registry.getOwner(), Vec3.fromPacked(vec3i), entity);
	}

	/**
	 * Settings are read from the source when the lambda runs, not when the factory is created.
	 */
	public static Pipeline factory(Source2 source) {
		return () -> new RangeFilter(source.getSettings());
	}

	@Override
	public boolean test(Object object) {
		return test((GraphCache)object);
	}

	public static Settings settingsOf(RangeFilter rangeFilter) {
		return rangeFilter.settings;
	}

	public RangeFilter(Settings settings, Registry3 registry) {
		this(settings);
	}

	public void process(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips the segment walk and hands the whole filter and sampler to the
		// search in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		// Walks the sample table in segments, handing each segment to the search
		while (true) {
			double lower = 0.0;
			int found;
			double value;
			int end;

			// Outside ACTIVE, the segment ends at the last index whose next point is still below
			// the first point. With tolerance 2 and a first point of 5.0, lower is 4.998.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = first - InterpolationSearch.tolerance * 0.001;
				found = start;
				while (found < count - 1 && SampleTable.points[found + 1] < first) {
					found++;
				}
				value = first;
				end = found;
			} else {
				// In ACTIVE, the segment spans floor(tolerance) samples, so tolerance 3.7 and
				// start 4 give end 6.
				found = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = found;
				if (found < count) {
					lower = SampleTable.points[found];
				}
			}

			// A segment that runs past the table makes no search call.
			if (end >= count) {
				found = 0;
			} else {
				// CURRENT keeps the value, START uses lower, and any other mode takes the
				// midpoint.
				if (InterpolationSearch.mode != lib.base.core.state.Mode.CURRENT) {
					if (InterpolationSearch.mode != lib.base.core.state.Mode.START) {
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}

				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
					found = 1;
				} else {
					found = 0;
				}

				if (InterpolationSearch.phase == Phase.ACTIVE || found != 0) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			int next;
			// The walk jumps past a searched segment and otherwise steps one sample; it stops once
			// the next index passes the last sample.
			if (InterpolationSearch.phase == Phase.ACTIVE || found != 0) {
				next = end + 1;
			} else {
				next = start + 1;
			}

			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
