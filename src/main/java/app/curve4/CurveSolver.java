package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import geometry.segment.SegmentBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Link;

import app8.codec2.Token2;

public final class CurveSolver extends SegmentBase {

	private static String[] names;

	/**
	 * Constructor.
	 * 
	 * @param name the segment name
	 * @param pred first link handed to the base segment
	 * @param link second link handed to the base segment
	 */
	public CurveSolver(String name, Link pred, Link link) {
		super(name, pred, link);
	}

	@Override
	public boolean matches(Token2 token) {
		return token == Token2.CARRY;
	}

	@Override
	public void fillSegment(CurveSampler path, CurveFlattener target) {
		// A zero tolerance hands the whole segment to wrap instead of stepping through samples.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}

		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		int limit = 0;
		while (true) {
			double bound = 0.0;
			int pos;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = first - InterpolationSearch.tolerance * 0.001;
				pos = limit;
				// advance while the following sample is still below the first one
				while (pos < count - 1 && SampleTable.points[pos + 1] < first) {
					pos++;
				}
				value = first;
			} else {
				// In the active phase each step covers floor(tolerance) samples from limit. For
				// example, tolerance 3.7 with limit 4 gives pos 6 (samples 4 to 6), and the next
				// step starts at 7.
				pos = MathUtil.floor(InterpolationSearch.tolerance) + limit - 1;
				value = SampleTable.points[limit];
				// A window running past the table leaves bound at 0.0, and nothing is emitted for
				// that step.
				if (pos < count) {
					bound = SampleTable.points[pos];
				}
			}

			boolean carried = false;
			if (pos < count) {
				// START keeps the step's own value, END takes bound, and any other mode takes their
				// midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}
				carried = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[limit] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || carried) {
					InterpolationSearch.wrap(path, value, limit, pos);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// outside the active phase an uncarried step moves one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || carried) {
				limit = pos + 1;
			} else {
				limit++;
			}
			// Stepping ends once limit passes the last sample index.
			if (limit > count - 1) {
				return;
			}
		}
	}
}
