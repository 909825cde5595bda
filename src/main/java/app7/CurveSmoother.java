package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import config.Config4;

import app.curve8.SplineEvaluator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveSmoother extends StreamTopology {
    public final Config4 source;

    public CurveSmoother(Config4 config) {
        source = config;
    }

    @Override
    public void build() {
        link(Keys.KEY_FIRST);
        link(Keys.KEY_SECOND);
        link(Keys.KEY_FIRST);
        addSink(new SplineEvaluator(this));
    }

    @Override
    public void findSegment(CurveSampler sampler, CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();

        double targetValue = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            double value;
            int index;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // A tolerance of 5.0 puts bound 0.005 below the target.
                bound = targetValue - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the following sample is still below the target
                while (index < end - 1 && SampleTable.points[index + 1] < targetValue) {
                    index++;
                }
                value = targetValue;
                last = index;
            } else {
                // fixed-width segment: the tolerance is used as a sample count
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = index;
                // Past the end bound stays 0.0; the last >= end check below then emits nothing.
                if (index < end) {
                    bound = SampleTable.points[index];
                }
            }

            if (last >= end) {
                index = 0;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = bound;
                    } else {
                        // Neither START nor END blends the two bounds: bound 2.0 and value 3.0 give
                        // 2.5.
                        value = 0.5 * (bound + value);
                    }
                }
                // index is reused from here on as a flag: 1 only when tracking and the start
                // sample is below the target.
                if (InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < targetValue) {
                    index = 1;
                } else {
                    index = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // Outside ACTIVE a zero flag moves start one sample on; otherwise the next segment begins
            // after last.
            if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
                next = start + 1;
            } else {
                next = last + 1;
            }
            start = next;
            if (next > end - 1) {
                return;
            }
        }
    }

}
