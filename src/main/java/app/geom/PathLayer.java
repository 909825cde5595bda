/*
 * Steers a mob upward while its air supply is below 140, and also splits a sample table into
 * segments for curve fitting. On reset and on every update, placeEntity scans the box around the
 * mob and sends the navigator one block above the first position that isBlocked accepts.
 * fitSegment reads the static tolerance, phase and mode of InterpolationSearch to decide how
 * samples are grouped.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.Iterator;

import app.pathing.PackedVec3i;

import app.curve.fit.MovingEntity;

import app.geometry.Blocks;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app.search2.DamageSource;

import app4.MathHelper;
import app4.SampleTable;

import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app.curve18.CurveSampler;
import app.curve18.Vec3;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

public class PathLayer extends BaseCurveFitter {
	private final MovingEntity entity;

	public PathLayer(MovingEntity entity) {
		this.entity = entity;
		// Claims both goal flags so that goals using either flag do not run alongside this one.
		this.setFlags(EnumSet.of(GoalFlag.FIRST, GoalFlag.SECOND));
	}

	@Override
	public boolean computeActive() {
		// Active only while the air supply is under 140, so a full supply turns it off.
		return entity.getAirSupply() < 140;
	}

	@Override
	public boolean isActive2() {
		return computeActive();
	}

	@Override
	public boolean isValid() {
		// Always reports invalid, whatever the mob's state.
		return false;
	}

	@Override
	public void reset() {
		this.placeEntity();
	}

	private void placeEntity() {
		Iterator it;
		PackedVec3i bp_ = null;

		// The box spans one block either side of the mob horizontally and from its feet up to
		// eight blocks above; the loop stops at the first accepted position the iterator yields.
		for (it = PackedVec3i.boxBetween(MathHelper.floor(entity.getX() - 1.0D), MathHelper.floor(entity.getY()), MathHelper.floor(entity.getZ() - 1.0D),
				MathHelper.floor(entity.getX() + 1.0D), MathHelper.floor(entity.getY() + 8.0D), MathHelper.floor(entity.getZ() + 1.0D)).iterator(); it
				.hasNext();) {
			final PackedVec3i bp = (PackedVec3i) it.next();

			if (this.isBlocked(entity.world, bp)) {
				bp_ = bp;
				break;
			}
		}

		if (bp_ == null) {
			// When nothing in the box qualifies, the target is the point eight blocks straight
			// above the mob.
			bp_ = new PackedVec3i(entity.getX(), entity.getY() + 8.0D, entity.getZ());
		}

		entity.getNavigator().moveTo(bp_.getX(), bp_.getY() + 1, bp_.getZ(), 1.0D);
	}

	@Override
	public void update3() {
		placeEntity();

		// Adds a push scaled by 0.02 from the mob's sideways, upward and forward speeds before it
		// moves.
		entity.moveRelative(0.02F, new Vec3(entity.sidewaysSpeed, entity.upwardSpeed, entity.forwardSpeed));

		// The mob moves by its motion, its swim push added.
		entity.move(DamageSource.SELF_MOVE, entity.getDeltaMovement());
	}

	private boolean isBlocked(BlockView blockView, PackedVec3i pos) {
		BlockState blockState = blockView.toEntry(pos);
		boolean passable;
		// A position qualifies only if its bounds are empty or it matches SOLID, and also collides
		// under the default context.
		if (blockView.boundsOf(pos).isEmpty() || blockState.matches(Blocks.SOLID)) {
			passable = true;
		} else {
			passable = false;
		}

		passable = passable && blockState.collides(blockView, pos, ActionContext.DEFAULT);
		return passable;
	}

	@Override
	public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole sampler over in one call and skips the loop.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double bound = 0.0D;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, the bound sits just below the first sample; for example, a
				// tolerance of 5 gives first minus 0.005.
				bound = first - InterpolationSearch.tolerance * 0.001D;
				end = start;
				// skip ahead while the following sample is still below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// Covers a tolerance-sized window; for example, a tolerance of 4 with start 2
				// gives end 5.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					bound = SampleTable.points[end];
				}
			}

			boolean stepped = false;

			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any other mode takes the midpoint; for example, a value of 2 and a bound
						// of 6 give 4.
						value = 0.5D * (bound + value);
					} else {
						value = bound;
					}
				}

				// Only the PENDING phase can step, and only when the start sample lies below the
				// first one.
				stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			// Start moves past the covered range in FIXED phase or after a stepped segment was
			// emitted, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
				start = end + 1;
			} else {
				start++;
			}

			// The loop ends once start passes the last index, even when a window ran past the end
			// and nothing was emitted.
			if (start > count - 1) {
				return;
			}
		}
	}

	private static String[] labels;

}
