/*
 * Holds one int that write fills from a DataStream and flush writes back out, with both accept
 * overloads dispatching the holder to a Visitor. Its interpolate method walks the shared
 * SampleTable points in spans, sizing each span from InterpolationSearch's tolerance and phase. It
 * picks one value per span by the search mode and passes each span to InterpolationSearch.wrap.
 */
package app.curve19;

import java.io.IOException;

import app.geom.CurveFlattener;
import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import app6.Visitable;
import app.geometry2.Handler;
import app4.SampleTable;
import app.math.InterpolationSearch;
import app.curve18.CurveSampler;
import app.curve18.DataStream;
import app.curve7.Visitor;

public class SerialIntHolder implements Handler {
    private static String[] tags;

    private int value;

    public SerialIntHolder() {
    }

    public SerialIntHolder(int value) {
        this.value = value;
    }

    @Override
    public void write(DataStream stream) throws IOException {
        value = stream.readInt();
    }

    @Override
    public void flush(DataStream stream) throws IOException {
        stream.writeInt(value);
    }

    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public int getValue() {
        return value;
    }

    @Override
    public void accept(Visitable visitable) {
        // A Visitable that is not also a Visitor makes this cast throw ClassCastException.
        accept((Visitor) visitable);
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the holder goes to the search once as a whole, and no spans are
        // walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference value that outside the ACTIVE phase sets both where
        // spans stop and the value they report.
        double first = SampleTable.points[0];
        Profiler.mark();

        // Walk the sample table span by span and hand each span's value to the search.
        while (true) {
            double lookahead = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lookahead = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // The span grows over every following point still below the first sample.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE phase a span covers floor(tolerance) points, so tolerance 3.7 at start
                // 0 gives end 2 and the next span starts at 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lookahead = SampleTable.points[end];
                }
            }

            boolean ascending = false;
            if (end < count) {
                // CURRENT keeps the span value, START takes the lookahead, and any other mode
                // averages the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lookahead;
                    } else {
                        value = 0.5 * (lookahead + value);
                    }
                }
                ascending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ascending) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // Outside ACTIVE, and when not ascending, only one point is consumed, so consecutive
            // spans overlap.
            if (InterpolationSearch.phase != Phase.ACTIVE && !ascending) {
                next = start + 1;
            } else {
                next = end + 1;
            }
            if (next > count - 1) {
                return;
            }
            start = next;
        }
    }
}
