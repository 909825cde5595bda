/*
 * Buffers bits in a circular array of 32768 int entries, one entry per bit, where any nonzero
 * entry counts as a set bit. writeBitFlags appends eight entries at writePos, the read methods
 * consume entries from readPos, and the skip methods move readPos back. totalCount tracks the net
 * number of entries consumed. decodeInto walks the SampleTable points, picks an index range and a
 * value for each step from InterpolationSearch's phase and mode, and passes them to
 * InterpolationSearch.wrap.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class SlidingWindowDecoder {
    private final int[] window;
    private int writePos;
    private int readPos;
    private int totalCount;

    private static final int WINDOW_SIZE = 32768;
    /**
     * Equals WINDOW_SIZE - 1, so ANDing with it wraps a position into 0..32767.
     */
    private static final int WINDOW_MASK = 32767;

    public SlidingWindowDecoder() {
        this.window = new int[WINDOW_SIZE];
        this.writePos = 0;
        this.totalCount = 0;
        this.readPos = 0;
    }

    public int getTotalCount() {
        return totalCount;
    }

    // Reads numBytes bits from the window, most significant bit first.
    public int decodeBytes(int numBytes) {
        // Counted before reading, so the total includes every entry this call consumes.
        totalCount += numBytes;
        int value = 0;
        int count = numBytes;
        int pos = readPos;

        // Strictly less keeps pos below WINDOW_SIZE even after the last increment, so no masking
        // is needed; otherwise each step wraps.
        if (pos + count < WINDOW_SIZE) {
            // The read cannot run past the end of the window.
            while (count-- > 0) {
                // For example, entries 0x80, 0, 0x20 read with numBytes 3 give binary 101, which
                // is 5.
                value = value << 1 | (window[pos++] != 0 ? 1 : 0);
            }
        } else {
            while (count-- > 0) {
                value = value << 1 | (window[pos] != 0 ? 1 : 0);
                pos = pos + 1 & WINDOW_MASK;
            }
        }
        readPos = pos;
        return value;
    }

    public int readWindowByte() {
        int retVal;
        totalCount++;
        // Returns the stored entry itself, such as 0x40, not a 0 or 1 bit.
        retVal = window[readPos];
        readPos = (readPos + 1) & WINDOW_MASK;
        return retVal;
    }

    // Stores the eight bits of flags, highest first, one entry per bit.
    public void writeBitFlags(int flags) {
        int idx = writePos;
        // Each entry keeps the masked bit at its original weight, so a set bit is stored as a
        // nonzero value.
        window[idx] = flags & 0x80;
        idx++;
        window[idx] = flags & 0x40;
        idx++;
        window[idx] = flags & 0x20;
        idx++;
        window[idx] = flags & 0x10;
        idx++;
        window[idx] = flags & 0x08;
        idx++;
        window[idx] = flags & 0x04;
        idx++;
        window[idx] = flags & 0x02;
        idx++;
        window[idx] = flags & 0x01;
        idx++;
        // writePos starts at 0 and moves in steps of 8, which divides 32768, so the eight writes
        // never pass the end and the position lands exactly on WINDOW_SIZE before resetting.
        if (idx != WINDOW_SIZE) {
            writePos = idx;
        } else {
            writePos = 0;
        }
    }

    public void skipBytes(int count) {
        // Undoes an earlier read; a single add of WINDOW_SIZE corrects the wrap only when count is
        // at most WINDOW_SIZE.
        totalCount -= count;
        readPos -= count;
        if (readPos < 0) {
            readPos += WINDOW_SIZE;
        }
    }

    public void skipWindow(int windowCount) {
        // Each window unit is eight entries, so 2 rewinds 16.
        int count = windowCount << 3;
        totalCount -= count;
        readPos -= count;
        if (readPos < 0) {
            readPos += WINDOW_SIZE;
        }
    }

    public void decodeInto(CurveSampler sampler, CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int numPoints = CurveSampler.count();
        // Needs at least one point, since element 0 is read before the loop.
        double startValue = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double neighborValue = 0.0;
            int hiIndex;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the range ends at the last point reached by scanning forward
                // while the next point stays below startValue.
                neighborValue = startValue - InterpolationSearch.tolerance * 0.001;
                int searchIndex = index;
                while (searchIndex < numPoints - 1 && SampleTable.points[searchIndex + 1] < startValue) {
                    searchIndex++;
                }
                value = startValue;
                hiIndex = searchIndex;
            } else {
                // For example, tolerance 4.0 and index 2 give hiIndex 5, a span of four points.
                hiIndex = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (hiIndex < numPoints) {
                    neighborValue = SampleTable.points[hiIndex];
                }
            }

            boolean changed;
            if (hiIndex >= numPoints) {
                changed = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Averages the two values; 2.0 and 4.0 give 3.0.
                        value = 0.5 * (neighborValue + value);
                    } else {
                        value = neighborValue;
                    }
                }
                changed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < startValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || changed) {
                    InterpolationSearch.wrap(sampler, value, index, hiIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Without a new range the start index moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || changed) {
                index = hiIndex + 1;
            } else {
                index++;
            }
            if (index > numPoints - 1) {
                return;
            }
        }
    }
}
