package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import util.AngleMath;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app5.BaseCursor;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Controller that moves a body from the current input offsets and feeds
 * the sample table to the interpolation search.
 */
public class BodyController extends BaseCursor {

	public Vec3 body;

	public boolean moving;

	public BodyController(Vec3 body) {
		this.body = body;
	}

	public boolean isMoving() {
		return this.moving;
	}

	public Vec3 getBody() {
		return this.body;
	}

	public void setRotation(double rotation) {
		this.body.rotation = rotation;
	}

	public void applyThrust(double magnitude) {
		// Offsets are read as turn in degrees at index 0, then dx and dy at indexes 1 and 2.
		final float[] sweptNormal = AngleMath.getOffsets();
		final float dx = sweptNormal[1];
		final float dy = sweptNormal[2];
		final float turn = sweptNormal[0];
		if (dx == 0 && dy == 0) {
			this.body.vx = 0;
			this.body.vy = 0;
		}
		final double radian = Math.toRadians(turn);
		final double cos = Math.cos(radian);
		final double sin = Math.sin(radian);
		// Rotates (dx, dy) by turn: turn 90, dx 1, dy 0, magnitude 2 gives side 0 and front 2.
		final double sideForce = (dx * cos + dy * sin) * magnitude;
		final double frontForce = (dx * sin - dy * cos) * magnitude;
		body.vx = sideForce;
		body.vy = frontForce;
		this.moving = true;
	}

	/**
	 * Replaces the controlled body and marks it as moving.
	 */
	public void attach(Vec3 body) {
		this.body = body;
		// highestOneBit(2) is 2, so moving is always set true.
		this.moving = Integer.highestOneBit(2) > 0;
	}

	private static String[] tags;

	/**
	 * Walks the sample table from its start and hands each resolved sample to
	 * the interpolation search until the end of the sampler is passed.
	 */
	@Override
	public void resolveCollision(CurveSampler curve, CurveFlattener points) {
		// A zero tolerance hands the whole pass to the search and skips the table walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int index = 0;
		final int len = CurveSampler.count();
		final double value = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			double sample;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Tolerance is scaled by 0.001, so tolerance 5 gives lower = value - 0.005.
				lower = value - InterpolationSearch.tolerance * 0.001;
				end = index;
				while (end < len - 1 && SampleTable.points[end + 1] < value) {
					end++;
				}
				sample = value;
			} else {
				// The window spans tolerance samples: index 0 and tolerance 4 give end 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
				sample = SampleTable.points[index];
				if (end < len) {
					lower = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if (end < len) {
				// START keeps sample, CURRENT takes lower, and any other mode takes their
				// midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						sample = lower;
					} else {
						sample = 0.5 * (lower + sample);
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < value;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(curve, sample, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0);
				}
			}
			// The index moves past the window when active or advancing, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				index = end + 1;
			} else {
				index++;
			}
			if (index > len - 1) {
				return;
			}
		}
	}

}
