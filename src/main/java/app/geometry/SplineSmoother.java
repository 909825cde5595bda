/*
 * Walks the sampled points from SampleTable in consecutive brackets and passes each bracket, with
 * an open value chosen by the current mode, to InterpolationSearch.wrap. The tolerance, phase and
 * mode it reads are shared static state in InterpolationSearch. When the tolerance is zero, the
 * whole sampler is wrapped at once.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import ai.patrol.DoubleSorter;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class SplineSmoother extends StreamTopology {
    private static String[] LABEL_NAMES;

    public SplineSmoother() {
        super();
    }

    @Override
    public void build() {
        link(Keys.LengthCodec);
        addSink(new DoubleSorter(this));
    }

    @Override
    public void findSegment(CurveSampler sampler, CurveFlattener out) {
        // without a span the whole sampler is handed over as it is
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int bracketStart = 0;
        int count = CurveSampler.count();
        // firstY is the reference value for every bracket outside the ACTIVE phase, so
        // SampleTable.points must hold at least one value.
        double firstY = SampleTable.points[0];
        Profiler.mark();

        do {
            double low = 0.0;
            int highIndex;
            double openValue;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // low sits tolerance thousandths below firstY, so firstY 10 and tolerance 5 give
                // 9.995.
                low = firstY - InterpolationSearch.tolerance * 0.001;
                highIndex = bracketStart;
                // advance while the next sample is still below the first one
                while (highIndex < count - 1 && SampleTable.points[highIndex + 1] < firstY) {
                    highIndex++;
                }
                openValue = firstY;
            } else {
                // An ACTIVE bracket spans round(tolerance) samples, so tolerance 3 from start 4
                // gives highIndex 6 and covers samples 4 to 6.
                highIndex = MathUtil.round(InterpolationSearch.tolerance) + bracketStart - 1;
                openValue = SampleTable.points[bracketStart];
                if (highIndex < count) {
                    low = SampleTable.points[highIndex];
                }
            }

            // A bracket that would run past the last sample ends the whole loop, and that partial
            // bracket is not wrapped.
            if (highIndex >= count) {
                return;
            }

            // CURRENT keeps openValue, START takes low, and any other mode takes the midpoint, so
            // low 2 and openValue 4 give 3.
            if (InterpolationSearch.mode != Mode.CURRENT) {
                if (InterpolationSearch.mode != Mode.START) {
                    openValue = 0.5 * (low + openValue);
                } else {
                    openValue = low;
                }
            }

            // belowFirst holds only in the PENDING phase, when the bracket's first sample lies
            // under firstY.
            boolean belowFirst = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.points[bracketStart] < firstY;

            if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
                InterpolationSearch.wrap(sampler, openValue, bracketStart, highIndex);
            } else {
                InterpolationSearch.wrap(CurveSampler.current(), openValue, 0.0);
            }

            // a written range moves the bracket past it, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
                bracketStart = highIndex + 1;
            } else {
                bracketStart++;
            }
        } while (bracketStart <= count - 1);
    }
}
