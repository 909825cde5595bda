/*
 * Picks a movement target for a mob: a nearby block found by `findNearestBlock` is used directly,
 * otherwise the parent's target search runs. The goal deactivates once its `PathContext` reports
 * halted. It also walks the shared `SampleTable` in spans, passing each span or point to
 * `InterpolationSearch` as its static tolerance, phase and mode direct.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;

import app.MoveToBlockGoal;

import app4.SampleTable;
import app.render2.PathContext;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ClipSeeker extends MoveToBlockGoal {

	private static String[] labels;
	
	private final PathContext source;

	public ClipSeeker(PathContext state, double fallHeight) {
		super(state, fallHeight);
		this.source = state;
	}

	@Override
	public boolean computeActive() {
		if (!source.canSearch())
			return false;
		
		BlockPos originialOneLookPos = findNearestBlock(mob.level, mob, 5, 4);
		
		// A null result falls back to `findTargetBlock`, which decides activation itself.
		if (originialOneLookPos == null) {
			return findTargetBlock();
		}
		
		this.targetX = originialOneLookPos.getX();
		this.targetY = originialOneLookPos.getY();
		this.targetZ = originialOneLookPos.getZ();
		
		return true;
	}
	
	@Override
	public boolean isActive2() {
		// When halted, the context's phase map is reset before reporting inactive.
		if (!source.isHalted())
			return super.isActive2();
		
		source.getPhaseMap().reset();
		return false;
	}
	
	@Override
	public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
		// Zero tolerance hands the whole job to the two-argument `wrap` and skips the span loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		int samples = CurveSampler.count();
		double fine = SampleTable.points[0];
		Profiler.mark();
		
		while (true) {
			double coarse = 0.0;
			double value;
			int j;
			int end;
			
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				coarse = fine - InterpolationSearch.tolerance * 0.001;
				
				// skip forward while the following sample is still below the reference value
				j = start;
				// With points [2,1,3] and start 0, `fine` is 2, so j stops at 1.
				while (j < samples - 1 && SampleTable.points[j + 1] < fine) {
					j++;
				}
				
				value = fine;
				end = j;
			} else {
				// Tolerance 4 with start 0 gives a span ending at index 3.
				j = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = j;
				if (j < samples) {
					coarse = SampleTable.points[j];
				}
			}
			
			boolean advance;
			// A span reaching past the last sample emits nothing, and the loop then exits.
			if (end >= samples) {
				advance = false;
			} else {
				// the mode decides whether the value is kept, replaced or averaged
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = coarse;
					} else {
						value = 0.5 * (coarse + value);
					}
				}
				
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < fine;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			// Start moves past end only when a span was appended, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				start++;
			}
			
			if (start > samples - 1) {
				return;
			}
		}
	}
}
