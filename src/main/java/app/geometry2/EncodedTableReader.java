/*
 * Wraps a TableSource and passes its accessors through, then walks SampleTable.points to feed a
 * CurveSampler. fillValues picks the end of each run from InterpolationSearch.phase, sets a value
 * from InterpolationSearch.mode, and hands it to either consumer or CurveSampler.current(). The
 * loop runs until start passes the last index.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.SourceInput;

import app4.SampleTable;
import app.curve16.InputStream2;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.TableSource;

public class EncodedTableReader extends InputStream2 {

    private static String[] labels;

    private TableSource source;

    public EncodedTableReader(SourceInput input) {
        // The cast throws ClassCastException unless input is a TableSource.
        source = (TableSource) input;
    }

    public int getLength() {
        return source.getLength();
    }

    public int getOffset() {
        return source.getOffset();
    }

    public byte getFlags() {
        return source.getFlags();
    }

    public int getIndex() {
        return source.getIndex();
    }

    public int getSize() {
        return source.getSize();
    }

    public byte[][] getPayload() {
        return source.getPayload();
    }

    public byte[][] getData() {
        return source.getData();
    }

    @Override
    public void fillValues(CurveSampler consumer, CurveFlattener context) {
        // A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, consumer);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits just below first, offset by a thousandth of the
                // tolerance.
                next = first - InterpolationSearch.tolerance * 0.001;
                // skip the entries that still lie below the first value
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE, a run spans toInt(tolerance) entries from start: with tolerance 4.0
                // giving 4 and start 0, end is 3 and next is points[3].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean advance = false;
            if (end < count) {
                // START keeps the current value, END takes the next one, any other mode the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // By the code, CURRENT keeps value unchanged and START replaces it with next;
                    // the midpoint of value 2.0 and next 3.0 gives 2.5.
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // advance holds only in PENDING, while the start entry is still below first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(consumer, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // ACTIVE or advance jumps past the whole run, and any other case steps one entry, so
            // runs may overlap.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
            // An empty table also ends here: start becomes 1, which is greater than count - 1 =
            // -1.
            if (start > count - 1) {
                return;
            }
        }
    }
}
