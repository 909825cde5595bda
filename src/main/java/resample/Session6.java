package resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve4.BaseMenu;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.codec2.MessageHandler;

public class Session6 extends StreamTopology {
    private static String[] labels;

    public Session6(BaseMenu host) {
        this.host = host;
    }

    public final BaseMenu host;

    @Override
    public void build() {
        link(Keys.PRIMARY);
        addSink(new MessageHandler(this));
    }

    @Override
    public void findSegment(CurveSampler path, CurveFlattener segment) {
        // without a tolerance the whole sampler is handed over at once
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // Every segment is compared with the first sample; target is never reassigned in the loop.
        double target = SampleTable.points[0];
        Profiler.mark();
        int following;
        do {
            double left = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The left bound lies a thousandth of the tolerance below target, e.g. tolerance 5
                // and target 10 give 9.995.
                left = target - InterpolationSearch.tolerance * 0.001;
                end = index;
                // extend the segment while the following samples still lie below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // the segment length follows the tolerance
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                // With tolerance 4 and index 0 the segment covers samples 0 to 3; left stays 0.0
                // if that end passes the last sample.
                value = SampleTable.points[index];
                if (end < count) {
                    left = SampleTable.points[end];
                }
            }
            boolean ahead = false;
            // A segment ending past the last sample is not sampled.
            if (end < count) {
                // END keeps value, STOP uses left, and other modes take the midpoint, e.g. left 2
                // and value 3 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = left;
                    } else {
                        value = 0.5 * (left + value);
                    }
                }
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(path, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Only a range step moves index past end, any other step one sample on; in the ACTIVE phase
            // an end beyond the last sample pushes following past count - 1 and stops the loop.
            following = InterpolationSearch.phase == Phase.ACTIVE || ahead ? end + 1 : index + 1;
            index = following;
        } while (following <= count - 1);
    }
}
