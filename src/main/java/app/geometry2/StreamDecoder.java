/*
 * Parses a descriptor header and then splits the shared sample table into index ranges for the
 * interpolation search. A leading value of 1 skips every header field except the trailer.
 * Otherwise a flag int selects which optional fields follow. The tolerance, phase and mode that
 * steer the splitting are static fields of InterpolationSearch, so they must be set before
 * fillSampleOffsets runs.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;

import app3.Descriptor;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.aac.spectrum.BitSource;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Reads the descriptor header from a bit source and groups the sample table
 * into ranges handed to the interpolation search.
 */
public class StreamDecoder extends Descriptor {
    private static String[] names;
    private boolean flagBit7;
    private boolean flagBit6;
    private boolean flagBit5;
    private boolean flagBit4;
    private boolean skipRange;
    private boolean hasOptionalValue;
    private boolean flagBit1;
    private boolean hasExtraFields;
    private long firstCode;
    private long secondCode;
    private int width;
    private int primaryValue;
    private int secondaryValue;
    private int highNibble;
    private int lowNibble;
    private long extraCode;
    private int extraSelectorFirst;
    private int extraSelectorSecond;
    private long optionalValue;
    private long rangeHigh;
    private long rangeLow;
    private boolean hasTrailer;
    private int trailerValue;

    public StreamDecoder() {
        super();
    }

    @Override
    public void decode(BitSource src) throws IOException {
        // A leading value of 1 means only the trailer follows.
        if (src.readInt() != 1) {
            int flags = src.readInt();
            // Flag bits are read from bit 7 down to bit 0; only skipRange, hasOptionalValue and
            // hasExtraFields change what is read next.
            flagBit7 = (flags >> 7 & 1) != 0;
            flagBit6 = (flags >> 6 & 1) != 0;
            flagBit5 = (flags >> 5 & 1) != 0;
            flagBit4 = (flags >> 4 & 1) != 0;
            skipRange = (flags >> 3 & 1) != 0;
            hasOptionalValue = (flags >> 2 & 1) != 0;
            flagBit1 = (flags >> 1 & 1) != 0;
            hasExtraFields = (flags & 1) != 0;

            firstCode = src.readBits(4);
            secondCode = src.readBits(4);
            width = src.readInt();
            primaryValue = src.readInt();
            secondaryValue = src.readInt();
            int nibbles = src.readInt();
            highNibble = nibbles >> 4 & 0xf;
            lowNibble = nibbles & 0xf;

            if (hasExtraFields) {
                extraCode = src.readBits(4);
                extraSelectorFirst = (int) src.readBits(2);
                extraSelectorSecond = (int) src.readBits(2);
            }

            // When bit 3 is set, neither the optional value nor the range pair is read, so
            // hasOptionalValue has no effect.
            if (!skipRange) {
                if (hasOptionalValue) {
                    optionalValue = src.readBits(4);
                }
                // Two values of `width` bits each, packed into one read.
                long packed = src.readBits((int) Math.ceil(2 * width / 8.0));
                // The mask keeps the low width bits, so for width 4 it is 0xF, and a packed 0xAB
                // gives rangeHigh 0xA and rangeLow 0xB.
                long mask = (1 << width) - 1;
                rangeHigh = packed >> width & mask;
                rangeLow = packed & mask;
            }
        }

        // Only bit 7 of the final int decides whether the two trailer bits follow; its other bits
        // are dropped.
        hasTrailer = (src.readInt() >> 7 & 1) != 0;
        if (hasTrailer) {
            trailerValue = (int) src.readBits(2);
        }
    }

    @Override
    public void fillSampleOffsets(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler over in one call, with no stepping.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Points[0] is the reference for both the run test and the leading test, so the table must
        // hold at least one point.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the range grows while the following point stays below
                // the first point.
                next = first - InterpolationSearch.tolerance * 0.001;
                int end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // Fixed-size step derived from the tolerance.
                last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }

            boolean leading = false;
            if (last < count) {
                // CURRENT keeps value, START takes next, and any other mode uses the midpoint, so
                // value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                leading = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int nextStart;
            // Only the segment path moves start forward. A single point moves start one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                // With tolerance 5 and start 0, last is 4 and the next range starts at 5; the loop
                // ends once a start passes count - 1.
                nextStart = last + 1;
            } else {
                nextStart = start + 1;
            }
            start = nextStart;
            if (nextStart > count - 1) {
                return;
            }
        }
    }
}
