/*
 * Reads and writes Float values through a DataStream for the Store interface, whose Object-typed
 * load, store and normalize cast and delegate to the typed methods, with normalize returning its
 * input unchanged. sortSegment walks SampleTable.points in windows, picking each window's bounds
 * and probe value from InterpolationSearch's tolerance, phase and mode, and passes them to
 * InterpolationSearch.wrap.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve10.Store;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/*
 * Serializer for Float values.
 */
public final class FloatSerializer implements Store {
    private static String[] keys;
    
    public FloatSerializer() {
    }
    
    public void write(DataStream stream, Float value) {
        stream.writeFloat(value);
    }
    
    public Float readFloat(DataStream stream) {
        return stream.readFloat();
    }
    
    public Float normalize(Float value) {
        return value;
    }
    
    @Override
    public Object normalize(Object value) {
        // A non-Float argument fails the cast with a ClassCastException.
        return normalize((Float)value);
    }

    @Override
    public Object load(DataStream stream) {
        return readFloat(stream);
    }
    
    @Override
    public void store(DataStream stream, Object value) {
        write(stream, (Float)value);
    }
    
    public void sortSegment(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance hands the whole job to a single wrap call and skips the window loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, bound sits tolerance/1000 below the first sample
                // (tolerance 2.0, first 5.0 gives 4.998), and end extends over following samples
                // smaller than the first.
                bound = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the window spans the tolerance, as an int, in samples:
                // tolerance 3 and start 4 give end 6.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }
            // set when the partial phase still starts below the first sample
            boolean partial;
            // A window reaching past the last sample is not searched and counts as not partial.
            if (end >= count) {
                partial = false;
            } else {
                // CURRENT keeps value, START takes bound, and any other mode takes the midpoint:
                // bound 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                partial = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || partial) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Ranged windows move start past end, others one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || partial) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The loop ends once next passes the last index, so a single sample gets exactly one
            // pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
