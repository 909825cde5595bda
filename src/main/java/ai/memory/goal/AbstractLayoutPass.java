package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import context.LayoutContext;

import graphs.LayoutGraph;

import app4.SampleTable;

import app.geom.CurveFlattener;

import animal.AbstractPass;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractLayoutPass extends AbstractPass<AbstractLayoutPass> {

    public final LayoutGraph graph;

    private AbstractLayoutPass(LayoutGraph graph) {
        this.graph = graph;
    }

    /**
     * @param graph the graph this pass works on
     * @param ctx   the layout context (not used by this pass)
     */
    public AbstractLayoutPass(LayoutGraph graph, LayoutContext ctx) {
        this(graph);
    }

    @Override
    public void layout(CurveSampler curve, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            // without a tolerance the curve is handed over in one go
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int startSearchIndex = 0;
        int lastSampleIndex = CurveSampler.count();
        double targetDomainValue = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double upperBoundDomain = 0.0;
            double sampleValue;
            int upperBoundIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The bound sits just under the target: target 2.0 with tolerance 5 gives 1.995.
                upperBoundDomain = targetDomainValue - InterpolationSearch.tolerance * 0.001;
                // The scan below stops at count - 1, so its read at upperBoundIndex + 1 stays
                // inside the table.
                upperBoundIndex = startSearchIndex;
                // skip the samples that still lie before the target value
                while (upperBoundIndex < lastSampleIndex - 1
                        && SampleTable.points[upperBoundIndex + 1] < targetDomainValue) {
                    upperBoundIndex++;
                }
                sampleValue = targetDomainValue;
            } else {
                // fixed stride: the end of the range follows directly from the tolerance
                upperBoundIndex = MathUtil.floor(InterpolationSearch.tolerance) + startSearchIndex - 1;
                sampleValue = SampleTable.points[startSearchIndex];
                // Past the table the bound stays 0.0, and nothing is emitted for this round.
                if (upperBoundIndex < lastSampleIndex) {
                    upperBoundDomain = SampleTable.points[upperBoundIndex];
                }
            }

            boolean advance;
            if (upperBoundIndex >= lastSampleIndex) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Neither LOWER nor UPPER takes the midpoint: bound 1.995 and value 2.0
                        // give 1.9975.
                        sampleValue = 0.5 * (upperBoundDomain + sampleValue);
                    } else {
                        sampleValue = upperBoundDomain;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startSearchIndex] < targetDomainValue;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curve, sampleValue, startSearchIndex, upperBoundIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0.0);
                }
            }

            // The start index moves past the range when a range is emitted; otherwise it moves
            // by one sample.
            int nextIndex = InterpolationSearch.phase == Phase.ACTIVE || advance
                    ? upperBoundIndex + 1
                    : startSearchIndex + 1;
            startSearchIndex = nextIndex;
            // The pass ends only once the start index runs past the last sample.
            if (nextIndex > lastSampleIndex - 1) {
                return;
            }
        }
    }
}
