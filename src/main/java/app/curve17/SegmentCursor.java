package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve7.CurveFitter;

import app.codec.VertexFormat;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Keeps a fixed source, offset and length; drawSegment works mostly from shared static state in
 * InterpolationSearch, SampleTable and CurveSampler, and passes the cursor itself only when
 * tolerance is zero.
 */
public final class SegmentCursor {

    private static String[] labels;

    private final VertexFormat source;
    private final int offset;
    private final int length;

    public VertexFormat getSource() {
        return source;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    private SegmentCursor(VertexFormat source, int offset, int length) {
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    /**
     * The fitter argument is not stored; only source, offset and length are kept.
     */
    public SegmentCursor(
        VertexFormat source, int offset, int length, CurveFitter fitter
    ) { this(source, offset, length);
    }

    public void drawSegment(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Index 0 is read before any check, so the sample table must hold at least one point.
        double first = SampleTable.points[0];
        Profiler.mark();

        // Walk the sample table, drawing one range per pass until the end is passed.
        while (true) {
            double low = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, the range runs from start over each following point
                // below the first sample, and low sits a thousandth of the tolerance under that
                // sample.
                low = first - InterpolationSearch.tolerance * 0.001;
                int end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // In the ACTIVE phase the range spans floor(tolerance) points: tolerance 4.7 with
                // start 0 gives last 3, so points 0 to 3 are drawn and the next pass starts at 4.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // low stays 0.0 when the range runs past the table.
                if (last < count) {
                    low = SampleTable.points[last];
                }
            }

            int next;
            if (last >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
            } else {
                // CURRENT keeps value, START replaces it with low, and any other mode uses the
                // midpoint of low and value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = low;
                    } else {
                        value = 0.5 * (low + value);
                    }
                }
                // In PENDING, a start point below the first sample makes the whole range draw as
                // in ACTIVE.
                boolean advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // Ranged draws jump past last, while single-sample draws step one point.
                next = InterpolationSearch.phase == Phase.ACTIVE || advance ? last + 1 : start + 1;
            }

            start = next;
            if (start > count - 1) {
                return;
            }
        }
    }
}
