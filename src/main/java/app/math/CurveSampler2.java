package app.math;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.audio.resample.SymbolCodec;

import sinks.Sink;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

public class CurveSampler2 extends StreamTopology {
	private static String[] names;

	/** Source object given at construction */
	public final SymbolCodec source;

	/**
	 * Creates a new sampler for the given source.
	 * 
	 * @param source  A stream object
	 */
	public CurveSampler2(SymbolCodec source) {
		this.source = source;
	}


	@Override
	public void build() {
		addSink(new Sink(this));
	}


	/**
	 * Walks the sample keys segment by segment and emits either a range or a
	 * single point for each segment, depending on the current phase and mode.
	 * 
	 * @param curve
	 *            The curve that receives the output
	 * @param lut
	 *            The lookup table of the curve
	 */
	@Override
	public void findSegment(CurveSampler curve, CurveFlattener lut) {
		/* Without tolerance everything is emitted at once */
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}

		int segmentStart = 0;
		int lastSector = curve.count();
		double target = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double low = 0.0;
			double value;
			int segmentEnd;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				low = target - InterpolationSearch.tolerance * 0.001;
				segmentEnd = segmentStart;
				// Checking segmentEnd first keeps the segmentEnd + 1 index below lastSector.
				while (segmentEnd < lastSector - 1 && SampleTable.points[segmentEnd + 1] < target) {
					segmentEnd++;
				}
				value = target;
			} else {
				/* fixed-size segments derived from the tolerance */
				segmentEnd = MathUtil.toInt(InterpolationSearch.tolerance) + segmentStart - 1;
				value = SampleTable.points[segmentStart];
				// In the ACTIVE phase the fixed-size segment can run to lastSector or beyond; low
				// then stays 0.0 and nothing is emitted for it.
				if (segmentEnd < lastSector) {
					low = SampleTable.points[segmentEnd];
				}
			}

			boolean advance = false;
			if (segmentEnd < lastSector) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Other modes use the midpoint of the two bounds, so low 2.0 and value 4.0
						// emit 3.0. CURRENT keeps value and START takes low.
						value = 0.5 * (low + value);
					} else {
						value = low;
					}
				}

				// A single point can turn into a range only in the BINARY phase.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[segmentStart] < target;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(curve, value, segmentStart, segmentEnd);
				} else {
					InterpolationSearch.wrap(curve.current(), value, 0.0);
				}
			}

			/* move past the segment when it was emitted as a range, otherwise one sample on */
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				segmentStart = segmentEnd + 1;
			} else {
				segmentStart++;
			}

			// The loop ends only after segmentStart passes the last sector, which needs a range
			// emission to move it.
			if (segmentStart > lastSector - 1) {
				return;
			}
		}
	}
}
