package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import layout.Layout;

import audio.resample.Resampler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Provider;

public class ParagraphLayout extends Layout {

	private static String[] strings;

    public ParagraphLayout(){super();}

	@Override public Provider getSegment(int mark){
		return Resampler.segmentAt(mark);
	}

	@Override public void layout(CurveSampler source, CurveFlattener dest) {
		// Without a tolerance the whole layout is handed over in one go.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, source);
			return;
		}
		int marker = 0;
		int totalSegments = CurveSampler.count();
		double finishingValueCheck = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double targetParameter = 0.0;
			double intermediateParameter;
			int resolvedTarget;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Sits just below the first sample point, e.g. tolerance 4 gives 0.004 below.
				targetParameter = finishingValueCheck - InterpolationSearch.tolerance * 0.001;
				int targetId = marker;
				// Stops at the last index, so targetId never passes totalSegments - 1.
				while (targetId < totalSegments - 1 && SampleTable.points[targetId + 1] < finishingValueCheck) {
					targetId++;
				}
				intermediateParameter = finishingValueCheck;
				resolvedTarget = targetId;
			} else {
				// Covers round(tolerance) segments from marker, e.g. tolerance 4 at marker 0 gives
				// 0..3; the end may pass the last index.
				resolvedTarget = MathUtil.round(InterpolationSearch.tolerance) + marker - 1;
				intermediateParameter = SampleTable.points[marker];
				if (resolvedTarget < totalSegments) {
					targetParameter = SampleTable.points[resolvedTarget];
				}
			}
			boolean advance = false;
			// A target past the end emits nothing, but in the active phase the marker still moves
			// past it and the loop returns.
			if (resolvedTarget < totalSegments) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint of both parameters, except that sealing takes the target and
						// animated keeps its own.
						intermediateParameter = 0.5 * (targetParameter + intermediateParameter);
					} else {
						intermediateParameter = targetParameter;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[marker] < finishingValueCheck;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(source, intermediateParameter, marker, resolvedTarget);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), intermediateParameter, 0.0);
				}
			}
			// The phase is read again here, after the segment has been emitted.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				marker = resolvedTarget + 1;
			} else {
				marker++;
			}
			if (marker > totalSegments - 1) {
				return;
			}
		}
	}
}
