package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.pathing.PackedVec3i;

import app.curve2.Target2;

import app.curve.fit.MovingEntity;

import app2.Direction;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Mover extends PathWalker {
	/**
	 * Typed as Target2 so the methods below can call its tame, sit, busy and relaxing methods.
	 */
	private final Target2 entity;

	public Mover(Target2 entity, double desiredSpeed, int index) {
		super(entity, desiredSpeed, index, 6);

		this.entity = entity;
		// Overwrites the index with -2 after the superclass constructor has already received the
		// caller's index.
		this.index = -2;

		this.setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.JUMP));
	}

	@Override
	public boolean computeActive() {
		// Only a tame entity that is neither ordered to sit nor busy defers to the superclass
		// check; an untamed one always yields false.
		boolean canact = false;
		if (this.entity.isTame()) {
			if (this.entity.isOrderedToSit()
					|| this.entity.isBusy()) {
				canact = false;
			} else {
				canact = super.computeActive();
			}
		}
		return canact;
	}

	@Override
	public void reset() {
		super.reset();
		this.entity.setRelaxing(false);
	}

	@Override
	public int pickRandomDelay(MovingEntity entity) {
		// Returns a fixed 40 whatever entity is passed.
		return 40;
	}

	@Override
	public void refresh() {
		super.refresh();
		this.entity.setSitting(false);
	}

	@Override
	public void tick() {
		super.tick();
		// Relaxing is cleared every tick; a finished walk makes the entity sit unless it is busy,
		// in which case sitting is left as it was.
		this.entity.setRelaxing(false);
		if (this.isDone()) {
			if (!this.entity.isBusy()) {
				this.entity.setSitting(true);
			}
		} else {
			this.entity.setSitting(false);
		}
	}

	@Override
	public boolean isWalkable(BlockView chunk, PackedVec3i pos) {
		// A position counts as walkable only when the block above is air and the block itself has
		// an upward face.
		if (!chunk.isAirAt(pos.above())) {
			return false;
		} else if (chunk.getBlockState(pos).getShape()
				.hasFace(Direction.UP)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			// With zero tolerance the whole sampler goes to one wrap call and the segment walk
			// below is skipped.
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int count = CurveSampler.count();
		int start = 0;
		double startTime = SampleTable.points[0];
		Profiler.mark();

		// Walks the sample points segment by segment until the sample count is passed.
		do {
			double previousTime = 0.0;
			int end;
			double endTime;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// A tolerance of 50 gives previousTime = startTime - 0.05.
				previousTime = startTime - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < startTime) {
					end++;
				}
				endTime = startTime;
			} else {
				// The active phase takes floor(tolerance) samples per segment: tolerance 3.7 from
				// start 4 gives end 6, so the next segment starts at 7.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				endTime = SampleTable.points[start];
				if (end < count) {
					previousTime = SampleTable.points[end];
				}
			}

			boolean immediate = false;
			// When end has run past the last sample, no wrap call is made.
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// A previousTime of 2.0 and an endTime of 4.0 give a midpoint of 3.0.
						endTime = 0.5 * (previousTime + endTime);
					} else {
						endTime = previousTime;
					}
				}
				immediate = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < startTime;
				if (InterpolationSearch.phase == Phase.ACTIVE || immediate) {
					InterpolationSearch.wrap(sampler, endTime, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), endTime, 0.0);
				}
			}

			// Outside the active phase the start moves one sample on unless the segment was interpolated immediately.
			if (InterpolationSearch.phase != Phase.ACTIVE && !immediate) {
				start = start + 1;
			} else {
				start = end + 1;
			}
		} while (start <= count - 1);
	}
}
