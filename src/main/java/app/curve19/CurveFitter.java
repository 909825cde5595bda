package app.curve19;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve5.BaseLayout;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFitter extends StreamTopology {

    public final Keys primary;

    public final Keys fallback;

    public final BaseLayout emitter;

    public CurveFitter(BaseLayout comp, Keys key0, Keys key1) {
        emitter = comp;
        primary = key0;
        fallback = key1;
    }

    @Override
    public void build() {
        link(Keys.LengthCodec); if (primary == null) { link(fallback); } else { link(primary, fallback); }

        Keys key3 = fallback;
        addSink(data -> emitter.render(
                data.get(Keys.LengthCodec, 0), data.get(key3, 0), data.value()
        ));
    }

    /**
     * Walks the sample table in runs starting at the first sample and emits one level per run.
     */
    @Override
    public void findSegment(CurveSampler outSeg, CurveFlattener flat) {
        double value, first, bound;

        int start, count, end;

        // Zero tolerance hands the whole search to wrap and skips the run walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, outSeg);
            return;
        }

        start = 0;
        count = CurveSampler.count();
        first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            bound = 0;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With tolerance 5, bound is first minus 0.005.
                bound = first - InterpolationSearch.tolerance * 0.001;
                // extend the run while the following samples stay below the first sample
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase a run spans the tolerance rounded to whole samples; with
                // tolerance 4 and start 10, end is 13, so samples 10 to 13.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }

            boolean advance;

            // A run reaching past the last sample emits nothing, and in the ACTIVE phase it still
            // moves start past the end.
            if (end >= count) {
                advance = false;
            } else {
                // START keeps value, CURRENT takes the run's end value, any other mode the midpoint;
                // with value 2 and bound 6 the midpoint is 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(outSeg, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the run when it was emitted as a segment, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }

            if (start > count - 1) {
                return;
            }
        }
    }

}
