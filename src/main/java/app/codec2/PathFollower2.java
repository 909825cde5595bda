/*
 * Steps through the shared SampleTable.points array in windows and hands each window, or a single
 * point, to InterpolationSearch.wrap; resetState replans through Planner when the dirty flag is
 * set. followPath reads tolerance, phase and mode as static state of InterpolationSearch, so these
 * must be set before it runs.
 */
package app.codec2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.curve4.BoundingBox;
import app.curve4.DoubleArrayMerger;

import app.curve13.PathMover;

import transform.AffineTransform2;

import app4.Callback;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathFollower2 extends PathMover{
	private static String labels13[];
	public final Callback path;
	private PathFollower2(AffineTransform2 transform, double x, double y, double z, BoundingBox box, Callback callback) {
		super(transform, x, y, z, box, null);
		this.path = callback;
	}

	@Override
	public void resetState() {
		if (this.dirty) {
			this.rebuildLabels();
			Planner.apply(this.path, this.origin, this.bounds, this.hint, 0.0d, 0.0d, 0.0d);
		}
	}

	public PathFollower2(AffineTransform2 transform, double x, double y, double z, BoundingBox box, Callback callback, DoubleArrayMerger merger) {
		this(transform, x, y, z, box, callback);
	}

	@Override
	public void followPath(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips windowing: the whole sampler goes to wrap at once.
		if (InterpolationSearch.tolerance == 0.0d) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double lower = 0.0d;
			int end;
			double value;
			// Outside ACTIVE, lower sits just below first, by tolerance divided by 1000.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = first - InterpolationSearch.tolerance * 0.001d;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// In ACTIVE phase tolerance is a window length: tolerance 4 with start 2 gives end
				// 5, covering four samples.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}

			boolean advance = false;
			if (end < count) {
				// CURRENT keeps value, START takes lower, and any other mode averages them, so
				// lower 2 and value 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5d * (lower + value);
					} else {
						value = lower;
					}
				}

				// A PENDING phase whose start sample lies below first is treated like ACTIVE for
				// this window.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
				}
			}

			// move past the handled range, otherwise one sample on
			int next;
			// When end is past the last sample nothing is wrapped, but the loop still advances.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				next = end + 1;
			} else {
				next = start + 1;
			}

			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
