package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import app.curve.JsonCodec;

import app4.SampleTable;
import app.render2.CurvePoint;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Gson-based codec for curve points that also fits sampled curves.
 */
public class CurveAdapter implements JsonCodec {

	private static String[] labels;

	/**
	 * Serializes a curve point; nothing is written.
	 */
	public void writePoint(JsonObject root, CurvePoint p, JsonSerializationContext context) {

	}

	/**
	 * Creates a new curve point without reading the JSON object.
	 */
	public CurvePoint readPoint(JsonObject root, JsonDeserializationContext context) {
		return CurvePoint.create();
	}

	/** {@inheritDoc} */
	@Override
	public Object deserialize(JsonObject json, JsonDeserializationContext context) {
		return this.readPoint(json, context);
	}

	/** {@inheritDoc} */
	@Override
	public void serialize(JsonObject json, Object ov, JsonSerializationContext context) {
		this.writePoint(json, (CurvePoint) ov, context);
	}

	/**
	 * Walks the sample table range by range and passes one value per range on.
	 */
	public void fitCurve(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			// no tolerance: delegate the whole sampler
			InterpolationSearch.wrap(this, sampler);
		} else {
			int start = 0;
			int count = CurveSampler.count();
			// The table must hold at least one sample here; this first sample is the reference for
			// the whole fit and is never updated.
			double reference = SampleTable.points[0];
			Profiler.mark();

			while (true) {
				double low = 0.0;
				double value;
				int end;
				if (InterpolationSearch.phase != Phase.ACTIVE) {
					// The lower bound lies tolerance thousandths below the reference, e.g.
					// tolerance 2 and reference 10 give 9.998.
					low = reference - InterpolationSearch.tolerance * 0.001;
					int i = start;
					// extend the range while the next sample stays below the reference
					while (i < count - 1 && SampleTable.points[i + 1] < reference) {
						i++;
					}
					value = reference;
					end = i;
				} else {
					// fixed step: the range length follows from the tolerance
					end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
					value = SampleTable.points[start];
					// When end runs past the last sample, low stays 0.0 and that range is neither
					// filled nor emitted.
					if (end < count) {
						low = SampleTable.points[end];
					}
				}

				boolean advance = false;
				if (end < count) {
					if (InterpolationSearch.mode != Mode.CURRENT) {
						if (InterpolationSearch.mode == Mode.START) {
							value = low;
						} else {
							// Midpoint of both, e.g. low 9.998 and value 10 give 9.999.
							value = 0.5 * (low + value);
						}
					}
					advance = InterpolationSearch.phase == Phase.PENDING
							&& SampleTable.points[start] < reference;
					if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
						InterpolationSearch.wrap(sampler, value, start, end);
					} else {
						InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					}
				}

				// move past the range when it was filled as a whole, otherwise one sample on
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					start = end + 1;
				} else {
					start++;
				}
				// start moves past end in fixed-step or catch-up mode and one sample on otherwise, so
				// every mode reaches this return.
				if (start > count - 1) {
					return;
				}
			}
		}
	}
}
