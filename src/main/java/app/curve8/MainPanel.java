/*
 * Wires a stream topology from keyed links, a Binder processor and three sinks, and walks the
 * sample points of SampleTable in windows. Each window's chosen parameter goes to
 * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch set the
 * window size, the value passed and which wrap overload runs.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.Effect;

import app.curve3.Marker;

import app.curve.fit.SplineInterpolator;

import app.curve4.Binder;

import app2.Indicator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.render4.ChunkSerializer;


import app.codec2.Codec;

public final class MainPanel extends StreamTopology {
    private static String[] labels;
    public final Effect model;

    public MainPanel(Effect model) {
        this.model = model;
    }

    @Override
    public void build() {
        // Calls run top to bottom, so reordering them changes the sequence in which links, the
        // Binder and the sinks reach the topology.
        link(Keys.LengthCodec);
        addProcessor(new Binder(this));
        link(Keys.KEY_A);
        addSink(new SplineInterpolator(this));
        link(Keys.KEY_B, Marker.ONE);
        link(Keys.KEY_B, Marker.ONE);
        link(Keys.KEY_B, Marker.ONE);
        link(Keys.KEY_C);
        link(Keys.KEY_C);
        link(Keys.KEY_C);
        link(Keys.Primitives);
        link(Keys.Primitives);
        link(Keys.Primitives);
        link(Keys.STYLE, ChunkSerializer.FLAG);
        addSink(new Codec(this));
        addSink(new Indicator(this));
    }

    @Override
    public void findSegment(final CurveSampler sampler, final CurveFlattener segmentFlattener) {
        // A zero tolerance skips the windowed walk and passes the whole sampler with this panel to
        // wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int startIdx = 0;
        int count = CurveSampler.count();
        // Outside ACTIVE every window is measured against this first sample, so firstT stays fixed
        // for the whole walk.
        double firstT = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lowT = 0.0;
            int lookaheadIdx;
            double effectiveT;
            int headIdx;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // lowT sits a thousandth of the tolerance below firstT, so tolerance 2.0 gives
                // firstT - 0.002. The scan moves the head past following samples still below
                // firstT.
                lowT = firstT - InterpolationSearch.tolerance * 0.001;
                lookaheadIdx = startIdx;
                while (lookaheadIdx < count - 1 && SampleTable.points[lookaheadIdx + 1] < firstT) {
                    lookaheadIdx++;
                }
                effectiveT = firstT;
                headIdx = lookaheadIdx;
            } else {
                // The window spans toInt(tolerance) samples: tolerance 3 at startIdx 0 gives
                // headIdx 2, effectiveT points[0] and lowT points[2]. If the window runs past the
                // end, lowT keeps 0.0.
                lookaheadIdx = MathUtil.toInt(InterpolationSearch.tolerance) + startIdx - 1;
                effectiveT = SampleTable.points[startIdx];
                headIdx = lookaheadIdx;
                if (lookaheadIdx < count) {
                    lowT = SampleTable.points[lookaheadIdx];
                }
            }
            boolean advance;
            // A head past the last sample calls no wrap. In ACTIVE the walk then ends, since
            // headIdx + 1 exceeds count - 1.
            if (headIdx >= count) {
                advance = false;
            } else {
                // The mode picks the start value, the end value or their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        effectiveT = 0.5 * (lowT + effectiveT);
                    } else {
                        effectiveT = lowT;
                    }
                }
                // advance is true only in PENDING with the start sample below firstT. Together
                // with ACTIVE it picks the overload taking the sampler and window bounds;
                // otherwise the current sampler gets the value with 0.0.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIdx] < firstT;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, effectiveT, startIdx, headIdx);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), effectiveT, 0.0);
                }
            }
            int nextIdx;
            // Outside the active phase and without an advance, startIdx moves one sample on.
            if (InterpolationSearch.phase != Phase.ACTIVE && !advance) {
                nextIdx = startIdx + 1;
            } else {
                // ACTIVE or advancing windows jump past their head, so tolerance 3 moves startIdx
                // from 0 to 3 and windows do not overlap.
                nextIdx = headIdx + 1;
            }
            startIdx = nextIdx;
            // The walk ends once the next start leaves the table; with count 1 it ends after the
            // first pass.
            if (nextIdx > count - 1) {
                return;
            }
        }
    }
}
