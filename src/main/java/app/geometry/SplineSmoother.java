package app.geometry;

import engine.base.core.Profiler;
import engine.base.core.math.MathUtil;
import engine.base.core.state.Mode;
import engine.base.core.state.Phase;

import ai.patrol.DoubleSorter;

import samples.SampleTable;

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
        if (InterpolationSearch.TARGET_V == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int bracketStart = 0;
        int count = CurveSampler.count();
        // The first sample stays the reference for every bracket, so the table must hold at least
        // one entry.
        double firstY = SampleTable.ARRAY[0];
        Profiler.start();

        do {
            double low = 0.0;
            int highIndex;
            double openValue;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // low sits TARGET_V thousandths below the first sample; firstY 10 with TARGET_V 5
                // gives 9.995.
                low = firstY - InterpolationSearch.TARGET_V * 0.001;
                highIndex = bracketStart;
                // advance while the next sample is still below the first one
                while (highIndex < count - 1 && SampleTable.ARRAY[highIndex + 1] < firstY) {
                    highIndex++;
                }
                openValue = firstY;
            } else {
                // A bracket spans round(TARGET_V) samples from bracketStart, so TARGET_V 4 with
                // bracketStart 0 gives highIndex 3.
                highIndex = MathUtil.static_round(InterpolationSearch.TARGET_V) + bracketStart - 1;
                openValue = SampleTable.ARRAY[bracketStart];
                if (highIndex < count) {
                    low = SampleTable.ARRAY[highIndex];
                }
            }

            // A bracket that would run past the last sample ends the method, so trailing samples
            // are left unwritten.
            if (highIndex >= count) {
                return;
            }

            // START keeps openValue, CURRENT takes low, and any other mode takes the midpoint, so
            // low 2 and openValue 4 give 3.
            if (InterpolationSearch.mode != Mode.START) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    openValue = 0.5 * (low + openValue);
                } else {
                    openValue = low;
                }
            }

            boolean belowFirst = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.ARRAY[bracketStart] < firstY;

            if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
                InterpolationSearch.writeRange(sampler, openValue, bracketStart, highIndex);
            } else {
                InterpolationSearch.writeValue(CurveSampler.active(), openValue, 0.0);
            }

            // only a written range moves the bracket on
            if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
                // The next bracket starts just past this one, so brackets never overlap.
                bracketStart = highIndex + 1;
            }
        } while (bracketStart <= count - 1);
    }
}
