/*
 * A movement goal that, when the entity is not already moving and a one-in-seven roll succeeds,
 * tries up to three random positions near its home (or its current block) and steers toward the
 * first air block found. fitSegment walks the shared SampleTable points in windows chosen by
 * InterpolationSearch's static tolerance, phase and mode, passing each window to
 * InterpolationSearch.wrap.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.pathing.PackedVec3i;

import app.curve5.EntityHelper;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathFollowGoal extends BaseCurveFitter {
	public final EntityHelper entity;

	public PathFollowGoal(EntityHelper entity) {
		this.entity = entity;
		this.setFlags(EnumSet.of(GoalFlag.MOVE));
	}

	@Override
	public boolean computeActive() {
		if (this.entity.getMoveControl().isMoving()) {
			return false;
		} else if (EntityHelper.randomForStart(this.entity).nextInt(7) != 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean shouldContinue() {
		return false;
	}

	@Override
	public void tick() {
		// Without a home position the search is centred on the entity's own block.
		PackedVec3i blockPos = this.entity.getHomePos();
		if (blockPos == null) {
			blockPos = this.entity.getBlockPos();
		}

		for(int i = 0; i < 3; ++i) {
			// Offsets span -7..7 on X and Z and -5..5 on Y; a roll of 0 on nextInt(15) gives -7.
			PackedVec3i blockPos2 = blockPos.offset(EntityHelper.randomForX(this.entity).nextInt(15) - 7, EntityHelper.randomForY(this.entity).nextInt(11) - 5, EntityHelper.randomForZ(this.entity).nextInt(15) - 7);
			if (this.entity.world.isAir(blockPos2)) {
				// Adding 0.5 aims at the block centre; 0.25 is the movement speed.
				EntityHelper.moveControlOf(this.entity).moveTo((double)blockPos2.getX() + 0.5, (double)blockPos2.getY() + 0.5, (double)blockPos2.getZ() + 0.5, 0.25);
				if (this.entity.getTarget() == null) {
					this.entity.getLookControl().lookAt((double)blockPos2.getX() + 0.5, (double)blockPos2.getY() + 0.5, (double)blockPos2.getZ() + 0.5, 180.0F, 20.0F);
				}
				// Only the first air block is used; if none of the three tries is air, the tick
				// does nothing.
				break;
			}
		}

	}

	@Override
	public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole job to InterpolationSearch.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double firstPoint = SampleTable.points[0];
		Profiler.mark();

		// Steps through the sample points, emitting one segment per pass until the end is passed.
		while (true) {
			double end = 0.0;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				end = firstPoint - InterpolationSearch.tolerance * 0.001;
				last = start;
				// Outside the active phase the window grows over consecutive points that stay
				// below the first point.
				while (last < count - 1 && SampleTable.points[last + 1] < firstPoint) {
					last++;
				}
				value = firstPoint;
			} else {
				// In the active phase the window holds floor(tolerance) points: tolerance 4.7 with
				// start 0 gives last 3.
				last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (last < count) {
					end = SampleTable.points[last];
				}
			}

			boolean advance = false;
			if (last < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any other mode uses the midpoint of the window end and value.
						value = 0.5 * (end + value);
					} else {
						value = end;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Windows that were sampled are skipped whole; otherwise the start moves one point,
			// and the loop ends once it passes the last index.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = last + 1;
			} else {
				start++;
			}
			if (start > count - 1) {
				return;
			}
		}
	}
}
