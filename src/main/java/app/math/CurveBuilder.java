/*
 * Builds physics movers bound to a fixed canvas position and walks the sample table to emit
 * interpolation spans along a path outline. sampleAt delegates to createMover, so both produce the
 * same PhysicsMover setup. drawOutline reads the shared static state of InterpolationSearch
 * (tolerance, phase, mode) and SampleTable.points, so that state must be set before it is called.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.SegmentSampler;

import app.codec.Interpolator2;

import app.curve20.World;

import app4.Callback;
import app.curve.Particle;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.PhysicsMover;
import app.pathing.BlockPos;

import app.curve18.CurveSampler;

public class CurveBuilder implements SegmentSampler {

	private static String[] strings;
	/**
	 * Position attached to every mover this builder creates; set once at construction.
	 */
	private final BlockPos canvas;

	public CurveBuilder(BlockPos canvas) {
		this.canvas = canvas;
	}

	public Particle createMover(Interpolator2 state, World mapper, double x, double y, double z,
	                            double xSpeed, double ySpeed, double zSpeed) {
		PhysicsMover physics = new PhysicsMover(mapper, x, y, z, null);
		physics.attach(canvas);
		return physics;
	}

	@Override
	public Particle sampleAt(Callback sink, World mapper, double x, double y, double z, double xSpeed,
	                         double ySpeed, double zSpeed) {
		// The cast throws ClassCastException when sink is not an Interpolator2.
		return createMover((Interpolator2) sink, mapper, x, y, z, xSpeed, ySpeed, zSpeed);
	}

	public void drawOutline(CurveSampler path, CurveFlattener vertex) {
		// A zero tolerance hands the whole path to InterpolationSearch in one call and skips the
		// window walk below.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int pivot = 0;
		int cursorFar = CurveSampler.count();
		// Threshold read once before the walk; with a count of 0 no cursor is ever in range, so
		// the first pass emits nothing and returns.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double anchor = 0.0;
			int cursor;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				anchor = first - InterpolationSearch.tolerance * 0.001;
				cursor = pivot;
				// skip the points that still lie below the first one
				while (cursor < cursorFar - 1 && SampleTable.points[cursor + 1] < first) {
					cursor++;
				}
				value = first;
			} else {
				// In the active phase the window spans tolerance samples starting at the pivot,
				// e.g. tolerance 3 at pivot 4 gives cursor 6.
				cursor = MathUtil.toInt(InterpolationSearch.tolerance) + pivot - 1;
				value = SampleTable.points[pivot];
				if (cursor < cursorFar) {
					anchor = SampleTable.points[cursor];
				}
			}
			boolean advance = false;
			// A window that runs past the last sample emits nothing, but the pivot still moves on
			// so the loop can end.
			if (cursor < cursorFar) {
				// START keeps the lower point, END takes the upper one, anything else averages both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (anchor + value);
					} else {
						value = anchor;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[pivot] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(path, value, pivot, cursor);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			int nextPivot;
			// Active or advancing passes move the pivot past the window, others one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// Continuing the example, cursor 6 makes the next pivot 7, so consecutive windows
				// never overlap.
				nextPivot = cursor + 1;
			} else {
				nextPivot = pivot + 1;
			}
			pivot = nextPivot;
			// Stops once the pivot passes the last index, count minus one.
			if (pivot > cursorFar - 1) {
				return;
			}
		}
	}
}
