/*
 * Holds one boolean that is stored as bit 1 of a single byte and uses shared static state to walk
 * the sample table. The flag comes from Settings2.flagB or from a byte read by write, and flush
 * writes it back as 2 or 0. update reads tolerance, phase and mode from InterpolationSearch and
 * points from SampleTable, and calls InterpolationSearch.wrap once per segment it samples.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import app.codec.Settings2;
import app.curve18.CurveSampler;
import app.curve18.DataStream;
import app.curve7.Visitor;
import app.geom.CurveFlattener;
import app.geometry2.Handler;
import app.math.InterpolationSearch;
import app4.SampleTable;
import app6.Visitable;

public class FlagMessage
        implements Handler {
    private boolean flag;

    public FlagMessage() {
    }

    public FlagMessage(Settings2 settings2) {
        this.flag = settings2.flagB;
    }

    @Override
    public void write(DataStream stream) throws IOException {
        // bit 1 of the stored byte carries the flag
        this.flag = (stream.readByte() & 2) != 0;
    }

    @Override
    public void flush(DataStream stream) throws IOException {
        // Only bit 1 is ever set, so the byte written is 2 when the flag is true and 0 otherwise.
        int flags = 0;
        if (this.flag) {
            flags = (byte) (flags | 2);
        }
        stream.writeByte(flags);
    }

    public void acceptVisitor(Visitor nodeVisitor) {
        nodeVisitor.visit(this);
    }

    public boolean isFlag() {
        return this.flag;
    }

    @Override
    public void accept(Visitable visitable) {
        // An argument that is not a Visitor throws ClassCastException here.
        this.acceptVisitor((Visitor) visitable);
    }

    public void update(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the segment walk and makes a single wrap call for the whole
        // sampler.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        // walk the sample table segment by segment until the last index is passed
        while (true) {
            double bound = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the bound sits tolerance times 0.001 below the first point, and
                // end grows while the next point is still below that first point.
                bound = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE, a segment spans floor(tolerance) points; for example, tolerance 3.7
                // and start 4 give end 6, which covers indices 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }
            boolean inside = false;
            // A segment whose end runs past the table makes no wrap call, but start still
            // advances.
            if (end < count) {
                // START keeps the segment value, END takes the bound, any other mode the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // For example, a value of 2 and a bound of 6 give 4.
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                // inside is true only in PENDING when the start point lies below the first point.
                inside = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Only a sampled segment moves start past its end; any other moves it one on.
            if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The walk stops once start passes the last index, so a table with one point is
            // visited exactly once.
            if (start > count - 1) {
                return;
            }
        }
    }
}
