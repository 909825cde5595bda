/*
 * Walks the sample points in segments and hands each segment to InterpolationSearch, and reports
 * one placement dependency per position for a CurveFitter sampler. dependencies builds a
 * PageLayout and an Actor at the position so the block can compute its placement state. sample
 * starts at index 0 and, on each pass, picks a segment end and an upper value from
 * InterpolationSearch.phase and mode, then moves min forward until it passes the last index.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.HashSet;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.curve3.ActionResult;

import sampling.SamplerBase;

import app2.Direction;

import app3.CurveFitter;
import app3.Actor;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.ResourceRegistry;

import app.geom.CurveFlattener;
import app.curve17.PageLayout;
import aac.spectrum.BlockState;
import app.curve17.Dependency;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSegmenter extends SamplerBase {
	public CurveSegmenter() {
		super(CurveFitter.class);
	}
	
	@Override
	public Set<Dependency> dependencies(PackedVec3i pos, BlockState blocks, ResourceRegistry registry) {
		Set<Dependency> events = new HashSet<>();
		PageLayout view = new PageLayout(new Vec3(0.0, 0.0, 0.0), Direction.NORTH, pos, false);
		Actor context = new Actor(Defaults.ORIGIN_X, Defaults.ORIGIN_Y, ActionResult.PASS, new ItemStack(blocks.getBlock()), view);
		context.position = pos; context.onGround = false;
		// The dependency records the state the block's own placement logic returns for this actor
		// context, not a default state.
		BlockState state = blocks.getBlock().getStateForPlacement(context);
		events.add(new Dependency(pos, state));
		return events;
	}
	
	@Override
	public void sample(CurveSampler src, CurveFlattener flattener) {
		// With zero tolerance there is no segmenting: the whole source goes to InterpolationSearch
		// in a single call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, src);
			return;
		}
		final int len = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		int min = 0;
		while(true) {
			double ambient = 0.0;
			double upper;
			int index;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				ambient = first - InterpolationSearch.tolerance * 0.001;
				index = min;
				// advance to the last sample whose successor is still below the target
				while(index < len - 1 && SampleTable.points[index + 1] < first) {
					++index;
				}
				upper = first;
				end = index;
			} else {
				// fixed-width step while the search is active
				index = MathUtil.floor(InterpolationSearch.tolerance) + min - 1;
				upper = SampleTable.points[min];
				end = index;
				if (index < len) {
					ambient = SampleTable.points[index];
				}
			}
			
			boolean belowTarget;
			// If the end lies past the last sample, nothing is sent on this pass; next is then at
			// least len, so the loop returns.
			if (end >= len) {
				belowTarget = false;
			} else {
				// CURRENT keeps upper as it is, START replaces it with ambient, and any other mode
				// uses the midpoint: ambient 1.0 and upper 3.0 give 2.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						upper = 0.5 * (ambient + upper);
					} else {
						upper = ambient;
					}
				}
				belowTarget = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[min] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || belowTarget) {
					InterpolationSearch.wrap(src, upper, min, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
				}
			}
			
			// move one sample on unless the segment was consumed
			int next;
			if (InterpolationSearch.phase != Phase.ACTIVE && !belowTarget) {
				next = min + 1;
			} else {
				next = end + 1;
			}
			min = next;
			// With a single sample, next becomes 1 after the first pass, so the loop exits after
			// one iteration.
			if (next > len - 1) {
				return;
			}
		}
	}
	
}
