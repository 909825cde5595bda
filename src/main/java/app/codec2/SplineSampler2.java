/*
 * Resets the block at an accepting actor's position before deferring to the parent's check, and
 * feeds a curve sampler from the shared SampleTable.points array. Sampling reads
 * InterpolationSearch's static tolerance, phase and mode. A zero tolerance hands the whole job to
 * InterpolationSearch; otherwise a loop walks sample indices, builds a window or a single point at
 * each step, picks its value by mode, and passes it to a wrap overload until the index passes the
 * last sample.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.Block;

import app.geometry.Blocks;

import app.curve12.Context;

import app3.Actor;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import app.curve17.IndexedPage;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineSampler2
extends IndexedPage
{
    // Constructor
    public SplineSampler2(Block primitive, Context space) {
        super(primitive, space);
    }

    // Method
    @Override
    public boolean accepts(Actor apparition, BlockState dynamicState) {
        // The block is written before super.accepts runs, so it changes even when the parent
        // rejects the actor.
        apparition.getWorld()
                .setBlock(apparition.getPosition()
                .toImmutable(), 
                          Blocks.DEFAULT.defaultState(), 27);
        return super.accepts(apparition, dynamicState);
    }

    // Method
    @Override
    public void sampleCurve(CurveSampler curveSampler,
                            CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Each step is measured against this first sample, which is read once before the loop.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits a thousandth of the tolerance below the first sample; for
                // example, first 10 and tolerance 2 give 9.998.
                low = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance past every following point that lies below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // The window spans the tolerance's integer part of samples from start; if toInt
                // yields 3 and start is 0, end is 2 and low reads points[2].
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    low = SampleTable.points[index];
                }
            }
            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps the value, START takes low, and any other mode uses the midpoint;
                // for example, low 9.998 and value 10 give 9.999.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                boolean belowFirst = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    // Outside a range emission, only the chosen value goes to the sampler's
                    // current instance, with 0.0 as the last argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // the range moves on past its end when it was emitted as a whole, otherwise
                // one sample on
                next = InterpolationSearch.phase == Phase.ACTIVE || belowFirst ? end + 1 : start + 1;
            }
            start = next;
            // The loop stops as soon as the next index passes the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
