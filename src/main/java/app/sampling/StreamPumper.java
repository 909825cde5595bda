/*
 * Copies an input stream into a shared StringBuffer on its own thread, and separately scans
 * SampleTable.points in windows, handing each window or single value to InterpolationSearch.wrap.
 * The scan's path is chosen by InterpolationSearch's static tolerance, phase and mode.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;
import java.io.InputStream;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class StreamPumper extends Thread {
    private static String[] names;
    private InputStream input;
    private StringBuffer output;

    public StreamPumper(StringBuffer aBuffer, InputStream aStream) {
        super();
        input=aStream;
        output=aBuffer;
        // Both fields are assigned before start(), so run() sees them as soon as the thread
        // begins.
        start();
    }

    @Override
	public void run() {
        try {
            int b;
            while ((b=input.read())!=-1) {
                // Each byte becomes a char one-to-one, without charset decoding.
                char cha=(char)b;
                
                output.append(cha);
            }
        } catch (IOException e) {
        }
    }

	public void scanSegments(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to one wrap call and skips the scan.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double key = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The bound sits tolerance thousandths below the key: tolerance 5 and key 10 give
                // 9.995.
                bound = key - InterpolationSearch.tolerance * 0.001;
                end = index;
                // advance while the following sample is still below the key
                while (end < count - 1 && SampleTable.points[end + 1] < key) {
                    end++;
                }
                value = key;
            } else {
                // fixed-width window derived from the tolerance
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                // Past the table's end, bound stays 0.0; the end >= count branch then skips
                // submission.
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }
            boolean advance;
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // This is the midpoint of bound and value: bound 9.995 and value 10 give
                        // 9.9975.
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                // Only the PENDING phase can advance, and only while the current sample is below
                // the key.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < key;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // After a range submission the scan resumes past the window; otherwise index moves one
            // sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = end + 1;
            } else {
                next = index + 1;
            }
            index = next;
            // The scan stops once index passes the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
