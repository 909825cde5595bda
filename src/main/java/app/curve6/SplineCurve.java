/*
 * Fills the inherited band slots with band objects chosen by subbandCount, has every band read its
 * parameters from the shared reader and state on reset, and flattens a curve by walking
 * SampleTable.points. The flattening walk is steered by the static tolerance, phase and mode
 * fields of InterpolationSearch. It compares points against a target fixed to the first table
 * point, and hands each chosen value and index range to InterpolationSearch.wrap.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.ai.goal.Interpolator;

import app.codec.Segment;

import app.codec2.Renderable5;

import app.curve18.CurveSampler;

import app.curve2.FrameDecoder;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app4.SampleTable;

public class SplineCurve extends FrameDecoder implements Renderable5 {

    private static String[] names;

    public SplineCurve() {
        super();
    }

    @Override
    public void createBands() {
        // Three subbands give one Interpolator per slot, one subband splits the slots between two
        // kinds, and any other count gives a Segment per slot.
        if (subbandCount == 3) {
            for (int i = 0; i < numBands; i++) {
                bands[i] = new Interpolator(i);
            }
        }
        else if (subbandCount == 1) {
            int i = 0;

            // The leading slots mirror the primary layout, the rest are mixers.
            while (i < header.getBlockLimit()) {
                // This loop is bounded by the header's block limit alone, so bands must have at least
                // that many slots.
                bands[i] = new Segment(i);
                i++;
            }

            while (i < numBands) {
                // Written with its full package name because its simple name is the same as this
                // class's.
                bands[i] = new app.codec.SplineCurve(i);
                i++;
            }
        }
        else {
            for (int i = 0; i < numBands; i++) {
                bands[i] = new Segment(i);
            }
        }
    }

    @Override
    public void reset() {
        // Every band that createBands builds is an Interpolator; each reads its scale factor selection.
        for (int i = 0; i < numBands; i++) {
            ((Interpolator) bands[i]).readParams(reader, state);
        }
    }

    @Override
    public void flatten(CurveSampler sampler, CurveFlattener flat) {
        // With zero tolerance the whole curve goes to InterpolationSearch.wrap at once, and no
        // table walk is done.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double neighbor = 0.0;
            int end;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The neighbour sits just below the target, with tolerance scaled by 0.001; for
                // example, target 10 and tolerance 2 give 9.998.
                neighbor = target - InterpolationSearch.tolerance * 0.001;
                end = start;

                // Extends end over the following points that lie below the target, stopping at
                // count - 1 so the index stays inside the table.
                while (end < count - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }

                value = target;
                last = end;
            }
            else {
                // The window covers floor(tolerance) points from start; tolerance 3.7 at start 0
                // gives end 2, so indices 0 to 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;

                if (end < count) {
                    neighbor = SampleTable.points[end];
                }
            }

            // From here on "end" only flags whether a whole range is sampled.
            if (last >= count) {
                end = 0;
            }
            else {
                // CURRENT keeps the value, START takes the neighbour, and any other mode takes the
                // midpoint; for example, value 2 and neighbour 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (neighbor + value);
                    }
                    else {
                        value = neighbor;
                    }
                }

                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target) {
                    end = 1;
                }
                else {
                    end = 0;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;

            // Outside ACTIVE with no flag the walk moves on one index; otherwise it jumps past
            // last, so a window of 0 to 2 continues at 3.
            if (InterpolationSearch.phase != Phase.ACTIVE && end == 0) {
                next = start + 1;
            }
            else {
                next = last + 1;
            }

            start = next;

            if (next > count - 1) {
                return;
            }
        }
    }
}
