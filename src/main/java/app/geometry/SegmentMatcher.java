/*
 * Finds a rectangular opening whose cells pass isTerminal and whose edges carry the SOLID flag,
 * laid out along the horizontal direction pair chosen from the Axis2 value, and can fill it with
 * PORTAL states. The constructor moves the position with next(), finds the far start-side column,
 * then measures width with findIndex and height with computeMatchLength. When a bound fails,
 * current and count are cleared. isMatched, hasMatch and fillRange then read that shared state.
 * applyCurve is separate: it walks SampleTable points in ranges set by InterpolationSearch
 * settings and hands each range to a wrap call.
 */
package app.geometry;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.pathing.PackedVec3i;

import app.curve8.BlockTags;

import app2.Direction;

import app4.SampleTable;
import app4.Axis2;

import app.geom.CurveFlattener;
import app5.BlockNetherPortal;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentMatcher {

    private final RenderContext resolver;

    /**
     * Copied into the AXIS value of every state that fillRange places.
     */
    private final Axis2 mode;
    /**
     * Width is measured from the start-side edge toward end, so start and end are always opposite
     * directions.
     */
    private final Direction start;
    private final Direction end;

    private PackedVec3i current;
    private int matchLength;
    private int count;
    /**
     * Counts PORTAL cells seen by computeMatchLength; it is never reset, so each call adds to it.
     */
    private int offset;


    public SegmentMatcher(RenderContext resolver, PackedVec3i current, Axis2 mode) {
        this.resolver = resolver;
        this.mode     = mode;

        // Any axis other than X spans north to south; X spans west to east.
        if (mode != Axis2.X) {
            this.start = Direction.NORTH;
            this.end   = Direction.SOUTH;
        } else {
            this.start = Direction.WEST;
            this.end   = Direction.EAST;
        }

        PackedVec3i ref = current;
        // Moves with next() while that cell passes isTerminal, stopping once getIndex() is no
        // longer above both zero and the starting index minus 21.
        while (current.getIndex() > ref.getIndex() - 21 && current.getIndex() > 0 &&
            isTerminal(resolver.toEntry(current.next()))) current = current.next();

        // This local shadows the field. Stepping findIndex minus one toward start lands on the
        // last open column before the edge; a result of 0 gives -1, which leaves current null and
        // count 0.
        int offset = findIndex(current, start) - 0x1;
        if (offset >= 0) {
            this.current = current.step(start, offset);
            this.count   = findIndex(this.current, end);

            // Width must be 2 to 21; otherwise state is cleared, so isMatched is false and
            // fillRange does nothing.
            if (count < 0x2 || count > 21) {
                this.current = null;
                this.count   = 0x0;
            }
        }

        if (this.current != null) {
            matchLength = computeMatchLength();
        }
    }


    public SegmentMatcher(RenderContext resolver, app.pathing.BlockPos current, Axis2 mode) {
        this(resolver, new PackedVec3i(current), mode);
    }


    /**
     * Counts steps along dir until a cell fails isTerminal or lacks a SOLID cell at next(), capped
     * at 22, and returns that count only if the stopping cell is SOLID. For example, two open
     * cells followed by a SOLID one give 2, while an unframed run gives 0.
     */
    public int findIndex(PackedVec3i current, Direction dir) {
        int distance = 0;

        // walk along dir while the cell is open and rests on a solid block
        while (distance < 22) {
            PackedVec3i probe = current.step(dir, distance);
            if (!isTerminal(resolver.toEntry(probe)) || !resolver.toEntry(probe.next()).hasFlag(Blocks.SOLID)) break;
            distance++;
        }

        return resolver.toEntry(current.step(dir, distance)).hasFlag(Blocks.SOLID) ? distance : 0;
    }


    public int getOffset2() {
        return matchLength;
    }


    public int getCount() {
        return count;
    }


    /**
     * Raises the height row by row while every cell in the width passes isTerminal and both side
     * columns touch SOLID cells. The first failing row must then be SOLID across the full width.
     * Heights from 3 to 21 are kept; anything else clears current, count and matchLength.
     */
    public int computeMatchLength() {
        matchLength = 0;

        scan:
        for (; matchLength < 21; matchLength++) {
            for (int ix = 0; ix < count; ix++) {
                PackedVec3i probe = current.step(end, ix).shift(matchLength);
                BlockState entry  = resolver.toEntry(probe);
                if (!isTerminal(entry)) break scan;

                if (entry.hasFlag(Blocks.PORTAL)) offset++;

                // both side columns must be framed by solid blocks
                if (ix == 0) {
                    if (!resolver.toEntry(probe.step(start)).hasFlag(Blocks.SOLID)) break scan;
                } else if (ix == count - 1) {
                    if (!resolver.toEntry(probe.step(end)).hasFlag(Blocks.SOLID)) break scan;
                }
            }
        }

        // the closing row must be solid across the whole width
        for (int ix = 0; ix < count; ix++) {
            if (!resolver.toEntry(current.step(end, ix).shift(matchLength)).hasFlag(Blocks.SOLID)) {
                matchLength = 0;
                break;
            }
        }

        if (matchLength <= 21 && matchLength >= 3) return matchLength;

        current     = null;
        count       = 0;
        matchLength = 0;
        return 0;
    }


    public boolean isTerminal(BlockState entry) {
        return entry.isAir() || entry.isIn(BlockTags.SOLID) || entry.hasFlag(Blocks.PORTAL);
    }


    public boolean isMatched() {
        // 0x15 is 21, the same height cap that computeMatchLength uses.
        return !(current == null || count < 0x2 || count > 21 || matchLength < 0x3 || matchLength > 0x15);
    }


    public void fillRange() {
        // Writes count by matchLength cells; count is 0 whenever matching failed, so no cells are
        // set then.
        for (int ix = 0; ix < count; ix++) {
            PackedVec3i next = current.step(end, ix);
            for (int iy = 0; iy < matchLength; iy++) {
                resolver.setBlock(next.shift(iy),
                    Blocks.PORTAL.getDefault().withValue(BlockNetherPortal.AXIS, mode), 0x12);
            }
        }
    }


    private boolean isReady() {
        // True once every cell was already PORTAL; for example, a width of 2 and height of 3 needs
        // offset of at least 6.
        return offset >= count * matchLength;
    }


    public boolean hasMatch() {
        return isMatched() && isReady();
    }


    public static int getStart2(SegmentMatcher obj) {
        return obj.offset;
    }


    public static Direction getStart(SegmentMatcher obj) {
        return obj.end;
    }


    public static PackedVec3i getCurrent(SegmentMatcher obj) {
        return obj.current;
    }


    public void applyCurve(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to a single wrap call and skips the range walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start       = 0;
        int count       = CurveSampler.count();
        double value    = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double prev = 0.0;
            double delta;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the range ends at the last index whose following point is still
                // below value, and prev sits slightly under value.
                prev = value - InterpolationSearch.tolerance * 0.001;
                int index = start;
                while (index < count - 0x1 && SampleTable.points[index + 0x1] < value) index++;
                delta = value;
                last  = index;
            } else {
                // In ACTIVE the range spans toInt(tolerance) samples; with tolerance 4.0 and start
                // 0, last is 3 and prev is points[3].
                last  = MathUtil.toInt(InterpolationSearch.tolerance) + start - 0x1;
                delta = SampleTable.points[start];
                if (last < count) prev = SampleTable.points[last];
            }

            boolean below = false;
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START uses prev, CURRENT keeps delta, and any other mode takes their
                    // midpoint.
                    delta = InterpolationSearch.mode != Mode.START ? 0.5 * (prev + delta) : prev;
                }

                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < value;

                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, delta, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), delta, 0.0);
                }
            }

            // next start index; past the range in phase a or when below the start value, otherwise one sample on
            start = InterpolationSearch.phase == Phase.ACTIVE || below ? last + 0x1 : start + 1;
            // The walk ends after the start index passes the final sample.
            if (start > count - 0x1) return;
        }
    }
}
