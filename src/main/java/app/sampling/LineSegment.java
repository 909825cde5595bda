/*
 * Serializes a line segment packet (three shorts, two bytes and a flag after the parent's data)
 * and feeds sampled curve values to InterpolationSearch. simplifyLine walks the indices of
 * SampleTable.points, reads the static tolerance, phase and mode of InterpolationSearch, and
 * passes each chosen value or index window to its wrap methods.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import app.curve3.NodeVisitor;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Visitable;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve16.Packet;

public class LineSegment
extends Packet {
    
    private static String[] tableNames;
    
    public LineSegment() {
        this.dirty = true;
        this.cached = true;
    }
    
    /**
     * Both constructors mark the segment dirty and cached; this one also hands value to the parent
     * and stores disabled in ordered.
     */
    public LineSegment(int value, short start, short end, short step, byte width, byte depth, boolean disabled) {
        super(value);
        this.dirty = true;
        this.cached = true;
        this.segmentStart = start;
        this.segmentEnd = end;
        this.segmentStep = step;
        this.lineWidth = width;
        this.lineDepth = depth;
        this.ordered = disabled;
    }
    
    @Override
    public void readFields(DataStream stream) throws IOException {
        // The read order must mirror writeFields exactly, or every later field is misread.
        super.readFields(stream);
        this.segmentStart = stream.readShort();
        this.segmentEnd = stream.readShort();
        this.segmentStep = stream.readShort();
        this.lineWidth = stream.readByte();
        this.lineDepth = stream.readByte();
        this.ordered = stream.readBoolean();
    }
    
    @Override
    public void writeFields(DataStream stream) throws IOException {
        super.writeFields(stream);
        stream.writeShort(this.segmentStart);
        stream.writeShort(this.segmentEnd);
        stream.writeShort(this.segmentStep);
        stream.writeByte(this.lineWidth);
        stream.writeByte(this.lineDepth);
        stream.writeBoolean(this.ordered);
    }
    
    @Override
    public void accept(Visitable visitor) {
        // A visitor that is not a NodeVisitor makes this cast throw ClassCastException.
        super.accept((NodeVisitor)visitor);
    }
    
    @Override
    public void simplifyLine(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the per-sample pass and wraps the whole segment at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // target stays the first sample for the whole loop.
        double target = SampleTable.points[0];
        Profiler.mark();
        do {
            double bound = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, bound sits a thousandth of the tolerance below target, e.g.
                // tolerance 5 and target 2.0 give 1.995.
                bound = target - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance over the samples that still lie below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < target) {
                    ++end;
                }
                value = target;
            } else {
                // The window spans floor(tolerance) samples: tolerance 3.7 at start 4 gives end 6,
                // value points[4] and bound points[6]; past the table bound stays 0.0.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }
            // set when the run from start to end is emitted as a range
            boolean ranged = false;
            if (end < count) {
                // CURRENT keeps value, START takes bound, other modes take the midpoint, e.g. 1.0
                // and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = bound;
                    } else {
                        value = 0.5 * (bound + value);
                    }
                }
                // Outside ACTIVE, a range is sent only in PENDING when the start sample lies below
                // target; otherwise one value goes to the current sampler.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // ACTIVE or ranged passes move start past the window, others one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = end + 1;
            } else {
                ++start;
            }
        } while (start <= count - 1);
    }
}
