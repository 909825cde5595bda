/*
 * Links an invalid entity on a blocked tile to the first route that accepts the navigation options
 * stored at the entity's target position, and resamples a curve in windows of sample points.
 * shouldProcess picks the entities; updateTarget reads the entity's TARGET component, filters
 * routes through matchesTarget and hands the first match to applyResult. Components are shared
 * state: the entity loses its target and flags, and an unowned route gains a block edge and a
 * target of its own. The apply loop reads the static search settings and sample table on every
 * pass.
 */
package app.geom;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;

import app.curve8.EventSink;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.audio.resample2.Grid;

import app.ai.goal.NavOptions;

import app.search2.Context2;

import ai.patrol.TableKind;

import app4.SampleTable;

import app.curve18.CurveSampler;
import app.curve18.Option;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.render3.MoveResult;
import app.render3.PathUtil;

public class SpeedModifier extends BaseFilter {
	private static String[] labels;

	public SpeedModifier(float scale)
	{
		super(ImmutableMap.of(
				Keys.TARGET,
				Defaults.DEFAULT_NONE,
				Keys.OWNER,
				Defaults.DEFAULT_ZERO,
				Keys.ROUTE,
				Defaults.DEFAULT_NONE
		));

		this.scale = scale;
	}

	/**
	 * Factor passed to each block edge that applyResult adds.
	 */
	private final float scale;


	public boolean shouldProcess(Context2 chunkWriter, Grid entity)
	{
		// Only an invalid entity on a BLOCKED tile is processed; a valid entity always returns
		// false.
		if(!entity.isValid()) {
			return entity.getTile().getKind() == TableKind.BLOCKED;
		}
		return false;
	}

	public void updateTarget(Context2 dataProvider, Grid entity, long time)
	{
		// The entity must already hold a TARGET component that is an Option; without one, get()
		// throws NoSuchElementException.
		PackedVec3i pos = ((Option) entity.getComponents()
				.find(Keys.TARGET)
				.get()).getPos();

		Optional<NavOptions> existing = dataProvider.getPointStorage()
				.findOptions(pos);
		// Without navigation options at the target position nothing changes; otherwise only the
		// first matching route is applied.
		if(existing.isPresent()) {
			PathUtil.streamMatching(entity,
					(route) -> {
						return matchesTarget(existing.get(), route, pos);
					}
			).findFirst().ifPresent(
					(route) -> {
						applyResult(dataProvider, entity, route, pos, route.getComponents().find(Keys.OWNER).isPresent());
					}
			);
		}
	}

	private boolean matchesTarget(NavOptions options, Grid route, PackedVec3i pos)
	{
		// A route that already has a target is never matched again, so one route is not claimed
		// twice.
		if(route.getComponents().find(Keys.TARGET).isPresent()) {
			return false;
		}
		Optional<?> pos2 = route.getComponents()
				.find(Keys.OWNER);

		TableKind kind = route.getTile().getKind();
		// The route's tile must not be blocked and its kind's rules must accept the options; an
		// owned route then matches only when its owner position equals pos, an unowned one only
		// when a path to pos resolves.
		boolean state = (route.getTile().getKind() != TableKind.BLOCKED)
				&& kind.getRules()
				.getMatcher().test(options);

		if(state) {
			if(!pos2.isPresent()) {
				return isInRange(route, pos, options);
			}
			return ((Option) pos2.get()).getPos()
						   .equals(pos);
		}
		return false;
	}

	private void applyResult(Context2 dataProvider, Grid entity, Grid route, PackedVec3i pos, boolean present)
	{
		// The entity's flags and target are cleared even when the route is owned.
		resetFlags(entity);
		if(!present) {
			// An unowned route is claimed: it gets a block edge, a TARGET stamped with the current
			// tick and pos, and an event is emitted for pos.
			PathUtil.addBlockEdge(route, pos, scale, (0x1430 ^ 0x1431));
			route.getComponents().put(Keys.TARGET, Option.of(dataProvider.getTick(), pos));
			EventSink.emit(dataProvider, pos);
		}
	}

	private boolean isInRange(Grid entity, PackedVec3i pos, NavOptions options)
	{
		MoveResult result =
				entity.getNavigator().resolvePath(pos, options.getFilter());

		boolean rv;
		// A null or failed path result counts as out of range.
		if(result != null && result.isSuccess()) {
			rv = true;
		} else {
			rv = false;
		}
		return rv;
	}

	private void resetFlags(Grid route)
	{
		route.getComponents().remove(Keys.FLAG_A);
		route.getComponents().remove(Keys.FLAG_B);
		route.getComponents().remove(Keys.TARGET);
	}

	@Override
	public boolean shouldProcess(Context2 dataProvider, Creature entity)
	{
		// The cast throws ClassCastException if the creature is not a Grid.
		return shouldProcess(dataProvider, (Grid) entity);
	}

	@Override
	public void updateTarget(Context2 dataProvider, Creature entity, long time)
	{
		updateTarget(dataProvider, (Grid) entity, time);
	}

	@Override
	public void apply(CurveSampler contourSampler, CurveFlattener curveFlattener)
	{
		// Zero tolerance skips windowing and hands the whole sampler to the search at once.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, contourSampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// The first sample is the reference point for every pass of the loop.
		double first = SampleTable.points[0];
		Profiler.mark();

		while(true) {
			double lower = 0.0;
			int end;
			double value;
			int last;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE the lower bound lies just below the first sample: tolerance 2.0
				// gives first minus 0.002.
				lower = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// skip the points that still lie below the first one
				while(end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
				last = end;
			} else {
				// In ACTIVE the window holds round(tolerance) samples: tolerance 3.4 with start 5
				// gives end 7, covering samples 5 to 7; past the table end lower stays 0.0.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				last = end;
				if(end < count) {
					lower = SampleTable.points[end];
				}
			}

			boolean advance;
			if(last < count) {
				// CURRENT keeps value, START takes lower, and any other mode takes the midpoint,
				// so lower 4.0 and value 6.0 give 5.0.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				// Outside ACTIVE, only a PENDING phase whose start sample lies below the first
				// sample interpolates over the window.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(contourSampler, value, start, last);
				} else {
					// Otherwise the current sampler alone is evaluated at value.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			} else {
				advance = false;
			}

			int next;
			// The start moves past the window after interpolating; otherwise it moves one sample
			// on.
			if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
				next = last + 1;
			} else {
				next = start + 1;
			}
			start = next;
			// The loop ends once the next start passes the last sample; a window running past the
			// table end always ends it.
			if(next > count - 1) {
				return;
			}
		}
	}
}
