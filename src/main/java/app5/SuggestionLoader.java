/*
 * Picks a nearby navigation point as this goal's target. findTargets collects reachable PRIMARY or
 * SECONDARY points within range 20 of the current position, nearest first, and updateItems takes
 * the nearest one not yet recorded as a waypoint. canApply requires a zero cooldown, an idle
 * context and a permitted search. fillPath separately walks SampleTable.points, passing index
 * windows and values to InterpolationSearch according to its phase, mode and tolerance.
 */
package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.pathing.PackedVec3i;

import app.curve4.BoardHelper;

import app.ai.goal.NavOptions;

import app.search2.Context2;
import app.search2.Context2.PointEntry;

import app4.SampleTable;
import app4.render2.GoalConfig;

import app.geom.CurveFlattener;
import aac.spectrum.PathFollower;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.Predicate2;

import ai.memory.goal.Goal;

public class SuggestionLoader extends Goal {
	public final BoardHelper context;

	private SuggestionLoader(BoardHelper context) {
		super(context, null);
		this.context = context;
	}

	public SuggestionLoader(BoardHelper context,
			GoalConfig settings) {
		this(context);
	}

	@Override
	public void updateItems() {
		// The cooldown is reset before searching, so canApply stays false until it returns to
		// zero, even when no target is found.
		BoardHelper.setCooldown(context, 200);
		List<PackedVec3i> targets = findTargets();
		// With no candidates, the current target and waypoints are left as they are.
		if (!targets.isEmpty()) {
			for (PackedVec3i pos : targets) {
				if (PathFollower.hasWaypoint(
						BoardHelper.getWaypoints(context), pos)) {
					continue;
				}

				BoardHelper.setTarget(context,
						pos);
				return;
			}

			// every candidate is already a waypoint: start over with the nearest one
			PathFollower.clearWaypointsOf(BoardHelper.getWaypoints(context));
			BoardHelper.setTarget(context,
					targets.get(0));
		}
	}

	private List<PackedVec3i> findTargets() {
		PackedVec3i origin = context.pos();
		return ((Context2) context.world).getPointRegistry()
				.findNearby(option -> option == NavOptions.PRIMARY
						|| option == NavOptions.SECONDARY, origin, 20, Predicate2.ANY)
				.map(PointEntry::getPos)
				.filter(pos -> BoardHelper.canReach(
						context, pos))
				.sorted(Comparator.comparingDouble(pos -> pos.distanceTo(origin)))
				.collect(Collectors.toList());
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public boolean canApply() {
		return !(BoardHelper.getCooldown(context) != 0
				|| context.isBusy()
				|| !BoardHelper.canSearch(context));
	}

	@Override
	public void fillPath(CurveSampler path, CurveFlattener flattener) {
		// A zero tolerance skips the scan and hands the whole path to InterpolationSearch.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}

		final int size = CurveSampler.count();
		final double target = SampleTable.points[0];
		int idxLower = 0;

		Profiler.mark();

		for (;;) {
			double valLower = 0.0;
			double valUpper;
			int idxUpper;
			boolean advance = false;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, valLower sits tolerance thousandths below target, and the window
				// runs from idxLower up to just before the next sample that is not below target.
				valLower = target - InterpolationSearch.tolerance * 0.001;

				// stop at the last index whose successor is not below the target
				idxUpper = idxLower;
				while (idxUpper < size - 1 && SampleTable.points[idxUpper + 1] < target) {
					idxUpper++;
				}

				valUpper = target;
			} else {
				// In ACTIVE the window spans floor(tolerance) samples: tolerance 3.7 with idxLower
				// 4 gives idxUpper 6, and the next pass starts at 7.
				idxUpper = MathUtil.floor(InterpolationSearch.tolerance) + idxLower - 1;
				valUpper = SampleTable.points[idxLower];
				if (idxUpper < size) {
					valLower = SampleTable.points[idxUpper];
				}
			}

			if (idxUpper < size) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						// START takes the lower value, and other non-CURRENT modes take the
						// midpoint, so 2 and 6 give 4.
						valUpper = valLower;
					} else {
						valUpper = 0.5 * (valLower + valUpper);
					}
				}

				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[idxLower] < target) {
					advance = true;
					InterpolationSearch.wrap(path, valUpper, idxLower, idxUpper);
				} else if (InterpolationSearch.phase == Phase.ACTIVE) {
					InterpolationSearch.wrap(path, valUpper, idxLower, idxUpper);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), valUpper, 0.0);
				}
			}

			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				idxLower = idxUpper + 1;
			} else {
				idxLower++;
			}
			// With one sample or fewer, this returns after the first pass.
			if (idxLower > size - 1) {
				return;
			}
		}
	}
}
