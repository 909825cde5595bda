/*
 * Filter for agents whose PATH attribute holds another Grid, called the route. link joins the
 * agent to the route within range 0.5 and stores in pending the links the route's kind has but the
 * agent's kind lacks. Each update, while the agent is within 5.0 of the route, moves it toward the
 * route and may hand one part-stack to the route through connect. The Entity3 overloads cast to
 * Grid and delegate; filter walks SampleTable.points with settings read from InterpolationSearch.
 */
package app.search2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.stream.Collectors;

import app.audio.resample.Entity3;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.audio.resample2.Grid;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;
import ai.patrol.TableKind;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Base2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.render3.PathUtil;

public class PageCacheLoader
	extends BaseFilter
{
	private static String[] labels;
	/**
	 * Written only by link and read by update; the constructor sets it empty, so the pending
	 * branch of update does nothing until link runs.
	 */
	private Set<Base2> pending;

	public PageCacheLoader ()
	{
		super(ImmutableMap.of(
			Keys.PATH, Defaults.NONE,
			Keys.LINK, Defaults.NONE
		));

		pending = ImmutableSet.of();
	}

	public boolean matches (Context2 context, Grid agent)
	{
		return (PathUtil.anyMatch(agent.getAttributes(), Keys.PATH, EntityType.AGENT));
	}

	public boolean stillMatches (Context2 context, Grid agent, long time)
	{
		return (matches(context, agent));
	}

	public void link (Context2 context, Grid agent, long time)
	{
		// The cast requires the stored PATH value to be a Grid, and get() assumes the attribute is
		// present.
		var route = (Grid) agent.getAttributes().getAttribute(Keys.PATH).get();
		
		PathUtil.linkWithinRange(agent, route, 0.5f);

		pending = collectLinks(agent, route);
	}

	public void update (Context2 context, Grid agent, long time)
	{
		var route = (Grid) agent.getAttributes().getAttribute(Keys.PATH).get();

		// Past 5.0 the whole tick is skipped: no relinking, no movement and no transfer.
		if (agent.distanceTo(route) > 5.0) {
			return;
		}

		PathUtil.linkWithinRange(agent, route, 0.5f);
		
		agent.moveToward(route,time);

		if (agent.isAlive() && ((agent.getNode().getKind() == TableKind.NODE) || route.isBlocked())) {
			connect(agent, Grid.LINK_VALUES.keySet(), route);
		}

		// With a LIMIT width of 10, a buffer value of 6 passes (6 > 5) but 5 does not.
		if ((route.getNode().getKind() == TableKind.NODE) && (agent.getBuffer().getValue(DefaultValues.LIMIT) > (DefaultValues.LIMIT.getWidth() / 2))) {
			connect(agent, ImmutableSet.of(DefaultValues.LIMIT), route);
		}

		if (!pending.isEmpty() && agent.getBuffer().containsAnyName(pending)) {
			connect(agent, pending, route);
		}
	}

	public void unlink (Context2 context, Grid agent, long time)
	{
		agent.getAttributes().remove(Keys.PATH);
	}

	// Links the route's kind asks for that the agent's own kind does not.
	private static Set<Base2> collectLinks (Grid agent, Grid route)
	{
		var live = route.getNode().getKind().getLinks();
		var dead = agent.getNode().getKind().getLinks();

		return (live.stream().filter(link -> !dead.contains(link)).collect(Collectors.toSet()));
	}

	/**
	 * Scans the agent's buffer in order and handles at most one stack: the first non-empty stack
	 * whose target is in links and has a surplus.
	 */
	private static void connect (Grid agent, Set<Base2> links, Entity3 route)
	{
		var buffer = agent.getBuffer();
		var pull = ItemStack.EMPTY;

		for (var index = 0; index < buffer.size(); ++index) {

			var next = buffer.get(index);

			if (next.isEmpty()) {
				continue;
			}

			var link = next.getTarget();

			if (!links.contains(link)) {
				continue;
			}

			int extra;

			// Half of a large stack, or the part above 24 of a smaller one.
			if (next.getCount() <= (next.getMaxCount() / 2)) {
				if (next.getCount() <= 24) {
					continue;
				}
				extra = next.getCount() - 24;
			}
			else {
				// A count of 40 with max 64 is above 32, so extra is 20; a count of 30 is at most
				// 32 and gives 6; a count of 20 is skipped.
				extra = next.getCount() / 2;
			}

			// The extra amount is taken off the stack, and a new stack of that same amount is
			// pushed.
			next.shrink(extra);
			
			pull = new ItemStack(link, extra);

			break;
		}

		// pull stays EMPTY when no stack qualifies, so nothing is pushed.
		if (!pull.isEmpty()) {
			PathUtil.pushEntity(agent, pull, route.getPosition());
		}
	}

	/**
	 * Any Entity3 that is not a Grid makes these casts throw ClassCastException.
	 */
	@Override public boolean matches (Context2 context, Entity3 agent) { return (matches(context, ((Grid)agent))); }
	@Override public boolean stillMatches (Context2 context, Entity3 agent, long time) { return (stillMatches(context, ((Grid)agent), time)); }
	@Override public void unlink (Context2 context, Entity3 agent, long time) { unlink(context, ((Grid)agent), time); }
	@Override public void update (Context2 context, Entity3 agent, long time) { update(context, ((Grid)agent), time); }
	@Override public void link (Context2 context, Entity3 agent, long time) { link(context, ((Grid)agent), time); }

	@Override
	public void filter (CurveSampler sampler, CurveFlattener sink)
	{
		// A zero tolerance hands the whole job to a single wrap call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		// accum is the index in SampleTable.points where each pass starts, and range is the sample
		// count.
		var accum = 0;
		var range = CurveSampler.count();

		var target = SampleTable.points[0];

		Profiler.mark();

		while (true) {

			double low = 0.0;
			double high;
			int lower;
			int upper;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				low = target - (InterpolationSearch.tolerance * 0.001);
				// Moves lower forward from accum while the next point is still below target,
				// stopping at the last index.
				for (lower = accum; (lower < (range - 1)) && (SampleTable.points[lower + 1] < target); ++lower) {}
				high = target;
				upper = lower;
			}
			else {
				// With tolerance 3.7 and accum 2, floor gives 3, so lower and upper are 4.
				lower = MathUtil.floor(InterpolationSearch.tolerance) + accum - 1;
				high = SampleTable.points[accum];
				upper = lower;
				// Guards the read so points[lower] is only taken inside the sample range.
				if ((lower < range)) {
					low = SampleTable.points[lower];
				}
			}

			var forward = false;

			if (upper < range) {

				// Blend the value according to the current mode.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						high = 0.5 * (low + high);
					}
					else {
						high = low;
					}
				}

				forward = (InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[accum] < target);

				if ((InterpolationSearch.phase == Phase.ACTIVE) || forward) {
					InterpolationSearch.wrap(sampler, high, accum, upper);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), high, 0.0);
				}
			}

			// The next pass starts after the upper bound, or one sample on.
			if ((InterpolationSearch.phase == Phase.ACTIVE) || forward) {
				accum = upper + 1;
			}
			else {
				++accum;
			}

			// The loop ends only here, once accum passes the last valid index.
			if (accum > (range - 1)) {
				return;
			}
		}
	}
}
