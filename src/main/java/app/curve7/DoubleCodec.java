/*
 * Converts values to Double and moves them through a Netty ByteBuf as 8-byte doubles, with the
 * read, write and convert overrides delegating to typed helpers. interpolateSamples walks
 * SampleTable.points in runs and passes each run, with a start value chosen by
 * InterpolationSearch.mode, to InterpolationSearch.wrap. Run length and the choice of wrap call
 * depend on the static tolerance and phase.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import io.netty.buffer.ByteBuf;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app8.Codec2;

public class DoubleCodec extends Keys implements Codec2 {

    public DoubleCodec() {
	super(Double.class);
    }

    public Double readDoubleValue(ByteBuf buf) {
	return buf.readDouble();
    }

    public void writeDoubleValue(ByteBuf buf, Double value) {
	// Unboxing a null value here throws NullPointerException.
	buf.writeDouble(value);
    }

    /**
     * Numbers are widened, booleans become 1.0 or 0.0, and anything else is cast, so null passes
     * through as null and other types throw ClassCastException.
     */
    public Double toDoubleValue(Object value) {
	if (value instanceof Number) {
	    return ((Number) value).doubleValue();
	} else if (value instanceof Boolean) {
	    return ((Boolean) value) ? 1.0 : 0.0;
	}
	return (Double) value;
    }

    @Override
    public Object read(ByteBuf buf) throws Exception {
	return readDoubleValue(buf);
    }

    @Override
    public void write(ByteBuf buf, Object value) throws Exception {
	writeDoubleValue(buf, (Double) value);
    }

    @Override
    public Object convert(Object value) {
	return toDoubleValue(value);
    }

    @Override
    public void interpolateSamples(CurveSampler source, CurveFlattener points) {
	// without a tolerance the samples are handed over unchanged
	if (InterpolationSearch.tolerance == 0.0) {
	    InterpolationSearch.wrap(this, source);
	    return;
	}
	int start = 0;
	int count = CurveSampler.count();
	double first = SampleTable.points[0];
	Profiler.mark();
	while (true) {
	    double endValue = 0.0;
	    double startValue;
	    int last;
	    if (InterpolationSearch.phase != Phase.ACTIVE) {
		// Tolerance is taken in thousandths here, so first 10.0 and tolerance 500 give 9.5.
		endValue = first - InterpolationSearch.tolerance * 0.001;
		last = start;
		// extend the run while the following samples stay below the first one
		while (last < count - 1 && SampleTable.points[last + 1] < first) {
		    last++;
		}
		startValue = first;
	    } else {
		// fixed-length run, the length being the whole part of the tolerance
		last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
		startValue = SampleTable.points[start];
		// A run reaching past the end keeps endValue at 0.0 and is skipped below.
		if (last < count) {
		    endValue = SampleTable.points[last];
		}
	    }
	    boolean advance = false;
	    if (last < count) {
		if (InterpolationSearch.mode != Mode.CURRENT) {
		    if (InterpolationSearch.mode == Mode.START) {
			startValue = endValue;
		    } else {
			// With startValue 10.0 and endValue 9.5 the midpoint is 9.75.
			startValue = 0.5 * (endValue + startValue);
		    }
		}
		advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
		if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
		    InterpolationSearch.wrap(source, startValue, start, last);
		} else {
		    InterpolationSearch.wrap(CurveSampler.current(), startValue, 0.0);
		}
	    }
	    // a filled range moves on to the sample after it, anything else one sample on
	    int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? last + 1 : start + 1;
	    start = next;
	    // With count 5, the loop stops once next reaches 5.
	    if (next > count - 1) {
		return;
	    }
	}
    }

}
