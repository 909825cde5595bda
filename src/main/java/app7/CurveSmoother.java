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
            double arg0 = 0.0;
            double arg1;
            int value1;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // A tolerance of 5.0 puts arg0 0.005 below the target.
                double candidate = targetValue - InterpolationSearch.tolerance * 0.001;
                arg0 = candidate;
                value1 = start;
                // advance while the following sample is still below the target
                while (value1 < end - 1 && SampleTable.points[value1 + 1] < targetValue) {
                    value1++;
                }
                arg1 = targetValue;
                last = value1;
            } else {
                // fixed-width segment: the tolerance is used as a sample count
                value1 = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                arg1 = SampleTable.points[start];
                last = value1;
                // Past the end arg0 stays 0.0; the last >= end check below then emits nothing.
                if (value1 < end) {
                    arg0 = SampleTable.points[value1];
                }
            }

            if (last >= end) {
                value1 = 0;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        arg1 = arg0;
                    } else {
                        // Neither START nor END blends the two bounds: arg0 2.0 and arg1 3.0 give
                        // 2.5.
                        arg1 = 0.5 * (arg0 + arg1);
                    }
                }
                // value1 is reused from here on as a flag: 1 only when tracking and the start
                // sample is below the target.
                if (InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < targetValue) {
                    value1 = 1;
                } else {
                    value1 = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || value1 != 0) {
                    InterpolationSearch.wrap(sampler, arg1, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), arg1, 0.0);
                }
            }

            int next;
            // Outside ACTIVE a zero flag moves start one sample on; otherwise the next segment begins
            // after last.
            if (InterpolationSearch.phase != Phase.ACTIVE && value1 == 0) {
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
