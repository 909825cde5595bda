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
        double e0, e1, e2;

        int start, end, i;

        // Zero tolerance hands the whole search to wrap and skips the run walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, outSeg);
            return;
        }

        start = 0;
        end = CurveSampler.count();
        e1 = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            e2 = 0;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With tolerance 5, e2 is e1 minus 0.005.
                e2 = e1 - InterpolationSearch.tolerance * 0.001;
                // extend the run while the following samples stay below the first sample
                i = start;
                while (i < end - 1 && SampleTable.points[i + 1] < e1) {
                    i++;
                }
                e0 = e1;
            } else {
                // In the ACTIVE phase a run spans the tolerance rounded to whole samples; with
                // tolerance 4 and start 10, i is 13, so samples 10 to 13.
                i = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                e0 = SampleTable.points[start];

                if (i < end) {
                    e2 = SampleTable.points[i];
                }
            }

            boolean advance;

            // A run reaching past the last sample emits nothing, and in the ACTIVE phase it still
            // moves start past the end.
            if (i >= end) {
                advance = false;
            } else {
                // START keeps e0, CURRENT takes the run's end value, any other mode the midpoint;
                // with e0 2 and e2 6 the midpoint is 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        e0 = 0.5 * (e2 + e0);
                    } else {
                        e0 = e2;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < e1;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(outSeg, e0, start, i);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), e0, 0.0);
                }
            }

            // move past the run when it was emitted as a segment, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = i + 1;
            } else {
                start++;
            }

            if (start > end - 1) {
                return;
            }
        }
    }

}
