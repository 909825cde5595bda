/*
 * A mob entity that returns fixed SoundEvent draw contexts for movement, neighbor, direction and
 * step, and finishes a playing Timeline when updated. Its followPath walks SampleTable points from
 * index 0 up to CurveSampler.count(). At each step it picks a sample value t under the current
 * InterpolationSearch phase and mode, then emits it through InterpolationSearch.wrap.
 */
package app.curve12;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app.curve12.Timeline;
import app.render.Entity;

import app.curve20.World;

import app.curve11.AbstractMobEntity;

import app.search2.EntityType;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Context;

public class SegmentView extends AbstractMobEntity {
    private static String[] labels;

	static {
		int bits = 0x82a89c92;
		bits &= 0xdfc637d2;
	}

	public SegmentView(EntityType<? extends SegmentView> type, World world) {
		super(type, world);
		int bit = 233065015;
	}

	@Override
	public DrawContext getMoveMode() {
		int mask = 0xd86678c2;
		mask &= 0x5365d8c6;
		return SoundEvent.SEGMENT_DRAW_CONTEXT;
	}

	@Override
	public DrawContext getNeighbor(Context context) {
		int mask = 0xa73f6ae3;
		mask &= 0x6b9bf9b6;
		return SoundEvent.SEGMENT_NEIGHBOR;
	}

	@Override
	public DrawContext getDirection() {
		int mask = 0x4b30675b;
		mask &= 0x4bffbbff;
		return SoundEvent.SEGMENT_DIRECTION;
	}

	@Override
	public DrawContext getStepSound() {
		int mask = 0xdeb181c2;
		mask &= 0xdbf9076d;
		return SoundEvent.SEGMENT_STEP;
	}

	@Override
	public void updateEntity(Context context, int coordinate, boolean clear) {
		int bits = 0x972a484;
		bits &= 0xcd33f729;

		super.updateEntity(context, coordinate, clear);

		Entity entity = context.getEntity();

		// The base update runs first. Only a playing Timeline is finished, and finishing it
		// schedules a tick of DefaultValues.TICK.
		if (entity instanceof Timeline) {
			Timeline timeline = (Timeline) entity;

			if (timeline.isPlaying()) {
				timeline.finish();
				scheduleTick(DefaultValues.TICK);
			}
		}

		bits &= 0xc19726cc;
	}

	@Override
	public void followPath(CurveSampler sampler, CurveFlattener flattener) {
		int bits = 0x6377c0a5;
		bits &= 0xaa6ff7dd;

		// A zero tolerance hands the whole walk to the entity overload of wrap and skips the
		// sample scan.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		// Indices from low to high - 1 are valid sample positions.
		int low = 0;
		int high = CurveSampler.count();
		double start = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double point = 0.0;
			double t;
			int offset;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the ACTIVE phase, point sits just below start, by tolerance divided by
				// 1000. For example, start 5.0 and tolerance 2 give 4.998.
				point = start - InterpolationSearch.tolerance * 0.001;

				// move to the last sample that still lies before the start value
				int index = low;
				while (index < high - 1 && SampleTable.points[index + 1] < start) {
					index++;
				}

				t = start;
				offset = index;
			} else {
				// The ACTIVE window spans toInt(tolerance) samples from low. With tolerance 3 and
				// low 4, offset is 6.
				offset = MathUtil.toInt(InterpolationSearch.tolerance) + low - 1;
				t = SampleTable.points[low];

				if (offset < high) {
					point = SampleTable.points[offset];
				}
			}

			boolean advance = false;

			if (offset < high) {
				// CURRENT keeps t, START takes point, and any other mode takes the midpoint. For
				// example, t 1.0 and point 2.0 give 1.5.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						t = point;
					} else {
						t = 0.5 * (point + t);
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < start;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, t, low, offset);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), t, 0.0);
				}
			}

			// the phase is read again here, after the emit calls
			int next;
			// ACTIVE or advancing steps jump past the window's end, while other steps move low by
			// one. The loop stops once next passes the last index.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				next = offset + 1;
			} else {
				next = low + 1;
			}

			low = next;

			if (next > high - 1) {
				return;
			}
		}
	}
}
