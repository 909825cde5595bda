package curve.fit;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import math.model.Curve;

import render.output.Target;

import app.curve18.CurveSampler;

import shape.SampleTable;

public class CurveFlattener {

    public void flatten(Curve curve, Target target) {
        // A zero tolerance samples the whole curve in one call and skips the run-splitting loop.
        if (CurveSampler.tolerance == 0.0) {
            CurveSampler.sampleWhole(this, curve);
            return;
        }

        int pos = 0;
        int count = Curve.count();
        double head = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double tail = 0.0;
            double value;
            int runPos;
            if (CurveSampler.phase != Phase.ACTIVE) {
                // Tail sits a thousandth of the tolerance below the first sample, so head 10 with
                // tolerance 50 gives 9.95.
                tail = head - CurveSampler.tolerance * 0.001;
                runPos = pos;
                // move on while the next sample is still below the first one
                while (runPos < count - 1 && SampleTable.points[runPos + 1] < head) {
                    runPos++;
                }
                value = head;
            } else {
                // fixed step of MathUtil.index(tolerance) samples
                runPos = MathUtil.index(CurveSampler.tolerance) + pos - 1;
                value = SampleTable.points[pos];
                // Past the end, tail stays 0.0 and the run below is not sampled.
                if (runPos < count) {
                    tail = SampleTable.points[runPos];
                }
            }

            boolean advance = false;
            if (runPos < count) {
                if (CurveSampler.mode != Mode.START) {
                    if (CurveSampler.mode != Mode.END) {
                        // Neither START nor END takes the midpoint, so tail 2 and value 4 give 3.
                        value = 0.5 * (tail + value);
                    } else {
                        value = tail;
                    }
                }
                // Outside ACTIVE, pos moves only while scanning a sample below head; otherwise one
                // point is sampled and pos stays put.
                advance = CurveSampler.phase == Phase.SCANNING && SampleTable.points[pos] < head;
                if (CurveSampler.phase == Phase.ACTIVE || advance) {
                    CurveSampler.sampleRange(curve, value, pos, runPos);
                } else {
                    CurveSampler.samplePoint(Curve.current(), value, 0.0);
                }
            }

            if (CurveSampler.phase == Phase.ACTIVE || advance) {
                pos = runPos + 1;
            }
            if (pos > count - 1) {
                return;
            }
        }
    }
}
