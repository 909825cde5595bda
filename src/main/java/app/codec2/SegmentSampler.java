/*
 * Decodes a 16-bit flags value into an absolute position within the curve's bounds and walks the
 * shared sample table, handing interpolated values to InterpolationSearch. One constructor uses
 * that position to look up the block state in a chunk. interpolate reads the static tolerance,
 * phase and mode of InterpolationSearch and moves a start index through the samples until it
 * passes the last one.
 */
package app.codec2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.PackedVec3i;

import app4.SampleTable;
import app4.CurveTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.geometry2.ChunkFragment;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentSampler {
    public final CurveTable curve;
    private final BlockState timeline;
    private final short flags;

    public SegmentSampler(CurveTable curve, short flags, ChunkFragment chunk) {
        this.curve = curve;
        this.flags = flags;
        // computePosition reads curve and flags, so both assignments must come before this call.
        this.timeline = chunk.getBlockState(computePosition());
    }

    public SegmentSampler(CurveTable curve, short flags, BlockState timeline) {
        this.curve = curve;
        this.flags = flags;
        this.timeline = timeline;
    }

    public PackedVec3i computePosition() {
        // Bits 12 to 15 give x, bits 8 to 11 give z and the low 8 bits give y; for example, flags
        // 0x3A05 yields x=3, z=10, y=5.
        int x = (flags >> 12) & 0xF;
        int y = (flags & 0xFF);
        int z = (flags >> 8) & 0xF;
        return new PackedVec3i(curve.bounds.toAbsolute(x, y, z));
    }

    public short getFlags() {
        return flags;
    }
    public BlockState getTimeline() {
        return timeline;
    }
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the loop and passes this whole sampler to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double anchor = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int cursor;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE phase, next sits tolerance thousandths below the anchor, which
                // stays fixed at the first sample.
                next = anchor - InterpolationSearch.tolerance * 0.001;
                cursor = start;
                // advance while the following sample still lies before the anchor
                while (cursor < count - 1 && SampleTable.points[cursor + 1] < anchor) {
                    cursor++;
                }
                value = anchor;
                end = cursor;
            }
            else {
                // In ACTIVE phase the segment spans floor(tolerance) samples from start; for
                // example, tolerance 3.7 and start 4 give end 6.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = cursor;
                if (cursor < count) {
                    next = SampleTable.points[cursor];
                }
            }
            // set when the segment from start to end is applied as a range
            boolean spans;
            // An end at or past count has no sample to read, so nothing is applied on this pass.
            if (end >= count) {
                spans = false;
            }
            else {
                // CURRENT keeps value, START takes next, and any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    }
                    else {
                        value = next;
                    }
                }
                spans = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < anchor;
                if (InterpolationSearch.phase == Phase.ACTIVE || spans) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else {
                    // Only the current sampler receives the single value here, with a zero second
                    // argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int following;
            // An applied range moves start past end; otherwise start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || spans) {
                following = end + 1;
            }
            else {
                following = start + 1;
            }
            start = following;
            // The loop stops once start would pass the last index, so with count 1 it returns
            // after the first pass.
            if (following > count - 1) {
                return;
            }
        }
    }
}
